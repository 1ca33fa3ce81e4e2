/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Paint;

/**
 * 线图层中的一条线：顶点和画笔。
 */
public class OverlayWay {
	private GeoPoint[] mWayData = null;
	Paint mPaintFill = null;
	Paint mPaintOutline = null;

	public GeoPoint[] getWayData() {
		return mWayData;
	}

	public void setWayData(GeoPoint[] wayData) {
		mWayData = wayData;
	}

	public void setPaint(Paint paintFill, Paint paintOutline) {
		mPaintFill = paintFill;
		mPaintOutline = paintOutline;
	}
}
