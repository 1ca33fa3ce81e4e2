package com.callano.gis.android.ui;

/**
 * 警告信息对话框接口
 * @category Android UI API
 *
 */
public interface AlertUI extends MessageUI {
	/**
	 * 对话框点击事件接口
	 * @category Android UI API
	 *
	 */
	public interface OnClickListener{
		/**
		 * 选取
		 */
		void onClick();
	}
	/**
	 * 设置肯定按钮及其事件
	 * @param text 按钮文本
	 * @param listener 按钮事件
	 */
	void setPositiveButton(String text, OnClickListener listener);
	/**
	 * 设置否定按钮及其事件
	 * @param text 按钮文本
	 * @param listener 按钮事件
	 */
	void setNegativeButton(String text, OnClickListener listener);
	/**
	 * 设置中立按钮及其事件
	 * @param text 按钮文本
	 * @param listener 按钮事件
	 */
	void setNeutralButton(String text, OnClickListener listener);
}
