/*
 * Checks the one-shot my-location flag on GPSMap and the GPSLocator wrapper against a Robolectric
 * shadow LocationManager. Fixes are built with increasing timestamps and fed in with
 * simulateLocation. The tests count registered update listeners to see when GPSMap or GPSLocator
 * registers and removes itself, and read the map's POI container to see where the flag landed.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

/**
 * 任务11：我的位置（showLocationFlag）；任务22：GPSLocator。
 */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

	private static Location location(double lon, double lat, long seconds) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(lon);
		location.setLatitude(lat);
		// Sets both wall time and elapsed realtime from the same seconds, so each later fix is
		// newer on both clocks; for example, 10 gives 10000 ms and 10,000,000,000 ns.
		location.setTime(seconds * 1000);
		location.setElapsedRealtimeNanos(seconds * 1000000000L);
		return location;
	}

	/** 唯一的“我的位置”旗帜在纠偏后的点上 */
	private static void assertFlagAt(GPSMap map, double lon, double lat) {
		assertEquals(1, map.poiContainer.getAllPOI().size());
		// The flag is placed at the corrected point, so the expected point is computed by the same
		// Adjuster on the map's projection; compareTo returning 0 means the coordinates are equal.
		assertEquals(0, new Adjuster(map.getProjection()).Adjust(lon, lat).compareTo(map.poiContainer.getPOI("我的位置").getPoint()));
	}

	@Test
	public void locationFlagShowsTheNextLocationCorrected() {
		GPSMap map = MapHost.showMap();
		ShadowLocationManager locationManager = shadowOf((LocationManager) map.getContext().getSystemService(Context.LOCATION_SERVICE));
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		// 定位到达前请求两次：只留最新的一个监听，定位后不再留
		map.showLocationFlag();
		map.showLocationFlag();
		// The second request replaces the first listener instead of adding a second one.
		assertEquals(1, locationManager.getLocationUpdateListeners().size());
		locationManager.simulateLocation(location(119.30, 26.08, 10));
		MapHost.idle();
		assertFlagAt(map, 119.30, 26.08);
		assertTrue(locationManager.getLocationUpdateListeners().isEmpty());

		// 再次定位：旗帜移到新位置（只有一面）；定位一次后不再跟随
		map.showLocationFlag();
		locationManager.simulateLocation(location(119.31, 26.09, 20));
		MapHost.idle();
		locationManager.simulateLocation(location(119.32, 26.10, 30));
		MapHost.idle();
		// Only the first fix after the request is used, so the flag stays at 119.31, 26.09 and the
		// later 119.32, 26.10 is ignored.
		assertFlagAt(map, 119.31, 26.09);

		// 两次请求后释放：不再有监听，新的定位不再显示旗帜
		map.showLocationFlag();
		map.showLocationFlag();
		map.release();
		assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
		locationManager.simulateLocation(location(119.33, 26.11, 40));
		MapHost.idle();
		// The fix that arrives after release adds nothing, and release also removed the flag shown
		// earlier.
		assertTrue(map.poiContainer.getAllPOI().isEmpty());

		// 位置服务关闭：记录日志，不显示
		map.clearAllFlag();
		locationManager.setLocationEnabled(false);
		map.showLocationFlag();
		MapHost.idle();
		assertTrue(map.poiContainer.getAllPOI().isEmpty());
		// The first log entry under the GPSMap tag is the disabled-service message.
		assertEquals("位置服务未开启", ShadowLog.getLogsForTag("GPSMap").get(0).msg);
	}

	@Test
	public void gpsLocatorGivesTheEnabledProvidersLocationAndUpdates() {
		LocationManager manager = (LocationManager) MapHost.showMap().getContext().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(manager);
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(119.30, 26.08, 1));
		GPSLocator locator = new GPSLocator(manager);
		assertTrue(locator.isEnabled());
		// GeoPoint takes latitude first, then longitude.
		assertEquals(0, new GeoPoint(26.08, 119.30).compareTo(locator.getLastLocation()));

		final List<Location> received = new ArrayList<Location>();
		locator.setLocationListener(received::add);
		locator.requestLocationUpdates();
		shadow.simulateLocation(location(119.31, 26.09, 10));
		shadow.simulateLocation(location(119.32, 26.10, 20));
		MapHost.idle();
		// Both simulated fixes reached the listener in order, so index 1 is the later fix at
		// 119.32.
		assertEquals(2, received.size());
		assertEquals(119.32, received.get(1).getLongitude(), 1e-9);

		locator.clearLocationUpdates();
		shadow.simulateLocation(location(119.33, 26.11, 30));
		MapHost.idle();
		// After clearLocationUpdates the third fix is not delivered, so the count stays at 2.
		assertEquals(2, received.size());

		// 位置服务关闭：无可用提供者
		shadow.setLocationEnabled(false);
		// With location services off, no provider counts as enabled, and getLastLocation returns
		// null even though a last GPS fix was set.
		assertFalse(locator.isEnabled());
		assertNull(locator.getLastLocation());
	}
}
