/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

/**
 * 地理坐标点（纬度、经度，单位：度）。
 */
public class GeoPoint implements Comparable<GeoPoint> {
	/**
	 * No equals or hashCode here, unlike mapsforge's GeoPoint.
	 */
	private final double mLatitude;
	private final double mLongitude;

	public GeoPoint(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/**
	 * 先比较经度，再比较纬度；两者都相等时返回0。
	 */
	@Override
	public int compareTo(GeoPoint geoPoint) {
		int result = Double.compare(mLongitude, geoPoint.mLongitude);
		return result != 0 ? result : Double.compare(mLatitude, geoPoint.mLatitude);
	}
}
