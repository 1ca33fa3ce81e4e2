/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 点图层：绘制每一项的标记图标（无则用默认图标），并判断点击落在哪一项的图标上。
 */
public abstract class ItemizedOverlay extends Overlay {
	private final Drawable mDefaultMarker;

	public ItemizedOverlay(Drawable defaultMarker) {
		mDefaultMarker = defaultMarker;
	}

	/**
	 * 把图标的边界设成以其中心为原点。
	 */
	public static Drawable boundCenter(Drawable balloon) {
		int width = balloon.getIntrinsicWidth();
		int height = balloon.getIntrinsicHeight();
		balloon.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		return balloon;
	}

	protected abstract OverlayItem createItem(int index);

	public abstract int size();

	/**
	 * 某项被点击；返回 true 表示已处理。
	 */
	protected boolean onTap(int index) {
		return false;
	}

	private Drawable getMarker(OverlayItem item) {
		return item.getMarker() == null ? mDefaultMarker : item.getMarker();
	}

	@Override
	protected void drawOverlayBitmap(Canvas canvas, Point drawPosition, Projection projection, byte drawZoomLevel) {
		Point itemPosition = new Point();
		for (int i = 0; i < size(); i++) {
			OverlayItem item = createItem(i);
			Drawable marker = item == null || item.getPoint() == null ? null : getMarker(item);
			if (marker == null) {
				continue;
			}
			projection.toPoint(item.getPoint(), itemPosition, drawZoomLevel);
			Rect bounds = marker.copyBounds();
			marker.setBounds(bounds.left + itemPosition.x - drawPosition.x, bounds.top + itemPosition.y - drawPosition.y,
					bounds.right + itemPosition.x - drawPosition.x, bounds.bottom + itemPosition.y - drawPosition.y);
			marker.draw(canvas);
			marker.setBounds(bounds);
		}
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tapPosition = projection.toPixels(geoPoint, null);
		Point itemPosition = new Point();
		for (int i = size() - 1; i >= 0; i--) {
			OverlayItem item = createItem(i);
			Drawable marker = item == null || item.getPoint() == null ? null : getMarker(item);
			if (marker == null) {
				continue;
			}
			projection.toPixels(item.getPoint(), itemPosition);
			Rect bounds = marker.getBounds();
			if (bounds.contains(tapPosition.x - itemPosition.x, tapPosition.y - itemPosition.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
