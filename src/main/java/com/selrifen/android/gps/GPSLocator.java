/*
 * Uses a LocationManager to check availability, start and stop updates, and read the last fix.
 * Each call picks the best enabled provider again. When no enabled provider matches, isEnabled
 * returns false, getLastLocation returns null, and starting updates does nothing.
 * setLocationListener must be called before requestLocationUpdates, which otherwise leaves
 * locationUpdating false.
 */
package com.selrifen.android.gps;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import org.mapsforge.android.maps.GeoPoint;

public class GPSLocator {
	private LocationManager locationManager = null;
	private LocationListener locationListener = null;
	private boolean locationUpdating = false;

	public GPSLocator(LocationManager locationManager) {
		if (locationManager == null) {
			throw new NullPointerException("定位管理器（LocationManager）无效！");
		}

		this.locationManager = locationManager;
	}

	public boolean isEnabled() {
		boolean result = false;

		if (locationManager != null) {
			String locationProvider = getLocationProvider();
			if (locationProvider != null) {
				result = locationManager.isProviderEnabled(locationProvider);
			}
		}

		return result;
	}

	public void setLocationListener(LocationListener locationListener) {
		this.locationListener = locationListener;
	}

	public boolean isLocationUpdating() {
		return locationUpdating;
	}

	public void requestLocationUpdates() {
		requestLocationUpdates(2000);
	}

	public void requestLocationUpdates(long milliSeconds) {
		if ((locationManager != null) && (locationListener != null)) {
			String locationProvider = getLocationProvider();
			if (locationProvider != null) {
				// Updates arrive at most every milliSeconds and need at least 2 meters of
				// movement. The flag is set only after registration.
				locationManager.requestLocationUpdates(locationProvider, milliSeconds, 2, locationListener);
				locationUpdating = true;
			}
		}
	}

	public void clearLocationUpdates() {
		if ((locationManager != null) && (locationListener != null)) {
			// Removes updates for whichever listener is held at this moment.
			locationManager.removeUpdates(locationListener);
			locationUpdating = false;
		}
	}

	public GeoPoint getLastLocation() {
		GeoPoint geoPoint = null;

		if (locationManager != null) {
			String locationProvider = getLocationProvider();
			if (locationProvider != null) {
				Location location = locationManager.getLastKnownLocation(locationProvider);
				if (location != null) {
					// The mapsforge GeoPoint constructor takes latitude first.
					geoPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
				}
			}
		}

		return geoPoint;
	}

	/**
	 * Recomputed on every call, so a provider enabled later is picked up; returns null when no
	 * enabled provider fits the criteria.
	 */
	private String getLocationProvider() {
		// 设置GPS的provider，取得最优的provider
		Criteria criteria = new Criteria();
		// 设置较高的精确度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否要求海拔
		criteria.setAltitudeRequired(false);
		// 设置是否要求方位
		criteria.setBearingRequired(false);
		// 设置是否允许运营商收费
		criteria.setCostAllowed(true);
		// 设置最低耗电
		criteria.setPowerRequirement(Criteria.POWER_LOW);

		// 基于设置好的criteria来取得当前可用的最优provider
		return locationManager.getBestProvider(criteria, true);
	}
}
