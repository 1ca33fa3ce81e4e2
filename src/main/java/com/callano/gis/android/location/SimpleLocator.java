/*
 * Turns a GPSLocator into a one-shot location request: getLocation replaces any pending request,
 * installs a listener that stops updates and passes the first fix to the callback, then starts
 * updates, and release stops them.
 */
package com.callano.gis.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.selrifen.android.gps.GPSLocator;

/**
 * 简单定位器：通过 GPSLocator 取得下一次定位的位置
 * @category Android Location API
 *
 */
public class SimpleLocator {
	/**
	 * 定位器
	 */
	protected GPSLocator	mLocator	= null;

	/**
	 * 构造简单定位器
	 * @param context 上下文
	 */
	public SimpleLocator(Context context) {
		mLocator = new GPSLocator((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * 定位一次：没有可用的位置提供者时调用 onNoProvider，否则下一次位置到达时调用 onLocated，出错时调用 onException
	 * @param listener 定位回调
	 */
	public void getLocation(final SimpleLocationListener listener) {
		try {
			if (!mLocator.isEnabled()) {
				listener.onNoProvider();
				return;
			}
			// 新的请求取代仍在等待的请求
			mLocator.clearLocationUpdates();
			// The listener is installed before updates start, so the first fix has somewhere to
			// go.
			mLocator.setLocationListener(new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// Updates stop before the callback runs, which keeps each request to one fix.
					mLocator.clearLocationUpdates();
					listener.onLocated(location);
				}
			});
			mLocator.requestLocationUpdates();
		} catch (Exception e) {
			// Exceptions from the locator calls, or from onNoProvider, go to the callback instead
			// of propagating.
			listener.onException(e);
		}
	}

	/**
	 * 释放：停止位置更新
	 */
	public void release() {
		mLocator.clearLocationUpdates();
	}
}
