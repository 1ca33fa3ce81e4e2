/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * 线图层：每条线画成路径，用线自己的画笔，没有则用图层的默认画笔。
 */
public class ArrayWayOverlay extends Overlay {
	private final Paint mDefaultPaintFill;
	private final Paint mDefaultPaintOutline;
	private final List<OverlayWay> mOverlayWays = new ArrayList<OverlayWay>();

	public ArrayWayOverlay(Paint defaultPaintFill, Paint defaultPaintOutline) {
		mDefaultPaintFill = defaultPaintFill;
		mDefaultPaintOutline = defaultPaintOutline;
	}

	public void addWay(OverlayWay way) {
		synchronized (mOverlayWays) {
			mOverlayWays.add(way);
		}
		requestRedraw();
	}

	public void removeWay(OverlayWay way) {
		synchronized (mOverlayWays) {
			mOverlayWays.remove(way);
		}
		requestRedraw();
	}

	@Override
	protected void drawOverlayBitmap(Canvas canvas, Point drawPosition, Projection projection, byte drawZoomLevel) {
		OverlayWay[] ways;
		synchronized (mOverlayWays) {
			ways = mOverlayWays.toArray(new OverlayWay[mOverlayWays.size()]);
		}
		Point vertex = new Point();
		for (OverlayWay way : ways) {
			GeoPoint[] wayData = way.getWayData();
			if (wayData == null || wayData.length < 2) {
				continue;
			}
			Path path = new Path();
			for (int i = 0; i < wayData.length; i++) {
				projection.toPoint(wayData[i], vertex, drawZoomLevel);
				if (i == 0) {
					path.moveTo(vertex.x - drawPosition.x, vertex.y - drawPosition.y);
				} else {
					path.lineTo(vertex.x - drawPosition.x, vertex.y - drawPosition.y);
				}
			}
			Paint paintFill = way.mPaintFill != null ? way.mPaintFill : mDefaultPaintFill;
			Paint paintOutline = way.mPaintFill != null ? way.mPaintOutline : mDefaultPaintOutline;
			if (paintOutline != null) {
				canvas.drawPath(path, paintOutline);
			}
			if (paintFill != null) {
				canvas.drawPath(path, paintFill);
			}
		}
	}
}
