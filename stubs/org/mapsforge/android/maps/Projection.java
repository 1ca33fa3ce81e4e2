/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Point;

/**
 * 地图当前中心、缩放级别和大小下的投影换算。
 */
public interface Projection {
	/** 视图像素 → 经纬度 */
	GeoPoint fromPixels(int x, int y);

	/** 经纬度 → 视图像素；out 为 null 时新建 */
	Point toPixels(GeoPoint in, Point out);

	/** 经纬度 → 指定缩放级别下的地图绝对像素（256 像素瓦片） */
	Point toPoint(GeoPoint in, Point out, byte zoomLevel);

	/** 球面 Web 墨卡托坐标（米） */
	double longitudeToXInMeters(double longitude);

	double latitudeToYInMeters(double latitude);

	double xInMetersToLongitude(double xInMeters);

	double yInMetersToLatitude(double yInMeters);

	/** 视图宽度能容下指定经度跨度的最大缩放级别 */
	int calculateZoomLevel(double longitudeSpan);
}
