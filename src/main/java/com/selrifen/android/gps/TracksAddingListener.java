package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 轨迹添加事件监听器。
 */
public interface TracksAddingListener extends EventListener {
	
	/**
	 * 轨迹添加事件处理。
	 * @param e 添加轨迹事件，参见{@link TracksAddingEvent}。
	 */
	void onAdding(TracksAddingEvent e);

}
