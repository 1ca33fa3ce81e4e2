package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 轨迹删除事件监听器。
 */
public interface TracksRemovingListener extends EventListener {
	
	/**
	 * 轨迹移除事件处理。
	 * @param e 轨迹移除事件，参见{@link TracksRemovingEvent}。
	 */
	void onRemoving(TracksRemovingEvent e);

}
