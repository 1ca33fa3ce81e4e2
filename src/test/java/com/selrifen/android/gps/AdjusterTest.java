/*
 * Robolectric tests for moving coordinates with Adjuster, using the projection of a shown map.
 * Each expected result is built by moving the input point a given number of metres east and south
 * in Web Mercator. The tests cover grid cells with and without city sub-regions, points outside
 * China, reversal with unAdjust, the array and projected-metre forms, and refusal of bad input.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务4：坐标纠偏（Adjuster / AdjustRegion）。
 */
@RunWith(RobolectricTestRunner.class)
public class AdjusterTest {
	private Projection mProjection;
	private Adjuster mAdjuster;

	@Before
	public void setUp() {
		mProjection = MapHost.showMap().getProjection();
		// The adjuster and the expected values use the same projection, so both sides convert
		// between degrees and metres the same way.
		mAdjuster = new Adjuster(mProjection);
	}

	/** 期望值：东移 dx 米、南移 dy 米（Web 墨卡托） */
	private void assertMoved(GeoPoint actual, double lon, double lat, double dx, double dy) {
		// The longitude goes through the projection's metre form, gains dx, and comes back. For
		// latitude, dy is subtracted from the projected y, which is how a positive dy counts as
		// southward here. The tolerance is 1e-9 degrees.
		assertEquals(mProjection.xInMetersToLongitude(mProjection.longitudeToXInMeters(lon) + dx), actual.getLongitude(), 1e-9);
		assertEquals(mProjection.yInMetersToLatitude(mProjection.latitudeToYInMeters(lat) - dy), actual.getLatitude(), 1e-9);
	}

	@Test
	public void pointMovedByItsCellOrNearestCityAndOutsideChinaUnchanged() {
		// 格网 0_0（72~80E，16~24N）无子区域：用格网的偏移
		assertMoved(mAdjuster.Adjust(75, 20), 75, 20, 167.21, 345.16);
		// 格网 5_1 有城市子区域：福州附近用福州的偏移（537,381），不是格网的（540,380）；厦门附近用厦门的
		assertMoved(mAdjuster.Adjust(119.30, 26.08), 119.30, 26.08, 537.0, 381.0);
		assertMoved(mAdjuster.adjust(new GeoPoint(24.47, 118.10)), 118.10, 24.47, 550.0, 322.0);
		// 格网 3_2 也有城市子区域：兰州附近用兰州的偏移（264,49），不是格网的（223.34,20.30）
		assertMoved(mAdjuster.Adjust(103.85, 36.05), 103.85, 36.05, 264.0, 49.0);
		// 中国以外（巴黎）原样返回
		assertMoved(mAdjuster.Adjust(2.35, 48.85), 2.35, 48.85, 0, 0);
	}

	@Test
	public void unAdjustReversesAndArrayAndProjectedFormsAgree() {
		GeoPoint adjusted = mAdjuster.Adjust(119.30, 26.08);
		// unAdjust applied to an adjusted point must give back the input, checked as a zero shift.
		assertMoved(mAdjuster.unAdjust(adjusted), 119.30, 26.08, 0, 0);

		// 数组形式：无效点被跳过，按较短的数组取点
		List<GeoPoint> list = mAdjuster.Adjust(new double[] { 119.30, 200, 118.10, 75 }, new double[] { 26.08, 26.08, 24.47 });
		assertEquals(2, list.size());
		assertMoved(list.get(1), 118.10, 24.47, 550.0, 322.0);
		// The array form returns results in input order, so index 1 is the point for (20, 75).
		// GeoPoint takes latitude first.
		assertMoved(mAdjuster.adjust(new GeoPoint[] { new GeoPoint(26.08, 119.30), new GeoPoint(20, 75) })[1], 75, 20, 167.21, 345.16);

		// 投影坐标（米）形式与经纬度形式一致
		double x = mProjection.longitudeToXInMeters(119.30), y = mProjection.latitudeToYInMeters(26.08);
		assertMoved(mAdjuster.AdjustFromProjected(x, y), 119.30, 26.08, 537.0, 381.0);
		double ax = mProjection.longitudeToXInMeters(adjusted.getLongitude()), ay = mProjection.latitudeToYInMeters(adjusted.getLatitude());
		assertMoved(mAdjuster.unAdjustFromProjected(ax, ay), 119.30, 26.08, 0, 0);
	}

	@Test
	public void projectedPointOutsideChinaIsReturnedInDegrees() {
		double x = mProjection.longitudeToXInMeters(2.35), y = mProjection.latitudeToYInMeters(48.85);
		// Outside China, projected input comes back converted to degrees with no shift, in both
		// directions.
		assertMoved(mAdjuster.AdjustFromProjected(x, y), 2.35, 48.85, 0, 0);
		assertMoved(mAdjuster.unAdjustFromProjected(x, y), 2.35, 48.85, 0, 0);
	}

	@Test
	public void badInputIsRefused() {
		// Each lambda must throw IllegalArgumentException. The cases are a NaN coordinate, an
		// out-of-range coordinate, a null array argument, and a region constructed with NaN. The
		// index in the failure message names the call that was accepted.
		Runnable[] calls = {
				() -> mAdjuster.Adjust(Double.NaN, 26),
				() -> mAdjuster.Adjust(181, 26),
				() -> mAdjuster.Adjust(119, -91),
				() -> mAdjuster.unAdjust(119, Double.NaN),
				() -> mAdjuster.AdjustFromProjected(Double.NaN, 0),
				() -> mAdjuster.Adjust(null, new double[] { 26 }),
				() -> mAdjuster.AdjustFromProjected(new double[] { 0 }, null),
				() -> new AdjustRegion(null, null, null, null, mProjection, Double.NaN, 0, null) };
		for (int i = 0; i < calls.length; i++) {
			try {
				calls[i].run();
				fail("第" + i + "个调用应被拒绝");
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			// A null GeoPoint array is expected to raise NullPointerException rather than
			// IllegalArgumentException.
			mAdjuster.adjust((GeoPoint[]) null);
			fail("空数组应被拒绝");
		} catch (NullPointerException expected) {
		}
	}
}
