/*
 * Hosts views in a Robolectric Activity and feeds them input through dispatchTouchEvent, so tests
 * go through the view's own touch handling. Every input helper ends by draining the main looper,
 * which lets posted redraws and handler work finish before the caller asserts.
 */
package com.selrifen.android.gps;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.android.maps.MapViewMode;
import org.mapsforge.android.maps.Overlay;
import org.robolectric.Robolectric;

/**
 * 测试辅助：像应用那样把地图放进 Activity、完成布局，并经由视图的触摸处理发送点击和拖动。
 */
public final class MapHost {
	/**
	 * Only static helpers, so no instances are needed.
	 */
	private MapHost() {
	}

	/** 福州附近、14级的谷歌底图地图，已放入一个可见的 Activity 并完成布局 */
	public static GPSMap showMap() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		return show(activity, new GPSMap(activity, MapViewMode.GOOGLEMAPS_TILE_DOWNLOAD, 119.3, 26.08, 14));
	}

	/** 把视图设为 Activity 的内容并完成布局 */
	public static <T extends View> T show(Activity activity, T view) {
		activity.setContentView(view);
		idle();
		return view;
	}

	/** 执行主线程上已投递的消息（Handler、postInvalidate、布局） */
	public static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** 在视图坐标 (x, y) 处点击（先像屏幕那样画出视图，点击的是画出来的东西） */
	public static void tap(View view, float x, float y) {
		draw(view);
		long time = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, time, x, y);
		// DOWN and UP at the same point, 50 ms apart, so the gesture has no movement between them.
		touch(view, MotionEvent.ACTION_UP, time + 50, x, y);
		idle();
	}

	/** 从 (fromX, fromY) 拖动到 (toX, toY) */
	public static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long time = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, time, fromX, fromY);
		for (int step = 1; step <= 4; step++) {
			// Four MOVE events at quarter steps, 20 ms apart; for example, going from 100,200 to
			// 130,240 passes through 107.5,210, then 115,220, 122.5,230 and 130,240.
			touch(view, MotionEvent.ACTION_MOVE, time + step * 20, fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4);
		}
		touch(view, MotionEvent.ACTION_UP, time + 100, toX, toY);
		idle();
	}

	private static void touch(View view, int action, long time, float x, float y) {
		// Down time and event time are the same and metaState is 0; the event is recycled after
		// dispatch because obtain takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** 地图点图层中某类的项（车辆、旗帜、测距节点） */
	public static <T> List<T> items(GPSMap map, Class<T> kind) {
		List<T> items = new ArrayList<T>();
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof LabeledItemsOverlay) {
				// Only LabeledItemsOverlay overlays are searched, and results keep overlay order,
				// then item order.
				for (LabeledItem item : ((LabeledItemsOverlay) overlay).getLabeledItems()) {
					if (kind.isInstance(item)) {
						items.add(kind.cast(item));
					}
				}
			}
		}
		return items;
	}

	/** 把视图画到位图上（需 NATIVE 图形模式才有真实像素） */
	public static Bitmap draw(View view) {
		// The bitmap is sized to the view's laid-out width and height, so the view must already
		// have been laid out.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
