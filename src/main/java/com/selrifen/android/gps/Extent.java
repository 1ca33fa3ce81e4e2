/*
 * Longitude/latitude box whose constructor ensures that min is strictly below max on both axes, so
 * the width is always positive.
 */
package com.selrifen.android.gps;

public class Extent {
	
	protected double mMinLongitude = Double.NaN;
	protected double mMinLatitude = Double.NaN;
	protected double mMaxLongitude = Double.NaN;
	protected double mMaxLatitude = Double.NaN;
	
	public Extent(double minLongitude, double minLatitude, double maxLongitude, double maxLatitude) {
		// Rejects any NaN and any empty or inverted range; for example min 116.0 with max 116.0
		// throws. The NaN defaults are therefore never returned.
		if (Double.isNaN(minLongitude) || Double.isNaN(minLatitude) || Double.isNaN(maxLongitude) || Double.isNaN(maxLatitude)
				|| (minLongitude >= maxLongitude) || (minLatitude >= maxLatitude)) {
			throw new IllegalArgumentException("经纬度坐标无效");
		}
		
		mMinLongitude = minLongitude;
		mMinLatitude = minLatitude;
		mMaxLongitude = maxLongitude;
		mMaxLatitude = maxLatitude;
	}
	
	public double getMinLongitude() {
		return mMinLongitude;
	}

	public double getMinLatitude() {
		return mMinLatitude;
	}

	public double getMaxLongitude() {
		return mMaxLongitude;
	}

	public double getMaxLatitude() {
		return mMaxLatitude;
	}
	
	public double getLongitudeWidth() {
		return (mMaxLongitude - mMinLongitude);
	}

	/**
	 * Midpoint of the range: 116.0 and 117.0 give 116.5.
	 */
	public double getCenterLongitude() {
		return ((mMinLongitude + mMaxLongitude) / 2);
	}

	public double getCenterLatitude() {
		return ((mMinLatitude + mMaxLatitude) / 2);
	}
}
