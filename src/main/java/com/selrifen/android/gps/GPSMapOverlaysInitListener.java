/*
 * Listener with one callback, onInitialized, which takes no arguments.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 
 * @class GPSMapOverlaysInitListener
 * GPSMapOverlaysInitListener 的功能是底图装载完毕后事件监听器。
 *
 */
public interface GPSMapOverlaysInitListener extends EventListener {
	void onInitialized();
}
