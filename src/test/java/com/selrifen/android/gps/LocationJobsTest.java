package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;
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
		location.setTime(seconds * 1000);
		location.setElapsedRealtimeNanos(seconds * 1000000000L);
		return location;
	}

	/** 地图上名为“我的位置”的旗帜 */
	private static List<POI> locationFlags(GPSMap map) {
		List<POI> flags = new ArrayList<POI>();
		for (Overlay overlay : map.getOverlays()) {
			if (overlay instanceof LabeledItemsOverlay) {
				for (LabeledItem item : ((LabeledItemsOverlay) overlay).getLabeledItems()) {
					if (item instanceof POI && "我的位置".equals(((POI) item).getPOIName())) {
						flags.add((POI) item);
					}
				}
			}
		}
		return flags;
	}

	private static void assertAt(GeoPoint expected, GeoPoint actual) {
		assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-9);
		assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-9);
	}

	@Test
	public void locationFlagShowsTheNextLocationCorrected() {
		GPSMap map = MapHost.showMap();
		Adjuster adjuster = new Adjuster(map.getProjection());
		ShadowLocationManager locationManager = shadowOf((LocationManager) map.getContext().getSystemService(Context.LOCATION_SERVICE));
		locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		map.showLocationFlag();
		locationManager.simulateLocation(location(119.30, 26.08, 10));
		MapHost.idle();
		assertEquals(1, locationFlags(map).size());
		assertAt(adjuster.Adjust(119.30, 26.08), locationFlags(map).get(0).getPoint());

		// 再次定位：旗帜移到新位置（只有一面）；定位一次后不再跟随
		map.showLocationFlag();
		locationManager.simulateLocation(location(119.31, 26.09, 20));
		MapHost.idle();
		locationManager.simulateLocation(location(119.32, 26.10, 30));
		MapHost.idle();
		assertEquals(1, locationFlags(map).size());
		assertAt(adjuster.Adjust(119.31, 26.09), locationFlags(map).get(0).getPoint());

		// 位置服务关闭：记录日志，不显示
		map.clearAllFlag();
		locationManager.setLocationEnabled(false);
		map.showLocationFlag();
		MapHost.idle();
		assertTrue(locationFlags(map).isEmpty());
		ShadowLog.LogItem log = ShadowLog.getLogsForTag("GPSMap").get(0);
		assertEquals(Log.ERROR, log.type);
		assertEquals("位置服务未开启", log.msg);
	}

	@Test
	public void gpsLocatorGivesTheEnabledProvidersLocationAndUpdates() {
		LocationManager manager = (LocationManager) MapHost.showMap().getContext().getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(manager);
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(119.30, 26.08, 1));
		GPSLocator locator = new GPSLocator(manager);
		assertTrue(locator.isEnabled());
		assertEquals(119.30, locator.getLastLocation().getLongitude(), 1e-9);
		assertEquals(26.08, locator.getLastLocation().getLatitude(), 1e-9);

		final List<Location> received = new ArrayList<Location>();
		locator.setLocationListener(new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				received.add(location);
			}
		});
		locator.requestLocationUpdates();
		shadow.simulateLocation(location(119.31, 26.09, 10));
		shadow.simulateLocation(location(119.32, 26.10, 20));
		MapHost.idle();
		assertEquals(2, received.size());
		assertEquals(119.32, received.get(1).getLongitude(), 1e-9);

		locator.clearLocationUpdates();
		shadow.simulateLocation(location(119.33, 26.11, 30));
		MapHost.idle();
		assertEquals(2, received.size());

		// 位置服务关闭：无可用提供者
		shadow.setLocationEnabled(false);
		assertFalse(locator.isEnabled());
		assertNull(locator.getLastLocation());
	}
}
