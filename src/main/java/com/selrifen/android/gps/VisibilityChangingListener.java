package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 可见性更改侦听器
 * 
 *
 */
public interface VisibilityChangingListener extends EventListener {

	/**
	 * 当改变时
	 * @param e
	 */
	void onChanging(VisibilityChangingEvent e);
}
