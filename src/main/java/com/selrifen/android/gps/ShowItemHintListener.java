package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 显示项目提示信息事件监听器。
 */
public interface ShowItemHintListener extends EventListener {

	/**
	 * 显示项目提示信息事件处理。
	 * @param e 项目提示信息事件，参见{@link ShowItemHintEvent}。
	 */
	void onShow(ShowItemHintEvent e);
}
