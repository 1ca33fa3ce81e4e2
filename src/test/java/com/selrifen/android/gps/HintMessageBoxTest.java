/*
 * Checks that HintMessageBox.show keeps one AlertDialog per Activity, updating its title and
 * message on each call, and builds a new one when shown from a different Activity. Because the
 * dialog is held in a static field, the @After step clears it by reflection so that state does not
 * carry into later tests.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * 任务23：提示框（HintMessageBox.show）。
 */
@RunWith(RobolectricTestRunner.class)
public class HintMessageBoxTest {

	/** 对话框是静态字段：测试后清掉，免得别的测试拿到属于已结束 Activity 的对话框 */
	@After
	public void forgetDialog() throws Exception {
		Field field = HintMessageBox.class.getDeclaredField("alertDialog");
		field.setAccessible(true);
		// Passing null as the target object sets the static field.
		field.set(null, null);
	}

	@Test
	public void oneDialogIsReusedWithTheLatestTitleAndMessage() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		HintMessageBox.show(activity, "提示", "车辆已离线");
		// Drains the main looper so any work that show posts there has run before the latest
		// dialog is read.
		MapHost.idle();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		assertEquals("车辆已离线", shadowOf(first).getMessage().toString());

		HintMessageBox.show(activity, "警告", "车辆超速");
		MapHost.idle();
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		// The same instance, not a second dialog, so the second call only replaced the title and
		// message.
		assertSame(first, second);
		assertTrue(second.isShowing());
		assertEquals("警告", shadowOf(second).getTitle().toString());
		assertEquals("车辆超速", shadowOf(second).getMessage().toString());
		// 显示过的对话框只有这一个
		assertEquals(Collections.singleton(first), new HashSet<Dialog>(ShadowDialog.getShownDialogs()));

		// 在另一个界面中显示：对话框属于那个界面，不是已关闭的界面
		activity.finish();
		HintMessageBox.show(Robolectric.setupActivity(Activity.class), "提示", "车辆已上线");
		MapHost.idle();
		AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
		// The first activity was finished, so showing from the new activity must create a new
		// dialog rather than reuse the stored one.
		assertNotSame(first, third);
		assertTrue(third.isShowing());
	}
}
