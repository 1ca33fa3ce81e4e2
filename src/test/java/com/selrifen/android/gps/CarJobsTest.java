/*
 * Robolectric tests, with native graphics, for showing vehicles with plate labels and tracks on a
 * map and for changing them. Each test shows the map through MapHost and calls GPSMap. It then
 * checks either the Car and Track objects directly or the colours of rendered pixels at projected
 * points. Expected positions come from fix, which runs an Adjuster over the map's own projection.
 * The helpers at the end build coordinate arrays, find cars by id, count track points and classify
 * pixels as red, blue or neither.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务5～9（车辆、轨迹、截取、删除、跟踪）及轨迹分段、删点、方向推算的规则。
 * 车辆图标是透明空白图，看得见的是车牌标签和轨迹线：状态1红，状态2蓝。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarJobsTest {
	@Test
	public void showCarPutsPlateAtCorrectedPointAndUpdatesIt() {
		GPSMap map = MapHost.showMap();
		show(map, "c1", 119.297, 26.078, 1);
		map.showCar("闽c2", 119.303, 26.082, 90, 0, false, true, "h", 2, 0, false, true, true, "c2");
		map.showCarWithoutAdjusting("闽c3", 119.300, 26.074, 90, 0, false, "h", 1, 0, false, true, true, "c3");
		// showCarWithoutAdjusting keeps the raw point, so the expected value is the uncorrected
		// GeoPoint (latitude first), not fix.
		assertAt(new GeoPoint(26.074, 119.300), car(map, "c3").getPoint());
		Bitmap bitmap = MapHost.draw(map);
		// A status 1 car draws a red label and a status 2 car a blue one, sampled next to each
		// corrected point.
		assertEquals(Color.RED, label(bitmap, map, 119.297, 26.078));
		assertEquals(Color.BLUE, label(bitmap, map, 119.303, 26.082));

		// 再次调用：同一辆车移到新位置，旧位置不再有标签
		show(map, "c1", 119.299, 26.084, 1);
		// Showing c1 again moves the existing car instead of adding one, so there are still three
		// cars.
		assertEquals(3, cars(map).size());
		bitmap = MapHost.draw(map);
		assertEquals(0, label(bitmap, map, 119.297, 26.078));
		assertEquals(Color.RED, label(bitmap, map, 119.299, 26.084));

		// 车开出视野：isZoom 为 true 时地图以车为中心
		map.showCar("闽c1", 119.45, 26.12, 90, 0, true, "h", 1, 0, false, true, true, "c1");
		// The new point lies outside the visible area, and the map centre must equal the corrected
		// car position to within 1e-9 degrees.
		assertAt(fix(map, 119.45, 26.12), map.getMapCenter());
	}

	@Test
	public void showTrackDrawsLinesHidesThemAndAppends() {
		GPSMap map = MapHost.showMap();
		map.showTrack("闽A1", d(119.295, 119.300), d(26.078, 26.078), 90, 0, false, "h", 1, 0, false, true, true, true, "t1");
		// This overload takes per-point arrays, with direction, status and other arrays given as
		// null or partial. Statuses 1, 1, 2, 2 split the line where the status changes.
		map.showTrack("闽A2", d(119.292, 119.295, 119.298, 119.301), ys(26.083, 4), d(90, 90, 90, 90), null, false,
				null, new int[] { 1, 1, 2, 2 }, null, null, null, null, true, "t2");
		// The false just before the id hides this track while the car itself is still placed.
		map.showTrack("闽A3", d(119.295, 119.300), d(26.073, 26.073), 90, 0, false, true, "h", 1, 0, false, true, true, false, "t3");
		map.showTrackWithoutAdjusting("闽A4", d(119.295, 119.300), d(26.088, 26.088), 90, 0, false, "h", 2, 0, false, true, true, true, "t4");
		Bitmap bitmap = MapHost.draw(map);
		assertEquals(Color.RED, seg(bitmap, map, 119.295, 119.300, 26.078));
		// 状态变化处分段：前段红、后段蓝
		assertEquals(Color.RED, seg(bitmap, map, 119.292, 119.295, 26.083));
		assertEquals(Color.BLUE, seg(bitmap, map, 119.298, 119.301, 26.083));
		// isShowTrack 为 false：不画轨迹
		assertEquals(0, seg(bitmap, map, 119.295, 119.300, 26.073));
		// t4 is drawn without correction, so its expected pixels use raw GeoPoints instead of fix.
		assertEquals(Color.BLUE, line(bitmap, map, new GeoPoint(26.088, 119.295), new GeoPoint(26.088, 119.3)));

		// 再次调用：轨迹接着画；原先隐藏的随 isShowTrack 为 true 显示
		track(map, "t1", 1, d(119.304), 26.078);
		track(map, "t3", 1, d(119.304), 26.073);
		statuses(map, "t2", d(119.304), 26.083, 2);
		bitmap = MapHost.draw(map);
		assertEquals(Color.RED, seg(bitmap, map, 119.300, 119.304, 26.078));
		assertEquals(Color.BLUE, seg(bitmap, map, 119.301, 119.304, 26.083));
		assertEquals(Color.RED, seg(bitmap, map, 119.295, 119.300, 26.073));
		assertEquals(Color.RED, seg(bitmap, map, 119.300, 119.304, 26.073));
	}

	@Test
	public void clearTrackToKeepsPointsUpToIndexAndClearTrackKeepsLastPoint() throws Exception {
		GPSMap map = MapHost.showMap();
		double[] xs = d(119.292, 119.296, 119.300, 119.304, 119.308);
		track(map, "k1", 1, xs, 26.078);
		track(map, "k2", 1, xs, 26.083);
		// 索引之后的轨迹点去掉，车回到该点
		assertTrue(map.clearTrackTo("k1", 3, 0, 0));
		assertTrue(map.clearTrackTo("k1", 1, 0, 0, false));
		assertTrue(map.clearTrackTo("k2", 3, 0, 0, "闽K2", true, 1, true, false, 90, "h"));
		assertTrue(map.clearTrackTo("k2", 2, 0, 0, "闽K9", true, 1, true, false, 90, "h", false));
		assertAt(fix(map, 119.296, 26.078), car(map, "k1").getPoint());
		assertEquals("闽K9", car(map, "k2").getPlateNumber());
		Bitmap bitmap = MapHost.draw(map);
		assertEquals(Color.RED, seg(bitmap, map, 119.292, 119.296, 26.078));
		// The piece from 119.300 to 119.304 was cut off k1, so no colour is drawn there.
		assertEquals(0, seg(bitmap, map, 119.300, 119.304, 26.078));
		assertEquals(Color.RED, seg(bitmap, map, 119.296, 119.300, 26.083));
		// 超出轨迹的索引、未知车辆：false
		assertFalse(map.clearTrackTo("k1", 9, 0, 0));
		assertFalse(map.clearTrackTo("无此车", 1, 0, 0));
		assertFalse(map.clearTrack("无此车"));

		// 只留最后一点
		assertTrue(map.clearTrack("k2"));
		// clearTrack keeps only the last point. For k2 that is 119.300, because k2 was cut to
		// index 2.
		assertEquals(1, points(car(map, "k2")));
		assertAt(fix(map, 119.300, 26.083), car(map, "k2").getPoint());
		track(map, "k2", 1, d(119.304), 26.083);
		assertTrue(map.clearAllTrack());
		// After clearAllTrack, both counts are non-negative integers, so their product is 1 only
		// when each car has exactly one point.
		assertEquals(1, points(car(map, "k1")) * points(car(map, "k2")));
		assertEquals(0, seg(MapHost.draw(map), map, 119.292, 119.296, 26.078));
	}

	@Test
	public void deleteCarRemovesCarAndTrack() {
		GPSMap map = MapHost.showMap();
		track(map, "d1", 1, d(119.295, 119.300), 26.078);
		track(map, "d2", 2, d(119.295, 119.300), 26.083);
		assertTrue(map.deleteCar("d1"));
		// Deleting the same car a second time returns false.
		assertFalse(map.deleteCar("d1"));
		assertFalse(map.deleteCar("无此车"));
		Bitmap bitmap = MapHost.draw(map);
		assertEquals(0, seg(bitmap, map, 119.295, 119.300, 26.078));
		assertEquals(0, label(bitmap, map, 119.300, 26.078));
		assertEquals(Color.BLUE, seg(bitmap, map, 119.295, 119.300, 26.083));
		// 删车后，余下车辆的轨迹仍可隐藏、再显示
		map.showTrack("闽d2", d(119.300), d(26.083), 90, 0, false, "h", 2, 0, false, true, true, false, "d2");
		assertEquals(0, seg(MapHost.draw(map), map, 119.295, 119.300, 26.083));
		map.showTrack("闽d2", d(119.300), d(26.083), 90, 0, false, "h", 2, 0, false, true, true, true, "d2");
		assertEquals(Color.BLUE, seg(MapHost.draw(map), map, 119.295, 119.300, 26.083));

		track(map, "d3", 1, d(119.295, 119.300), 26.073);
		assertTrue(map.deleteAllCar());
		// deleteAllCar returns false once there are no cars left.
		assertFalse(map.deleteAllCar());
		assertEquals(0, cars(map).size());
		assertEquals(0, seg(MapHost.draw(map), map, 119.295, 119.300, 26.083));
	}

	@Test
	public void trackedCarIsFlaggedDrawnOnTopAndFollowed() {
		GPSMap map = MapHost.showMap();
		// 两车相距约5像素，标签重叠：后画的在上
		show(map, "r1", 119.3000, 26.08, 1);
		show(map, "r2", 119.3004, 26.08, 2);
		GeoPoint second = car(map, "r2").getPoint();
		// The colour sampled beside the second car shows which of the overlapping labels was drawn
		// last.
		assertEquals(Color.BLUE, label(MapHost.draw(map), map, second));

		map.setTrackingCar("r1");
		assertTrue(map.isTrackingCar("r1"));
		assertFalse(map.isTrackingCar("r2"));
		// Tracking sets a highlight symbol on the car, and the tracked car's red label is then
		// drawn above r2's.
		assertNotNull(car(map, "r1").getHighlightSymbol());
		assertEquals(Color.RED, label(MapHost.draw(map), map, second));
		// 另一车置顶后，跟踪车再更新时回到最上
		map.showCar("闽r2", 119.3004, 26.08, 90, 0, false, true, "h", 2, 0, false, true, true, "r2");
		assertEquals(Color.BLUE, label(MapHost.draw(map), map, second));
		show(map, "r1", 119.3000, 26.08, 1);
		assertEquals(Color.RED, label(MapHost.draw(map), map, second));

		map.setTrackingCar("r2");
		assertNull(car(map, "r1").getHighlightSymbol());
		assertEquals(Color.BLUE, label(MapHost.draw(map), map, second));

		// 跟踪中的车开出视野，地图跟过去
		show(map, "r2", 119.40, 26.10, 2);
		assertAt(fix(map, 119.40, 26.10), map.getMapCenter());

		map.clearTrackingCar();
		assertFalse(map.isTrackingCar("r2"));
		assertNull(car(map, "r2").getHighlightSymbol());
		// An unknown id makes setTrackingCar throw NullPointerException and leaves no car tracked
		// under that id.
		try {
			map.setTrackingCar("无此车");
			fail("未知车辆应被拒绝");
		} catch (NullPointerException e) {
			assertFalse(map.isTrackingCar("无此车"));
		}
		// 状态1、2以外的车也能跟踪，旗用默认（出租车）的图
		show(map, "r3", 119.31, 26.08, 3);
		map.setTrackingCar("r3");
		assertNotNull(car(map, "r3").getHighlightSymbol());
	}

	@Test
	public void trackIsSplitAtHundredPointsAndAtStatusChange() {
		GPSMap map = MapHost.showMap();
		// With 100-point segments, 150 points give a first segment of 100 and a second of 51. The
		// second starts with the first segment's last point, so it holds 1 shared point plus 50
		// new ones.
		track(map, "s1", 1, xs150(), 26.078);
		List<Track> tracks = car(map, "s1").getTracks();
		assertEquals(2, tracks.size());
		assertEquals(100, tracks.get(0).getPointSize());
		assertEquals(51, tracks.get(1).getPointSize());
		assertAt(tracks.get(0).getLocation(99), tracks.get(1).getLocation(0));

		// 同状态追加接在末段；状态改变则从末点新开一段，换颜色
		track(map, "s1", 1, d(119.3075), 26.078);
		// Appending a point with the same status extends the second segment from 51 to 52 points.
		assertEquals(52, tracks.get(1).getPointSize());
		track(map, "s1", 2, d(119.3085), 26.078);
		assertEquals(3, tracks.size());
		assertAt(fix(map, 119.3075, 26.078), tracks.get(2).getLocation(0));
		assertEquals(Color.BLUE, seg(MapHost.draw(map), map, 119.3075, 119.3085, 26.078));

		// 逐点状态：1,1,2,2,1 分成三段，相邻段共用接点
		statuses(map, "s2", d(119.292, 119.294, 119.296, 119.298, 119.300), 26.083, 1, 1, 2, 2, 1);
		tracks = car(map, "s2").getTracks();
		assertEquals(3, tracks.size());
		assertEquals(3, tracks.get(1).getPointSize());
		// 追加：同状态的点接在末段，状态变化处再分段
		statuses(map, "s2", d(119.302, 119.304), 26.083, 1, 2);
		assertEquals(4, tracks.size());
		assertEquals(3, tracks.get(2).getPointSize());
		assertAt(fix(map, 119.302, 26.083), tracks.get(3).getLocation(0));
		// 状态少于点：其余的点沿用最后一个状态
		statuses(map, "s2", d(119.306, 119.308), 26.083, 2);
		assertEquals(4, tracks.get(3).getPointSize());
		// 不给状态（null）：沿用车辆的状态
		statuses(map, "s3", d(119.292, 119.296), 26.088, (int[]) null);
		statuses(map, "s3", d(119.300), 26.088, (int[]) null);
		// With null statuses the car keeps its own status, so all points stay in one segment: 2 +
		// 1 = 3.
		assertEquals(3, points(car(map, "s3")));

		// 清空后（无数据）的轨迹可再清到末点、再添点
		Track cleared = new Track();
		cleared.clear();
		cleared.clearToLastPoint();
		assertTrue(cleared.add(new ArrayList<GeoPoint>(List.of(new GeoPoint(26.08, 119.3)))));
		assertEquals(1, cleared.getPointSize());
	}

	@Test
	public void removeTrackPointsAcrossSegments() {
		GPSMap map = MapHost.showMap();
		double[] xs = xs150();
		track(map, "p1", 1, xs, 26.078);
		Car car = car(map, "p1");
		List<Track> tracks = car.getTracks();

		// 保留到第120点（第二段的第21点），车回到该点
		assertTrue(car.removeTrackPointTo(120));
		assertEquals(22, tracks.get(1).getPointSize());
		assertAt(fix(map, xs[120], 26.078), car.getPoint());

		// 删接点（第99点）：第一段少一点，第二段改从第98点接起
		assertTrue(car.removeTrackPoint(99));
		assertEquals(99, tracks.get(0).getPointSize());
		assertAt(fix(map, xs[98], 26.078), tracks.get(1).getLocation(0));
		// 删最后一点：车退到前一点
		assertTrue(car.removeTrackPoint(98 + 21));
		assertEquals(21, tracks.get(1).getPointSize());
		assertAt(fix(map, xs[119], 26.078), car.getPoint());
		assertFalse(car.removeTrackPoint(500));
		try {
			car.removeTrackPoint(-1);
			fail("负索引应被拒绝");
		} catch (IllegalArgumentException e) {
			// A negative index throws IllegalArgumentException and leaves both segments in place.
			assertEquals(2, tracks.size());
		}
		// 新车的轨迹只有一点：删去该点，车留在原处
		show(map, "p2", 119.300, 26.083, 1);
		// A new car's track holds one point. Removing it leaves zero points, but the car stays
		// where it was.
		assertTrue(car(map, "p2").removeTrackPoint(0));
		assertEquals(0, points(car(map, "p2")));
		assertAt(fix(map, 119.300, 26.083), car(map, "p2").getPoint());
	}

	@Test
	public void directionAboveLastHeadingAndComputedDirectionsPickAnImage() throws Exception {
		GPSMap map = MapHost.showMap();
		// 350°、-5°（即355°）取航向0的图，而非不存在的第17张
		map.showCar("闽D1", 119.296, 26.078, 350, 0, false, "h", 1, 0, false, true, true, "n1");
		map.showCar("闽D2", 119.296, 26.083, -5, 0, false, "h", 1, 0, false, true, true, "n2");
		// 不给方向（NaN）：由最后一段推算（向东略偏南，北向为0、顺时针约91.4°）
		map.showTrack("闽D3", d(119.292, 119.296), d(26.0731, 26.0730), Double.NaN, 0, false, "h", 1, 0, false, true, true,
				true, "n3");
		// With a NaN direction, the heading is computed from the last segment and expected at
		// 91.43° clockwise from north, within 0.05.
		assertEquals(91.43, direction(car(map, "n3")), 0.05);
		// 已有车辆给单点：由车原位置推算
		map.showTrack("闽D3", d(119.300), d(26.0729), Double.NaN, 0, false, "h", 1, 0, false, true, true, true, "n3");
		map.showCar("闽D1", 119.300, 26.0779, Double.NaN, 0, false, "h", 1, 0, false, true, true, "n1");
		// 截取轨迹：由截取后的最后一段推算
		assertTrue(map.clearTrackTo("n3", 2, 0, 0, "闽D3", true, 1, true, false, Double.NaN, "h"));
		for (Car car : cars(map)) {
			// Every car's marker must be 48 px wide. The car id serves as the failure message.
			assertEquals(car.getCarId(), 48, car.getMarker().getBounds().width());
		}
		assertEquals(91.43, direction(car(map, "n1")), 0.05);
		assertEquals(91.43, direction(car(map, "n3")), 0.05);
	}

	/** 车辆的朝向值（北向为0，顺时针） */
	static double direction(Car car) throws Exception {
		// Reads the private field direction by reflection through ConfigurationTest.field.
		return (Double) ConfigurationTest.field(car, Car.class, "direction");
	}

	/* ---- 辅助 ---- */

	/** 车牌为“闽”加编号、方向90°的车 */
	static void show(GPSMap map, String id, double lon, double lat, int carStatus) {
		// Every car shown this way gets heading 90 and plate "闽" + id, and the id doubles as the
		// car id looked up by car().
		map.showCar("闽" + id, lon, lat, 90, 0, false, "h", carStatus, 0, false, true, true, id);
	}

	static double[] d(double... values) {
		return values;
	}

	static double[] ys(double lat, int count) {
		double[] ys = new double[count];
		java.util.Arrays.fill(ys, lat);
		return ys;
	}

	/** 沿纬度 26.078 一线的150个点 */
	static double[] xs150() {
		double[] xs = new double[150];
		for (int i = 0; i < 150; i++) {
			xs[i] = 119.292 + i * 0.0001;
		}
		return xs;
	}

	/** 纠偏后的点 */
	static GeoPoint fix(GPSMap map, double lon, double lat) {
		// A new Adjuster over the map's projection gives the corrected point that expected
		// positions are compared with.
		return new Adjuster(map.getProjection()).Adjust(lon, lat);
	}

	static void assertAt(GeoPoint expected, GeoPoint actual) {
		assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-9);
		assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-9);
	}

	/** 一辆状态为 carStatus 的车沿纬度 lat 行驶过 xs 各点，显示轨迹 */
	static void track(GPSMap map, String id, int carStatus, double[] xs, double lat) {
		// Each point uses latitude lat, heading 90 and one carStatus. The true just before id
		// makes the track visible.
		map.showTrack("闽" + id, xs, ys(lat, xs.length), 90, 0, false, "h", carStatus, 0, false, true, true, true, id);
	}

	/** 逐点给出车辆状态的轨迹（置顶形式） */
	static void statuses(GPSMap map, String id, double[] xs, double lat, int... statuses) {
		// This is the per-point overload. A null statuses array leaves the car's own status in
		// use.
		map.showTrack("闽" + id, xs, ys(lat, xs.length), null, null, false, true, null, statuses, null, null, null, null, true, id);
	}

	static List<Car> cars(GPSMap map) {
		return MapHost.items(map, Car.class);
	}

	static Car car(GPSMap map, String id) {
		for (Car car : cars(map)) {
			if (car.getCarId().equals(id)) {
				return car;
			}
		}
		return null;
	}

	static int points(Car car) {
		int count = 0;
		for (Track track : car.getTracks()) {
			// Adjacent segments share a joint point, so every segment after the first adds its
			// size minus one. For example, sizes 100 and 51 count as 150.
			count += track.getPointSize() - (count > 0 ? 1 : 0);
		}
		return count;
	}

	/** 像素的主色：Color.RED、Color.BLUE，或 0（透明、白色等） */
	static int colour(int pixel) {
		int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
		// A pixel with alpha below 60 counts as 0. Otherwise it is RED when red beats both green
		// and blue by more than 80, then BLUE by the same rule, and 0 if neither holds.
		return Color.alpha(pixel) < 60 ? 0 : r - Math.max(g, b) > 80 ? Color.RED : b - Math.max(r, g) > 80 ? Color.BLUE : 0;
	}

	/** 同一纬度上两个纠偏后的点连线中点处的颜色 */
	static int seg(Bitmap bitmap, GPSMap map, double lon1, double lon2, double lat) {
		return line(bitmap, map, fix(map, lon1, lat), fix(map, lon2, lat));
	}

	static int label(Bitmap bitmap, GPSMap map, double lon, double lat) {
		return label(bitmap, map, fix(map, lon, lat));
	}

	/** 两点连线中点处的颜色 */
	static int line(Bitmap bitmap, GPSMap map, GeoPoint a, GeoPoint b) {
		Point pa = map.getProjection().toPixels(a, null);
		Point pb = map.getProjection().toPixels(b, null);
		// The midpoint is taken in pixels, with integer division truncating halves.
		return colour(bitmap.getPixel((pa.x + pb.x) / 2, (pa.y + pb.y) / 2));
	}

	/** 点右侧车牌标签底色（标签画在48像素图标的右边）：多数像素的颜色 */
	static int label(Bitmap bitmap, GPSMap map, GeoPoint at) {
		Point p = map.getProjection().toPixels(at, null);
		int red = 0, blue = 0;
		// Samples a box 12 pixels wide and 8 tall, starting 25 px right of the point. A colour
		// wins only with more than 10 of the 96 pixels and strictly more than the other colour;
		// otherwise the result is 0.
		for (int x = p.x + 25; x < p.x + 37; x++) {
			for (int y = p.y - 3; y < p.y + 5; y++) {
				int c = colour(bitmap.getPixel(x, y));
				red += c == Color.RED ? 1 : 0;
				blue += c == Color.BLUE ? 1 : 0;
			}
		}
		return red > 10 && red > blue ? Color.RED : blue > 10 && blue > red ? Color.BLUE : 0;
	}
}
