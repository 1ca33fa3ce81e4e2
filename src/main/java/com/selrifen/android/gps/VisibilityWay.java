/*
 * OverlayWay that carries a visibility flag and notifies its listeners when the flag actually
 * changes while the way is registered. The index stays -1 until VisibilityWaysOverlay.addWay sets
 * it, and returns to -1 on removeWay. setVisible fires events only for a non-negative index, so an
 * unregistered way changes visibility silently.
 */
package com.selrifen.android.gps;

import java.util.Vector;

import org.mapsforge.android.maps.OverlayWay;

/**
 * 可见线
 * 
 *
 */
public class VisibilityWay extends OverlayWay {

	/**
	 * 索引值
	 */
	private int index;

	/**
	 * 是否可见
	 */
	private boolean visible;

	/**
	 * 可见性更改侦听器列表
	 */
	private Vector<VisibilityChangingListener> wayVisibilityChangingListeners = null;

	/**
	 * 构造函数
	 */
	public VisibilityWay(){
		this.index = -1;
		this.visible = true;
		this.wayVisibilityChangingListeners = new Vector<VisibilityChangingListener>();
	}

	/**
	 * 获取线的可见性
	 * @return 可见为true，否则为false
	 */
	public boolean getVisible(){
		return this.visible;
	}

	/**
	 * 设置线的可见性
	 * @param visibleValue 可见为true，否则为false
	 */
	public void setVisible(boolean visibleValue){
		if(visibleValue != this.visible){
			this.visible = visibleValue;

			// Repeating the current value does nothing, e.g. calling setVisible(false) twice fires
			// at most one event.
			if(this.index >= 0)
				this.activateVisibilityChangingEvent(this.index,this.visible);
		}
	}

	/**
	 * 添加可见性更改侦听器
	 */
	public void addVisibilityChangingListener(VisibilityChangingListener wayVisibilityChangingListener){
		this.wayVisibilityChangingListeners.add(wayVisibilityChangingListener);
	}

	/**
	 * 激活可见性更改事件
	 */
	public void activateVisibilityChangingEvent(int wayIndex,boolean wayVisible)
	{
		if(this.wayVisibilityChangingListeners.size() > 0){
			// Each listener gets its own event instance, and null entries are skipped.
			for(VisibilityChangingListener wayVisibilityChangingListener : this.wayVisibilityChangingListeners){
				if(wayVisibilityChangingListener != null)
					wayVisibilityChangingListener.onChanging(new VisibilityChangingEvent(wayIndex,wayVisible));
			}
		}
	}
	
	/**
	 * 设置索引值
	 */
	synchronized void setIndex(int indexValue){
		this.index = indexValue;
	}
}
