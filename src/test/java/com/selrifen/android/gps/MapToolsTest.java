/*
 * Robolectric tests of GPSMap's on-map controls: corner buttons and bottom-right tools, the
 * POI-adding tool, the measuring tool, the rule that checking one tool unchecks the other, and a
 * caller-supplied TouchTool. Each test shows a map through MapHost and drives it with MapHost.tap
 * and MapHost.drag. Results are read back from the map's child views, from the items MapHost.items
 * returns, and from the latest toast or alert dialog Robolectric recorded. Tools are CheckBoxes
 * found among the map's direct children by their label text, and helpers fill in the POI dialog,
 * count measuring nodes and check drawn pixels.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.MapViewMode;
import org.mapsforge.android.maps.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务14、15、16、19：地图上的按钮和工具、点击添加兴趣点、测距、自定义触摸工具。
 */
@RunWith(RobolectricTestRunner.class)
public class MapToolsTest {
	/** 14级时每像素对应的墨卡托米数 */
	private static final double METRES_PER_PIXEL = 2 * Math.PI * 6378137 / (256 << 14);

	// 任务14：像应用那样在 onCreate 中（地图布局之前）添加按钮；工具（如内置工具）在地图布局之后添加
	@Test
	public void buttonsAndToolsSitInTheirCornersAndToolsCloseUpOnRemoval() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		GPSMap map = new GPSMap(activity, MapViewMode.GOOGLEMAPS_TILE_DOWNLOAD, 119.3, 26.08, 14);
		Button right1 = new Button(activity), right2 = new Button(activity);
		Button left1 = new Button(activity), left2 = new Button(activity);
		CheckBox tool1 = new CheckBox(activity), tool2 = new CheckBox(activity);
		map.addButtonAtRightTop(right1);
		map.addButtonAtRightTop(right2);
		map.addButtonAtLeftTop(left1);
		map.addButtonAtLeftTop(left2);
		MapHost.show(activity, map);	// 320x414
		map.addToolAtRightBottom(tool1);
		map.addToolAtRightBottom(tool2);

		// 右上、左上：宽 1/10 的方块自上而下排列；右下：自右向左排列
		assertFrame(right1, 283, 4, 315, 36);
		// right2 starts at y 36, where right1 ends, so the squares touch with no gap; each is 32
		// px wide, a tenth of 320, and the right column ends 5 px from the edge (320 - 5 = 315).
		assertFrame(right2, 283, 36, 315, 68);
		assertFrame(left1, 5, 4, 37, 36);
		assertFrame(left2, 5, 36, 37, 68);
		// The right-bottom row grows leftwards: tool2's right edge, 280, is tool1's left edge, and
		// both end 45 px above the 414-px bottom (414 - 369).
		assertFrame(tool1, 280, 337, 312, 369);
		assertFrame(tool2, 248, 337, 280, 369);

		// 地图大小改变（如旋转屏幕）后按钮重新摆放到角上
		map.setLayoutParams(new FrameLayout.LayoutParams(240, 300));
		MapHost.idle();
		// After the resize to 240 x 300 the squares keep their 32-px size and only move: 240 - 5 -
		// 32 = 203 for the right column, while the left column stays at x 5.
		assertFrame(right1, 203, 4, 235, 36);
		assertFrame(right2, 203, 36, 235, 68);
		assertFrame(left2, 5, 36, 37, 68);

		// 移除：按钮离开地图；右下的工具移除后，其左边的工具右移补位
		map.removeButtonFromRightTop(right1);
		map.removeButtonFromLeftTop(left2);
		map.removeToolFromRightBottom(tool1);
		MapHost.idle();
		// A removed view must be detached from the map, not just hidden, so its parent becomes
		// null.
		assertNull(right1.getParent());
		assertNull(left2.getParent());
		assertNull(tool1.getParent());
		assertSame(map, right2.getParent());
		// tool2 is expected in exactly the frame tool1 had, 280..312, so the row closes up from
		// the right.
		assertFrame(tool2, 280, 337, 312, 369);
	}

	// 任务15
	@Test
	public void poiToolAddsTheTypedPOIAtTheTappedPoint() {
		GPSMap map = MapHost.showMap();
		map.installPOIAddingTool();
		// tool() matches on the CheckBox text, so the label POIAdding is part of what is tested;
		// performClick toggles the box and must show the hint toast.
		CheckBox tool = tool(map, "POIAdding");
		tool.performClick();
		assertTrue(tool.isChecked());
		assertEquals("在地图上点击，添加兴趣点。", ShadowToast.getTextOfLatestToast());

		// The expected coordinates come from the projection before tapping, so the POI must land
		// on the geo point of the tapped pixel, within 1e-9 degrees in assertPOI.
		GeoPoint westLake = map.getProjection().fromPixels(80, 100);
		addPOIByTapping(map, 80, 100, "西湖", "公园");
		GeoPoint drum = map.getProjection().fromPixels(200, 250);
		addPOIByTapping(map, 200, 250, "鼓山", "景区");
		// The tool is uninstalled while still checked, which must both remove its CheckBox and
		// stop it reacting to taps.
		map.unInstallPOIAddingTool();

		assertNull(tool.getParent());
		// 选中时卸载：之后点击地图不再添加兴趣点
		MapHost.tap(map, 150, 150);
		// The latest dialog is the second POI's, already closed by its OK button; a new dialog
		// from this tap would be showing, so isShowing false means the tap added nothing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		List<POI> pois = new ArrayList<POI>();
		// Only POI items are kept, in the order MapHost.items returns them, which must match the
		// order they were added.
		for (LabeledItem item : MapHost.items(map, LabeledItem.class)) {
			if (item instanceof POI) {
				pois.add((POI) item);
			}
		}
		assertEquals(2, pois.size());
		assertPOI(pois.get(0), "西湖", "公园", westLake);
		assertPOI(pois.get(1), "鼓山", "景区", drum);
	}

	// 任务15 的分支：点中已有的项或拖动地图时不添加兴趣点
	@Test
	public void poiToolIgnoresTapsOnItemsAndDrags() {
		GPSMap map = MapHost.showMap();
		map.installPOIAddingTool();
		tool(map, "POIAdding").setChecked(true);
		map.showHighlightFlag("旗", 119.29, 26.08, null);
		// The test takes the first LabeledItem as the flag and turns its point into pixels to aim
		// a tap at its icon.
		Point flag = map.getProjection().toPixels(MapHost.items(map, LabeledItem.class).get(0).getPoint(), null);
		// 20 px right of the point stays inside a 48-px icon if it spans 24 px each side, so this
		// tap hits the item and must not open the dialog.
		MapHost.tap(map, flag.x + 20, flag.y);	// 点在旗帜图标上（图标 48x48）
		// A 50 x 40 px drag goes past the touch slop, so it counts as a move, not a tap.
		MapHost.drag(map, 200, 300, 250, 340);
		// No dialog has been made yet in this test, so null shows neither gesture asked for a POI.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A tap on empty map with the tool still checked must open the dialog, proving the tool
		// was active for the ignored gestures.
		MapHost.tap(map, 250, 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("添加兴趣点", shadowOf(dialog).getTitle());
	}

	// 任务16
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void measuringToolDrawsTheLineAndToastsItsLength() {
		// Native graphics make MapHost.draw produce real pixels for assertInk to read.
		GPSMap map = MapHost.showMap();
		map.installMeasuringTool();
		CheckBox tool = tool(map, "Measuring");
		tool.performClick();
		assertEquals("在地图上多次点击连成的线段，计算对应距离。", ShadowToast.getTextOfLatestToast());

		// The first tap only sets a start point, so the toast asks for the next one instead of
		// giving a length.
		MapHost.tap(map, 60, 100);
		assertEquals("请点击下一个点构成连续的线段以便测量长度。", ShadowToast.getTextOfLatestToast());
		MapHost.tap(map, 160, 100);
		// METRES_PER_PIXEL is the Mercator circumference spread over 256 << 14 = 4194304 pixels,
		// about 9.55 m; the taps are 100 px apart, so the toast must read about 955 m, with no
		// latitude correction.
		assertEquals(100 * METRES_PER_PIXEL, metres(ShadowToast.getTextOfLatestToast()), 1e-6);
		MapHost.tap(map, 160, 300);
		// The third tap is 200 px below the second; expecting 300 px worth of metres shows the
		// toast gives the running total, not the last segment.
		assertEquals(300 * METRES_PER_PIXEL, metres(ShadowToast.getTextOfLatestToast()), 1e-6);

		// 两段线画在地图上，三个节点
		Bitmap bitmap = MapHost.draw(map);
		// (110, 100) is the middle of the first segment and (160, 200) of the second, so each
		// segment must be drawn.
		assertInk(bitmap, 110, 100, true);
		assertInk(bitmap, 160, 200, true);
		// One MeasuringNode per tap.
		assertEquals(3, measuringNodes(map));

		// 取消选中：线和节点清除
		tool.performClick();
		bitmap = MapHost.draw(map);
		assertInk(bitmap, 110, 100, false);
		assertInk(bitmap, 160, 200, false);
		assertEquals(0, measuringNodes(map));

		// 选中时卸载：量算清除，之后的点击不再量算；共用的图层（车辆轨迹）留在地图上
		List<Overlay> layers = new ArrayList<Overlay>(map.getOverlays());
		tool.performClick();
		// This tap makes a node, so the uninstall below happens mid-measurement.
		MapHost.tap(map, 60, 100);
		map.unInstallMeasuringTool();
		assertNull(tool.getParent());
		assertEquals(layers, map.getOverlays());
		// A tap after uninstall must not start a new measurement.
		MapHost.tap(map, 160, 100);
		assertEquals(0, measuringNodes(map));

		// 没有可共用的图层时，工具自己加入的图层在卸载时移除
		List<Overlay> ownLayers = new ArrayList<Overlay>();
		// Built directly on an empty layer list, this tool has no shared layer to reuse, so
		// whatever it adds in install must be gone after unInstall.
		MeasuringTool bare = new MeasuringTool(map.getContext(), map.getProjection(), ownLayers, new Adjuster(map.getProjection()));
		bare.install();
		bare.unInstall();
		assertTrue(ownLayers.isEmpty());
	}

	// 任务15、16 共用的分支：选中一个工具时另一个工具取消选中，触摸交给选中的工具
	@Test
	public void checkingOneToolUnchecksTheOther() {
		GPSMap map = MapHost.showMap();
		map.installPOIAddingTool();
		map.installMeasuringTool();
		CheckBox poiTool = tool(map, "POIAdding");
		CheckBox measuringTool = tool(map, "Measuring");

		poiTool.setChecked(true);
		// Checking the measuring tool while the POI tool is checked must uncheck the POI tool.
		measuringTool.setChecked(true);
		assertFalse(poiTool.isChecked());
		// The tap goes to the measuring tool only: one node and no POI dialog.
		MapHost.tap(map, 100, 100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, measuringNodes(map));

		// Switching back unchecks the measuring tool, and that also clears its node.
		poiTool.setChecked(true);
		assertFalse(measuringTool.isChecked());
		assertEquals(0, measuringNodes(map));
		// Now the tap must open the POI dialog and add no measuring node.
		MapHost.tap(map, 100, 100);
		assertEquals(0, measuringNodes(map));
		assertEquals("添加兴趣点", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	// 任务19
	@Test
	public void ownTouchToolGetsTheMapsTouchesUntilCleared() {
		GPSMap map = MapHost.showMap();
		List<String> first = new ArrayList<String>(), second = new ArrayList<String>();
		map.setCurrentTouchTool(recorder(first));
		MapHost.tap(map, 50, 60);
		// A tap is exactly a down (0) and an up (1) at the same point.
		assertEquals("[0@50,60, 1@50,60]", first.toString());

		map.setCurrentTouchTool(recorder(second));
		// A 40-px drag arrives as down, four 10-px moves and up; only the newer tool gets them,
		// since first stays at two entries.
		MapHost.drag(map, 100, 100, 140, 100);
		assertEquals(2, first.size());
		assertEquals("[0@100,100, 2@110,100, 2@120,100, 2@130,100, 2@140,100, 1@140,100]", second.toString());

		// 空工具被拒绝，原工具不变
		try {
			// A null tool must be refused with NullPointerException; fail throws AssertionError,
			// which this catch does not swallow.
			map.setCurrentTouchTool(null);
			fail("空的触摸工具应被拒绝");
		} catch (NullPointerException e) {
			// 预期
		}
		// The second recorder is still installed, so this tap adds a down and an up: 6 + 2 = 8.
		MapHost.tap(map, 70, 80);
		assertEquals(8, second.size());

		// After clearCurrentTool no tool gets events, so the count stays at 8.
		map.clearCurrentTool();
		MapHost.tap(map, 70, 80);
		assertEquals(8, second.size());
	}

	/**
	 * The TouchTool built here has lifecycle methods that do nothing; onTapEvent logs action@x,y
	 * with the masked action code and coordinates rounded to whole pixels, e.g. 2@110,100.
	 */
	private static TouchTool recorder(final List<String> events) {
		return new TouchTool() {
			public void install() {
			}

			public void unInstall() {
			}

			public void clear() {
			}

			public void onTapEvent(MotionEvent event) {
				events.add(event.getActionMasked() + "@" + Math.round(event.getX()) + "," + Math.round(event.getY()));
			}
		};
	}

	/** 点击地图，在弹出的“添加兴趣点”对话框中输入名称和内容并确定 */
	private static void addPOIByTapping(GPSMap map, int x, int y, String name, String content) {
		// The title is checked first, so a wrong dialog fails here rather than at the field
		// lookups.
		MapHost.tap(map, x, y);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("添加兴趣点", shadowOf(dialog).getTitle());
		List<EditText> fields = new ArrayList<EditText>();
		collectEditTexts(shadowOf(dialog).getView(), fields);
		// Field order follows the depth-first walk of collectEditTexts: the first EditText is the
		// name, the second the content.
		fields.get(0).setText(name);
		fields.get(1).setText(content);
		// Clicking the positive button is what makes the dialog add the POI.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MapHost.idle();
	}

	/**
	 * Walks the tree depth first, adding each EditText in child order; an EditText's own children
	 * are not searched, and views of other types are skipped.
	 */
	private static void collectEditTexts(View view, List<EditText> out) {
		if (view instanceof EditText) {
			out.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectEditTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	private static void assertPOI(POI poi, String name, String content, GeoPoint at) {
		assertEquals(name, poi.getPOIName());
		assertEquals(content, poi.getSnippet());
		assertEquals(at.getLatitude(), poi.getPoint().getLatitude(), 1e-9);
		assertEquals(at.getLongitude(), poi.getPoint().getLongitude(), 1e-9);
	}

	/**
	 * Searches only the map's direct children and returns the first CheckBox whose text matches;
	 * with none, the test fails with an AssertionError.
	 */
	private static CheckBox tool(GPSMap map, String text) {
		for (int i = 0; i < map.getChildCount(); i++) {
			View child = map.getChildAt(i);
			if (child instanceof CheckBox && text.equals(((CheckBox) child).getText().toString())) {
				return (CheckBox) child;
			}
		}
		throw new AssertionError("地图上没有工具 " + text);
	}

	private static int measuringNodes(GPSMap map) {
		int count = 0;
		for (LabeledItem item : MapHost.items(map, LabeledItem.class)) {
			if (item instanceof MeasuringNode) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Expects a toast such as 955.4米: the last character must be 米 and the rest must parse as a
	 * double, or the test fails.
	 */
	private static double metres(String toast) {
		assertTrue(toast, toast.endsWith("米"));
		return Double.parseDouble(toast.substring(0, toast.length() - 1));
	}

	/** 该像素是否画上了东西（没有底图瓦片时地图是透明的） */
	private static void assertInk(Bitmap bitmap, int x, int y, boolean expected) {
		// Ink means a non-transparent pixel with red below 64, so a blank, tileless map does not
		// count; the hex pixel is the failure message.
		int pixel = bitmap.getPixel(x, y);
		assertEquals(Integer.toHexString(pixel), expected, Color.alpha(pixel) > 0 && Color.red(pixel) < 64);
	}

	/**
	 * Compares all four edges as one string, so a failure shows the whole frame at once.
	 */
	private static void assertFrame(View view, int left, int top, int right, int bottom) {
		assertEquals(left + "," + top + "," + right + "," + bottom,
				view.getLeft() + "," + view.getTop() + "," + view.getRight() + "," + view.getBottom());
	}
}
