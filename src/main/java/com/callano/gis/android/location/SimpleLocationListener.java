package com.callano.gis.android.location;

import android.location.Location;

/**
 * 简单定位回调接口
 * @category Android Location API
 *
 */
public interface SimpleLocationListener {
	/**
	 * 没有可用的位置提供者
	 */
	void onNoProvider();

	/**
	 * 定位完成
	 * @param loc 位置
	 */
	void onLocated(Location loc);

	/**
	 * 定位出错
	 * @param e 异常
	 */
	void onException(Exception e);
}
