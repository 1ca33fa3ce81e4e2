/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Point;

/**
 * MapView 的墨卡托投影，按地图当前的中心、缩放级别和大小换算。
 */
public class MercatorProjection implements Projection {
	/** 地球半径（米） */
	private static final double EARTH_RADIUS = 6378137;
	/** 瓦片边长（像素） */
	static final int TILE_SIZE = 256;

	private final MapView mMapView;

	MercatorProjection(MapView mapView) {
		mMapView = mapView;
	}

	/**
	 * 指定纬度和缩放级别下每像素对应的米数。
	 */
	public static double calculateGroundResolution(double latitude, byte zoomLevel) {
		return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / mapSize(zoomLevel);
	}

	static double mapSize(byte zoomLevel) {
		return (double) TILE_SIZE * (1L << zoomLevel);
	}

	static double longitudeToPixelX(double longitude, byte zoomLevel) {
		return (longitude + 180) / 360 * mapSize(zoomLevel);
	}

	static double latitudeToPixelY(double latitude, byte zoomLevel) {
		double sinLatitude = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI)) * mapSize(zoomLevel);
	}

	/** 视图左上角的地图绝对像素 X */
	double getLeftPixelX() {
		return longitudeToPixelX(mMapView.getMapCenter().getLongitude(), mMapView.getZoomLevel()) - mMapView.getWidth() / 2;
	}

	/** 视图左上角的地图绝对像素 Y */
	double getTopPixelY() {
		return latitudeToPixelY(mMapView.getMapCenter().getLatitude(), mMapView.getZoomLevel()) - mMapView.getHeight() / 2;
	}

	/** 地图绝对像素 → 经纬度 */
	static GeoPoint pixelsToGeoPoint(double pixelX, double pixelY, byte zoomLevel) {
		double size = mapSize(zoomLevel);
		double longitude = pixelX / size * 360 - 180;
		double latitude = 90 - 360 * Math.atan(Math.exp((pixelY / size - 0.5) * 2 * Math.PI)) / Math.PI;
		return new GeoPoint(latitude, longitude);
	}

	@Override
	public GeoPoint fromPixels(int x, int y) {
		return pixelsToGeoPoint(getLeftPixelX() + x, getTopPixelY() + y, mMapView.getZoomLevel());
	}

	@Override
	public Point toPixels(GeoPoint in, Point out) {
		byte zoomLevel = mMapView.getZoomLevel();
		Point point = out == null ? new Point() : out;
		point.x = (int) Math.round(longitudeToPixelX(in.getLongitude(), zoomLevel) - getLeftPixelX());
		point.y = (int) Math.round(latitudeToPixelY(in.getLatitude(), zoomLevel) - getTopPixelY());
		return point;
	}

	@Override
	public Point toPoint(GeoPoint in, Point out, byte zoomLevel) {
		Point point = out == null ? new Point() : out;
		point.x = (int) Math.round(longitudeToPixelX(in.getLongitude(), zoomLevel));
		point.y = (int) Math.round(latitudeToPixelY(in.getLatitude(), zoomLevel));
		return point;
	}

	@Override
	public double longitudeToXInMeters(double longitude) {
		return EARTH_RADIUS * Math.toRadians(longitude);
	}

	@Override
	public double latitudeToYInMeters(double latitude) {
		return EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	@Override
	public double xInMetersToLongitude(double xInMeters) {
		return Math.toDegrees(xInMeters / EARTH_RADIUS);
	}

	@Override
	public double yInMetersToLatitude(double yInMeters) {
		return Math.toDegrees(2 * Math.atan(Math.exp(yInMeters / EARTH_RADIUS)) - Math.PI / 2);
	}

	@Override
	public int calculateZoomLevel(double longitudeSpan) {
		int zoomLevel = mMapView.getMaxZoomLevel();
		while (zoomLevel > 0 && longitudeSpan / 360 * mapSize((byte) zoomLevel) > mMapView.getWidth()) {
			zoomLevel--;
		}
		return zoomLevel;
	}
}
