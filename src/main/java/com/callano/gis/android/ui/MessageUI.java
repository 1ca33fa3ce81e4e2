package com.callano.gis.android.ui;

/**
 * 消息标志接口
 * @category Android UI API
 *
 */
public interface MessageUI extends UI {
	/**
	 * 设置消息标志
	 * @param messageString 消息标志
	 */
	void  setMessage(String messageString);
}
