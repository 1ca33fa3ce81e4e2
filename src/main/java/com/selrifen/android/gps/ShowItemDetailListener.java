package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 显示项目详细信息事件监听器。
 */
public interface ShowItemDetailListener extends EventListener {
	
	/**
	 * 显示项目详细信息事件处理。
	 * @param e 显示项目详细信息事件，参见{@link ShowItemDetailEvent}。
	 */
	void onShow(ShowItemDetailEvent e);

}
