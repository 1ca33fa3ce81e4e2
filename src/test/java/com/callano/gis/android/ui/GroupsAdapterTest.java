/*
 * Robolectric test for an adapter that shows each group as one row holding its own inner ListView.
 * Two groups of single-key maps go into an outer ListView. The test checks that each inner list,
 * found by R.id.group_list, has one item row per map, with the name bound to R.id.caption.
 */
package com.callano.gis.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.example.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务25：分组列表。
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsAdapterTest {

	@Test
	public void eachGroupListGetsItsRowsThroughTheGroupLayout() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<List<? extends Map<String, ?>>> data = new ArrayList<List<? extends Map<String, ?>>>();
		data.add(List.of(Collections.singletonMap("name", "苹果"), Collections.singletonMap("name", "香蕉")));
		data.add(List.of(Collections.singletonMap("name", "锤子")));
		ListView list = MapHost.show(activity, new ListView(activity));
		// The arguments here are the group layout, two null arguments, the id of the inner list
		// inside that layout, and the item layout. The from keys and the to view ids are then
		// paired by position.
		list.setAdapter(new GroupsAdapter(activity, data, R.layout.group, null, null, R.id.group_list,
				R.layout.item, new String[] { "name" }, new int[] { R.id.caption }));
		MapHost.idle();

		// Two groups give two outer rows. List.of keeps the order of groups and items, and the
		// index checks below rely on it.
		assertEquals(2, list.getChildCount());
		ListView first = (ListView) list.getChildAt(0).findViewById(R.id.group_list);
		ListView second = (ListView) list.getChildAt(1).findViewById(R.id.group_list);
		assertEquals(2, first.getChildCount());
		assertEquals("苹果", ((TextView) first.getChildAt(0).findViewById(R.id.caption)).getText().toString());
		assertEquals("香蕉", ((TextView) first.getChildAt(1).findViewById(R.id.caption)).getText().toString());
		assertEquals(1, second.getChildCount());
		assertEquals("锤子", ((TextView) second.getChildAt(0).findViewById(R.id.caption)).getText().toString());
	}
}
