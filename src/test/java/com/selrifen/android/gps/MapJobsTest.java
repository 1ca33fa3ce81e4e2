/*
 * Covers GPSMap construction, flags, centre, zoom, extent and release on a Robolectric map.
 * Constructors that take a GPSMapOverlaysInitListener prepare overlays on a separate thread. Tests
 * therefore poll isOverlaysInitializing and then drain the main looper, where the listener is
 * called. GatedMap holds that thread inside createCarContainer on a static latch so a test can
 * call quitInitOverlays part-way through. Car helpers come from CarJobsTest, and the flag helpers
 * at the end read POIs through MapHost.items.
 */
package com.selrifen.android.gps;

import static com.selrifen.android.gps.CarJobsTest.assertAt;
import static com.selrifen.android.gps.CarJobsTest.cars;
import static com.selrifen.android.gps.CarJobsTest.fix;
import static com.selrifen.android.gps.CarJobsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.MapView.ZoomControlsShowMode;
import org.mapsforge.android.maps.MapViewMode;
import org.mapsforge.android.maps.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务2：代码中创建地图；任务10：旗帜；任务13：中心、缩放、范围；任务20：释放。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {
	private static final MapViewMode GOOGLE = MapViewMode.GOOGLEMAPS_TILE_DOWNLOAD;
	/**
	 * Marker image path used for every flag shown with an icon.
	 */
	private static final String POI_PNG = "symbols/POI/POI.png";

	@Test
	public void mapMadeInCodeHasItsOverlaysReady() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// 同步初始化：构造完即可显示车辆
		GPSMap plain = new GPSMap(activity, GOOGLE, 119.31, 26.09, 13);
		// Without a listener, construction returns with the overlays ready, so a car can be shown
		// at once.
		assertFalse(plain.isOverlaysInitializing());
		show(plain, "c1", 119.31, 26.09, 1);
		assertEquals(1, cars(plain).size());

		// 在初始化线程中准备，完成后在主线程调用监听器
		final List<Thread> calls = new ArrayList<Thread>();
		GPSMapOverlaysInitListener listener = () -> calls.add(Thread.currentThread());
		GPSMap[] maps = { new GPSMap(activity, GOOGLE, 119.3, 26.08, 14, listener),
				new GPSMap(activity, GOOGLE, 119.3, 26.08, 14, listener, null),
				new GPSMap(activity, GOOGLE, 119.3, 26.08, 14, ZoomControlsShowMode.SHOW, listener, null) };
		for (GPSMap map : maps) {
			// Polls until background initialisation ends; the 5 ms sleep keeps the loop from
			// spinning.
			while (map.isOverlaysInitializing()) {
				Thread.sleep(5);
			}
		}
		// Initialisation has finished yet no listener has run, because the calls are posted to the
		// main looper; idling then runs all three.
		assertEquals(0, calls.size());
		MapHost.idle();
		assertEquals(3, calls.size());
		for (int i = 0; i < maps.length; i++) {
			// Each listener call ran on the main looper's thread.
			assertEquals(Looper.getMainLooper().getThread(), calls.get(i));
			maps[i].showFlag("西湖", 119.295, 26.09, POI_PNG);
			assertEquals(1, flags(maps[i]).size());
		}
	}

	/** 初始化线程在建车辆集合时停住，等测试放行 */
	static class GatedMap extends GPSMap {
		/**
		 * Static because the base constructor starts initialisation before any subclass instance
		 * field would be assigned; tests set it before constructing the map.
		 */
		static CountDownLatch gate;

		GatedMap(Context context, GPSMapOverlaysInitListener listener) {
			super(context, GOOGLE, 119.3, 26.08, 14, listener);
		}

		@Override
		protected CarContainer createCarContainer(Context context, List<Overlay> maplays, Adjuster adjuster) {
			try {
				// Holds the initialisation thread here until the test counts the latch down.
				gate.await();
			} catch (InterruptedException e) {
				// Wraps the checked exception, since the overridden method cannot declare it.
				throw new IllegalStateException(e);
			}
			return super.createCarContainer(context, maplays, adjuster);
		}
	}

	@Test
	public void quitInitOverlaysStopsInitialisationWithoutCallingListener() throws Exception {
		final int[] calls = { 0 };
		GatedMap.gate = new CountDownLatch(1);
		GatedMap map = new GatedMap(Robolectric.setupActivity(Activity.class), () -> calls[0]++);
		assertTrue(map.isOverlaysInitializing());
		// Quitting while the thread is still held at the gate, and only then releasing it, checks
		// that initialisation stops before the listener is posted.
		map.quitInitOverlays();
		GatedMap.gate.countDown();
		while (map.isOverlaysInitializing()) {
			Thread.sleep(5);
		}
		MapHost.idle();
		assertEquals(0, calls[0]);
		try {
			// Initialisation stopped before the flag container existed, so showFlag is expected to
			// throw NullPointerException and no flag appears.
			map.showFlag("西湖", 119.295, 26.09, POI_PNG);
			fail("中止后不再建旗帜集合");
		} catch (NullPointerException e) {
			assertEquals(0, flags(map).size());
		}
	}

	@Test
	public void flagsAreShownDeletedAndCleared() {
		GPSMap map = MapHost.showMap();
		map.showFlag("西湖", 119.297, 26.078, POI_PNG);
		map.showFlag("鼓山", "鼓山景区", 119.303, 26.082, POI_PNG);
		map.showFlag("于山", "于山景区", 119.300, 26.074, POI_PNG, true);
		map.showHighlightFlag("最近", 119.297, 26.078, POI_PNG);
		map.showHighlightFlag("目标", "目的地", 119.301, 26.085, POI_PNG);
		assertEquals(5, flags(map).size());
		assertAt(fix(map, 119.297, 26.078), flag(map, "西湖").getPoint());
		assertEquals("鼓山景区", flag(map, "鼓山").getSnippet());
		assertEquals("目的地", flag(map, "目标").getSnippet());
		for (POI flag : flags(map)) {
			// Every flag's marker is expected to be 48 pixels wide, whatever kind of flag it is.
			assertEquals(48, flag.getMarker().getBounds().width());
			assertTrue(flag.getPOIName(), flag.getFactVisible());
		}
		// 同一像素格：旗帜只显示一面，突出点不受此限
		map.showFlag("西湖二", 119.297, 26.078, POI_PNG);
		assertFalse(flag(map, "西湖二").getFactVisible());
		assertTrue(flag(map, "最近").getFactVisible());

		try {
			// An empty name throws and adds nothing, so the count stays at 6.
			map.showFlag("", 119.3, 26.08, POI_PNG);
			fail("空名称应被拒绝");
		} catch (IllegalArgumentException e) {
			assertEquals(6, flags(map).size());
		}

		// 同名旗帜取代原来的一面
		map.showFlag("鼓山", 119.304, 26.083, POI_PNG);
		assertEquals(6, flags(map).size());
		assertTrue(map.deleteFlag("鼓山"));
		// deleteFlag, and clearAllFlag below, return false when there is nothing left to remove.
		assertFalse(map.deleteFlag("鼓山"));
		assertEquals(5, flags(map).size());
		assertTrue(map.clearAllFlag());
		assertFalse(map.clearAllFlag());
		assertEquals(0, flags(map).size());
	}

	@Test
	public void centreZoomAndExtentAreSetAsAsked() {
		GPSMap map = MapHost.showMap();
		// 视野外的车：地图移过去后显示出来
		show(map, "c1", 119.31, 26.10, 1);
		// The car starts hidden because it is outside the view, and centring on it makes it
		// visible.
		assertFalse(cars(map).get(0).getFactVisible());
		map.setCenter(119.31, 26.10);
		// setCenter applies correction, so the centre equals fix of the input, while the
		// WithoutAdjusting variants keep the raw point.
		assertAt(fix(map, 119.31, 26.10), map.getMapCenter());
		assertTrue(cars(map).get(0).getFactVisible());
		map.setCenterWithoutAdjusting(119.32, 26.11);
		assertAt(new GeoPoint(26.11, 119.32), map.getMapCenter());

		map.setCenterAndZoom(119.28, 26.06, 12);
		assertAt(fix(map, 119.28, 26.06), map.getMapCenter());
		assertEquals(12, map.getZoomLevel());
		map.setCenterAndZoomWithoutAdjusting(119.29, 26.07, 15);
		assertAt(new GeoPoint(26.07, 119.29), map.getMapCenter());
		assertEquals(15, map.getZoomLevel());

		// 320像素宽：0.2°经度宽最多11级，0.05°最多13级
		map.setExtent(119.2, 26.0, 119.4, 26.2);
		// The centre is the extent's midpoint, (119.2 + 119.4) / 2 = 119.3 and (26.0 + 26.2) / 2 =
		// 26.1, then corrected.
		assertAt(fix(map, 119.3, 26.1), map.getMapCenter());
		assertEquals(11, map.getZoomLevel());
		map.setExtent(new Extent(119.375, 26.075, 119.425, 26.125));
		// The midpoint of 119.375 to 119.425 and 26.075 to 26.125 is 119.4, 26.1.
		assertAt(fix(map, 119.4, 26.1), map.getMapCenter());
		assertEquals(13, map.getZoomLevel());
		try {
			map.setExtent(null);
			fail("空范围应被拒绝");
		} catch (IllegalArgumentException e) {
			// A rejected null extent leaves the zoom level unchanged at 13.
			assertEquals(13, map.getZoomLevel());
		}
	}

	@Test
	public void releaseRemovesCarsAndFlagsAndStopsLocationUpdates() {
		GPSMap map = MapHost.showMap();
		LocationManager manager = (LocationManager) map.getContext().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		show(map, "a1", 119.297, 26.078, 1);
		show(map, "a2", 119.303, 26.082, 2);
		map.showFlag("西湖", 119.297, 26.074, POI_PNG);
		map.showFlag("鼓山", 119.303, 26.086, POI_PNG);
		map.showLocationFlag();
		// The pending location request has exactly one listener registered before release.
		assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

		map.release();
		assertEquals(0, cars(map).size());
		assertEquals(0, flags(map).size());
		// 之后到达的位置不再显示为“我的位置”
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(119.3);
		location.setLatitude(26.08);
		// A fix that arrives after release must not add a my-location flag.
		shadowOf(manager).simulateLocation(location);
		MapHost.idle();
		assertEquals(0, flags(map).size());
	}

	static List<POI> flags(GPSMap map) {
		return MapHost.items(map, POI.class);
	}

	static POI flag(GPSMap map, String name) {
		for (POI flag : flags(map)) {
			if (flag.getPOIName().equals(name)) {
				return flag;
			}
		}
		// Returns null when no flag has the name, unlike ItemHintsTest.poi, which throws.
		return null;
	}
}
