/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * 地图叠加层：MapView 按 getOverlays() 的顺序在底图之上绘制。
 */
public abstract class Overlay {
	/** 显示本图层的地图，加入 MapView.getOverlays() 时设置 */
	MapView mMapView = null;
	private String mName = null;

	public void setName(String name) {
		mName = name;
	}

	/**
	 * 请求显示本图层的地图重绘（任何线程都可调用）。
	 */
	public void requestRedraw() {
		if (mMapView != null) {
			mMapView.postInvalidate();
		}
	}

	/**
	 * 绘制图层。
	 * @param drawPosition 视图左上角对应的地图绝对像素
	 */
	protected abstract void drawOverlayBitmap(Canvas canvas, Point drawPosition, Projection projection, byte drawZoomLevel);

	/**
	 * 点击地图；返回 true 表示本图层处理了该点击。
	 */
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		return false;
	}
}
