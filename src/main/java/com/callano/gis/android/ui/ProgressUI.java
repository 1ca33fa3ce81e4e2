package com.callano.gis.android.ui;

/**
 * 进度条接口
 * @category Android UI API
 *
 */
public interface ProgressUI extends MessageUI {
	/**
	 * 设置进度条的最大值
	 * @param max 最大值
	 */
	void setMax(int max);
	/**
	 * 取最大值
	 * 返回：最大值
	 */
	int getMax();
	/**
	 * 设置进度
	 * @param progress 进度
	 */
	void setProgress(int progress);
}
