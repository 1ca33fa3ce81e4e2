package com.selrifen.android.gps;

import java.util.EventObject;
import java.util.List;

/**
 * 轨迹添加事件。
 */
public class TracksAddingEvent extends EventObject {
	
	private static final long serialVersionUID = 7380067457170249355L;
	
	// 添加的轨迹
	private List<Track> addingTracks=null;
	
	/**
	 * 构造函数。
	 * @param initAddingTracks 初始化轨迹列表，参见{@link Track}。
	 */
	public TracksAddingEvent(List<Track> initAddingTracks){
		// The list is the event source and is kept as given, not copied. A null list is rejected.
		super(initAddingTracks);
		addingTracks=initAddingTracks;
	}
	
	/**
	 * 得到轨迹列表。
	 * @return 轨迹列表，参见{@link Track}。
	 */
	public List<Track> getTracks(){
		return addingTracks;
	}


}
