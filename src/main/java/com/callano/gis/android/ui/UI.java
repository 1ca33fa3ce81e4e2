package com.callano.gis.android.ui;

/**
 * 用户界面接口
 * @category Android UI API
 *
 */
public interface UI {
	/**
	 * 对话框取消事件接口
	 * @category Android UI API
	 *
	 */
	public interface OnCancelListener{
		/**
		 * 选取
		 */
		void onCancel();
	}
	
	/**
	 * 设置标题
	 * @param titleString 标题
	 */
	void  setTitle(String titleString);
	/**
	 * 设置取消事件
	 * @param listener 取消事件
	 */
	void setOnCancelListener(UI.OnCancelListener listener);
	
	/**
	 * 显示界面
	 */
	void show();
	/**
	 * 取消界面
	 */
	void dismiss();
}
