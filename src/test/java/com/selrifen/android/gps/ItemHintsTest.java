/*
 * Drives a shown GPSMap through MapHost taps, drags and zoom-button clicks to check the PopupView
 * bubble and the per-pixel-cell visibility of items. Cars are placed at exact pixels by converting
 * pixels to GeoPoints and calling showCarWithoutAdjusting, so tap coordinates and expected bubble
 * positions use the same numbers. Items are looked up again through MapHost.items by car id or
 * flag name. getFactVisible tells whether an item is actually drawn once the crowding rules have
 * run.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务17、18：点项的气泡提示、同一像素格内的点项只显示一个。
 */
@RunWith(RobolectricTestRunner.class)
public class ItemHintsTest {

	// 任务17
	@Test
	public void tappedItemShowsABubbleThatFollowsItAndOpensItsDetail() {
		GPSMap map = MapHost.showMap();
		final List<LabeledItem> detailed = new ArrayList<LabeledItem>();
		map.setItemDetailShowListener(new ShowItemDetailListener() {
			public void onShow(ShowItemDetailEvent e) {
				detailed.add(e.getItem());
			}
		});
		showCar(map, "c1", "闽A00001", "空车", 100, 200);
		showCar(map, "c2", "闽A00002", "重车", 220, 300);
		map.showFlag("西湖", "公园", 119.29, 26.09, null);

		MapHost.tap(map, 100, 200);
		// The bubble is expected to be the map's first child view, and that same PopupView object
		// is reused for every later assertion.
		PopupView bubble = (PopupView) map.getChildAt(0);
		assertBubble(bubble, "闽A00001", "空车", 100, 200);

		// 车辆移动、改名、改提示：气泡跟随并更新
		showCar(map, "c1", "闽A00009", "停车", 130, 220);
		// Lets updates posted to the main looper reach the bubble before the test checks that it
		// followed c1 to (130, 220).
		MapHost.idle();
		assertBubble(bubble, "闽A00009", "停车", 130, 220);

		// 点击气泡：详细信息回调得到该车辆
		Car c1 = car(map, "c1");
		// Taps at the bubble's anchor x and halfway down its height, which is on the bubble and
		// not on c1 itself.
		MapHost.tap(map, bubble.getPixelLocation().x, bubble.getTop() + bubble.getHeight() / 2);
		assertEquals(1, detailed.size());
		assertSame(c1, detailed.get(0));

		// 点旗帜：气泡换成旗帜的名称和提示
		Point flag = map.getProjection().toPixels(poi(map, "西湖").getPoint(), null);
		MapHost.tap(map, flag.x, flag.y);
		assertBubble(bubble, "西湖", "公园", flag.x, flag.y);

		// 点空白处：隐藏
		MapHost.tap(map, 20, 380);
		assertEquals(View.GONE, bubble.getVisibility());

		// 删除显示气泡的车辆：隐藏
		MapHost.tap(map, 220, 300);
		assertBubble(bubble, "闽A00002", "重车", 220, 300);
		map.deleteCar("c2");
		MapHost.idle();
		assertEquals(View.GONE, bubble.getVisibility());
	}

	// 任务17 的规则：贴近上边的项弹出气泡时地图下移让气泡可见；其他项的移动、改名、删除不影响气泡；拖动地图时气泡跟随
	@Test
	public void bubbleIgnoresOtherItemsAndStaysInsideTheMap() {
		GPSMap map = MapHost.showMap();
		showCar(map, "c1", "闽A00001", "空车", 160, 8);
		showCar(map, "c2", "闽A00002", "重车", 220, 300);

		MapHost.tap(map, 160, 8);
		PopupView bubble = (PopupView) map.getChildAt(0);
		assertEquals(View.VISIBLE, bubble.getVisibility());
		// c1 is only 8 pixels from the top, so the map shifts until the bubble's top edge is at 0;
		// c1's pixel is then read again because it has moved.
		assertEquals(0, bubble.getTop());
		Point c1 = map.getProjection().toPixels(car(map, "c1").getPoint(), null);
		assertEquals(c1, bubble.getPixelLocation());

		// Moving and then deleting c2 must not touch the bubble, which still belongs to c1.
		showCar(map, "c2", "闽A00003", "停车", 200, 320);
		map.deleteCar("c2");
		MapHost.idle();
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals("闽A00001", bubble.getTitle());
		assertEquals(c1, bubble.getPixelLocation());

		// 拖动地图：气泡随车辆移动
		MapHost.drag(map, 100, 200, 130, 240);
		// A drag of (+30, +40) moves the map content, so c1's pixel and the bubble anchor shift by
		// the same amount.
		assertEquals(new Point(c1.x + 30, c1.y + 40), bubble.getPixelLocation());
	}

	// 任务18
	@Test
	public void crowdedFlagsShowOneUntilZoomOrPanPartsThem() {
		GPSMap map = MapHost.showMap();
		map.setCenter(119.30001, 26.08);	// 与旗帜同样纠偏，旗帜在地图中心
		map.showFlag("甲", 119.30000, 26.08, null);
		map.showFlag("乙", 119.30002, 26.08, null);	// 14级时相距约0.2像素
		map.showFlag("丙", 119.28, 26.08, null);	// 在地图左边之外
		POI a = poi(map, "甲"), b = poi(map, "乙"), c = poi(map, "丙");
		assertTrue(a.getFactVisible());
		assertFalse(b.getFactVisible());
		assertFalse(c.getFactVisible());

		// 用内置缩放按钮放大到17级：两者分开（约2像素），都显示
		View zoomIn = zoomButton(map, "zoomIn"), zoomOut = zoomButton(map, "zoomOut");
		// Three clicks take the zoom level from 14 to 17.
		for (int i = 0; i < 3; i++) {
			zoomIn.performClick();
		}
		assertEquals(17, map.getZoomLevel());
		assertTrue(a.getFactVisible());
		assertTrue(b.getFactVisible());

		// 缩小回14级：又只显示一个
		for (int i = 0; i < 3; i++) {
			zoomOut.performClick();
		}
		assertEquals(14, map.getZoomLevel());
		// XOR means exactly one of the two crowded flags is shown, whichever one the rule keeps.
		assertTrue(a.getFactVisible() ^ b.getFactVisible());

		// 向右拖动地图，丙进入视野后显示
		MapHost.drag(map, 100, 200, 220, 200);
		assertTrue(c.getFactVisible());
		assertTrue(a.getFactVisible() ^ b.getFactVisible());
	}

	// 任务18 的规则：同一像素格内只显示一个泛化项（旗帜、车辆），突出点不参与；相邻像素格各自显示
	@Test
	public void oneGeneralizedItemPerPixelCell() {
		GPSMap map = MapHost.showMap();
		map.showFlag("甲", 119.30, 26.08, null);
		map.showFlag("乙", 119.30, 26.08, null);
		map.showHighlightFlag("亮", 119.30, 26.08, null);
		GeoPoint at = poi(map, "甲").getPoint();
		// c1 sits exactly on 甲's corrected point, so it shares 甲's pixel cell.
		map.showCarWithoutAdjusting("闽A00001", at.getLongitude(), at.getLatitude(), 0, 1, false, "", 1, 0, false, true, true, "c1");
		Point pixel = map.getProjection().toPixels(at, null);
		// A point 2 pixels to the right of that pixel, used for c2 so that it lands in a
		// neighbouring cell.
		GeoPoint next = map.getProjection().fromPixels(pixel.x + 2, pixel.y);
		map.showCarWithoutAdjusting("闽A00002", next.getLongitude(), next.getLatitude(), 0, 1, false, "", 1, 0, false, true, true, "c2");

		assertTrue(poi(map, "甲").getFactVisible());
		assertFalse(poi(map, "乙").getFactVisible());
		assertTrue(poi(map, "亮").getFactVisible());
		// c1 is hidden because 甲 already holds the cell, while the highlight flag 亮 is shown
		// regardless.
		assertFalse(car(map, "c1").getFactVisible());
		assertTrue(car(map, "c2").getFactVisible());

		// 删除显示着的旗帜后，新旗帜可占用该像素格
		map.deleteFlag("甲");
		map.showFlag("丁", 119.30, 26.08, null);
		assertTrue(poi(map, "丁").getFactVisible());

		// 缩放后重新判断：格内只有一个泛化项，突出点和相邻格的车照常显示
		zoomButton(map, "zoomIn").performClick();
		zoomButton(map, "zoomOut").performClick();
		// After zooming back, which of 乙, 丁 and c1 wins the shared cell is not fixed, so only the
		// number shown is checked.
		int shown = 0;
		for (LabeledItem item : new LabeledItem[] {poi(map, "乙"), poi(map, "丁"), car(map, "c1")}) {
			shown += item.getFactVisible() ? 1 : 0;
		}
		assertEquals(1, shown);
		assertTrue(poi(map, "亮").getFactVisible());
		assertTrue(car(map, "c2").getFactVisible());
	}

	/**
	 * Places a car at view pixel (x, y) without correction, so it is drawn exactly there.
	 */
	private static void showCar(GPSMap map, String id, String plate, String hint, int x, int y) {
		GeoPoint at = map.getProjection().fromPixels(x, y);
		map.showCarWithoutAdjusting(plate, at.getLongitude(), at.getLatitude(), 0, 1, false, hint, 1, 0, false, true, true, id);
	}

	private static void assertBubble(PopupView bubble, String title, String content, int x, int y) {
		assertEquals(View.VISIBLE, bubble.getVisibility());
		assertEquals(title, bubble.getTitle());
		assertEquals(content, bubble.getContent());
		assertEquals(new Point(x, y), bubble.getPixelLocation());
	}

	/** 地图内置缩放按钮（ZoomControls 子视图）中的放大或缩小按钮 */
	private static View zoomButton(GPSMap map, String name) {
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ZoomControls) {
				// ZoomControls uses framework ids, so the id is looked up by name, such as zoomIn
				// or zoomOut, in the android package.
				return map.getChildAt(i).findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
			}
		}
		throw new AssertionError("地图上没有缩放按钮");
	}

	/**
	 * Throws AssertionError rather than returning null when no car has this id, so a missing item
	 * fails the test at once.
	 */
	private static Car car(GPSMap map, String id) {
		for (LabeledItem item : MapHost.items(map, LabeledItem.class)) {
			if (item instanceof Car && ((Car) item).getCarId().equals(id)) {
				return (Car) item;
			}
		}
		throw new AssertionError("没有车辆 " + id);
	}

	/**
	 * Matches flags by name and, like car, fails the test at once when none matches.
	 */
	private static POI poi(GPSMap map, String name) {
		for (LabeledItem item : MapHost.items(map, LabeledItem.class)) {
			if (item instanceof POI && ((POI) item).getPOIName().equals(name)) {
				return (POI) item;
			}
		}
		throw new AssertionError("没有旗帜 " + name);
	}
}
