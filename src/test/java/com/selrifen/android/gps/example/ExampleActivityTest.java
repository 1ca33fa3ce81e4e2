/*
 * Tests the README example activity. The first test checks that the map from R.layout.example has
 * the centre and zoom its layout sets, holds the car and flag added in onCreate, and draws the
 * track. The second test checks that map_defaults yields the expected default centre and zoom and
 * that a bad mode makes inflation fail.
 */
package com.selrifen.android.gps.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.InflateException;
import android.view.LayoutInflater;

import com.selrifen.android.gps.Adjuster;
import com.selrifen.android.gps.Car;
import com.selrifen.android.gps.GPSMap;
import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.POI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务1：布局中的地图（README 的例子）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleActivityTest {

	@Test
	public void exampleMapIsCentredAndHoldsCarTrackAndFlag() {
		ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
		GPSMap map = activity.mMap;

		assertEquals(26.08, map.getMapCenter().getLatitude(), 1e-9);
		assertEquals(119.30, map.getMapCenter().getLongitude(), 1e-9);
		assertEquals(14, map.getZoomLevel());

		// The first Car and first POI on the map are taken as the ones ExampleActivity added.
		Car car = MapHost.items(map, Car.class).get(0);
		POI flag = MapHost.items(map, POI.class).get(0);
		assertEquals("car1", car.getCarId());
		assertEquals("闽A12345", car.getPlateNumber());
		assertEquals("西湖", flag.getPOIName());

		// 轨迹画在地图上：第二、三点之间的中点是轨迹线的红色
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		// 119.305, 26.08 is halfway between the second and third track points, run through
		// Adjuster as track points are, so the pixel must be track red: red over 200, no green,
		// not transparent.
		Point onTrack = map.getProjection().toPixels(new Adjuster(map.getProjection()).Adjust(119.305, 26.08), null);
		int pixel = bitmap.getPixel(onTrack.x, onTrack.y);
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) == 0 && Color.alpha(pixel) > 0);
	}

	@Test
	public void layoutAttributesDefaultAndBadModeIsRefused() {
		ExampleActivity activity = Robolectric.setupActivity(ExampleActivity.class);
		GPSMap map = (GPSMap) LayoutInflater.from(activity).inflate(R.layout.map_defaults, null);
		assertEquals(26.03, map.getMapCenter().getLatitude(), 1e-9);
		assertEquals(119.3, map.getMapCenter().getLongitude(), 1e-9);
		assertEquals(13, map.getZoomLevel());

		try {
			LayoutInflater.from(activity).inflate(R.layout.map_bad_mode, null);
			fail("错误的 mode 应被拒绝");
		} catch (InflateException e) {
			// The IllegalArgumentException may sit under one or more wrappers, so the cause chain
			// is walked until one is found or the chain ends.
			Throwable cause = e;
			while (cause != null && !(cause instanceof IllegalArgumentException)) {
				cause = cause.getCause();
			}
			assertTrue(String.valueOf(e), cause != null);
		}
	}
}
