/*
 * Robolectric test for a grouped grid view built from a map of group titles to keyed items. It
 * sets the title and item layouts, registers two click listeners and supplies two groups. It then
 * checks the rows of the table built inside the view, the report produced by tapping one cell, and
 * that empty data removes every row.
 */
package com.callano.gis.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.example.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务24：内容分组视图。
 */
@RunWith(RobolectricTestRunner.class)
public class ContentGroupsViewTest {

	@Test
	public void groupsWrapAtColumnCountAndClickReportsKeyAndItem() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.content_groups);
		ContentGroupsView view = (ContentGroupsView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The asserts below look up these same ids, R.id.title and R.id.caption, inside each title
		// row and each cell.
		view.setGroupTitleViewID(R.layout.group_title);
		view.setGroupTitleCaptionViewID(R.id.title);
		view.setDataItemViewID(R.layout.item);
		view.setDataItemCaptionViewID(R.id.caption);
		final List<String> clicks = new ArrayList<String>();
		// Two listeners are registered so the test can show that each one receives the click, in
		// registration order, tagged with its index n.
		for (int i = 0; i < 2; i++) {
			final int n = i;
			view.addOnItemClickListener(new ContentGroupsView.OnItemClickListener() {
				public void onItemClick(View v, String key, Object dataItem) {
					clicks.add(n + ":" + key + "=" + dataItem);
				}
			});
		}

		// LinkedHashMap keeps insertion order, and the assertions rely on that order for group and
		// item positions.
		Map<String, Map<String, Object>> data = new LinkedHashMap<String, Map<String, Object>>();
		Map<String, Object> fruits = new LinkedHashMap<String, Object>();
		fruits.put("a", "苹果");
		fruits.put("b", "香蕉");
		fruits.put("c", "橙子");
		Map<String, Object> tools = new LinkedHashMap<String, Object>();
		tools.put("d", "锤子");
		data.put("水果", fruits);
		data.put("工具", tools);
		view.setData(data);
		MapHost.idle();

		// 标题、两格一行（columnCount="2"）、余下一格一行；第二组同样
		ViewGroup table = (ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
		// Five rows are expected. Fruits give a title row, then a row of 2 and a row of 1 (three
		// items in two columns). Tools give a title row and a row of 1.
		assertEquals(5, table.getChildCount());
		assertEquals("水果", text(table.getChildAt(0), R.id.title));
		TableRow row = (TableRow) table.getChildAt(1);
		assertEquals(2, row.getChildCount());
		assertEquals("苹果", text(row.getChildAt(0), R.id.caption));
		assertEquals("香蕉", text(row.getChildAt(1), R.id.caption));
		assertEquals(1, ((TableRow) table.getChildAt(2)).getChildCount());
		assertEquals("橙子", text(((TableRow) table.getChildAt(2)).getChildAt(0), R.id.caption));
		assertEquals("工具", text(table.getChildAt(3), R.id.title));
		assertEquals("锤子", text(((TableRow) table.getChildAt(4)).getChildAt(0), R.id.caption));

		// 点击“香蕉”所在的格子：每个监听器得到键与数据项
		View cell = row.getChildAt(1);
		int[] at = new int[2];
		int[] origin = new int[2];
		cell.getLocationInWindow(at);
		view.getLocationInWindow(origin);
		// The tap point is the cell's centre in window coordinates minus the view's own window
		// position, because the tap is dispatched to the view.
		MapHost.tap(view, at[0] - origin[0] + cell.getWidth() / 2, at[1] - origin[1] + cell.getHeight() / 2);
		// Both listeners report key b and the item 香蕉, in the order they were added.
		assertEquals("[0:b=香蕉, 1:b=香蕉]", clicks.toString());

		// 空数据清空视图
		view.setData(new LinkedHashMap<String, Map<String, Object>>());
		// The same table reference is checked again, so empty data must empty the existing table
		// in place.
		assertEquals(0, table.getChildCount());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
