/*
 * Event that carries the list of tracks being removed; the list is both the event source and what
 * getTracks returns, and it is kept as the same reference.
 */
package com.selrifen.android.gps;

import java.util.EventObject;
import java.util.List;

/**
 * 轨迹移除事件。
 */
public class TracksRemovingEvent extends EventObject {
	
	private static final long serialVersionUID = -6733586198402843528L;
	
	// 删除的轨迹
	private List<Track> removingTracks=null;
	
	/**
	 * 构造函数。
	 * @param initRemovingTracks 初始移除轨迹列表，参见{@link Track}。
	 */
	public TracksRemovingEvent(List<Track> initRemovingTracks){
		super(initRemovingTracks);
		removingTracks=initRemovingTracks;
	}
	
	/**
	 * 得到轨迹列表。
	 * @return 轨迹列表，参见{@link Track}。
	 */
	public List<Track> getTracks(){
		return removingTracks;
	}


}
