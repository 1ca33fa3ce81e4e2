/*
 * Robolectric tests for a paging view whose first three children are pages laid side by side. Its
 * fourth child holds one indicator image per page. The first test drives showNext and showPrevious
 * and checks page offsets, indicator colours, neighbour descriptions and the order of the changing
 * and changed callbacks. The second feeds synthetic touch sequences to check a fling, a long drag
 * and a short drag. Each move is followed by settle, so positions are read only after the
 * animation has finished.
 */
package com.callano.gis.android.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.example.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务28：翻页视图。
 */
@RunWith(RobolectricTestRunner.class)
public class ViewScrollerTest {

	@Test
	public void showNextAndPreviousMovePageIndicatorAndCallListeners() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.scroller);
		final ViewScroller scroller = (ViewScroller) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// 页的说明在代码中设：测试清单未写 minSdkVersion，aapt 会删去布局中的 android:contentDescription
		String[] titles = { "一", "二", "三" };
		for (int i = 0; i < 3; i++) {
			scroller.getChildAt(i).setContentDescription(titles[i]);
		}
		final List<String> calls = new ArrayList<String>();
		scroller.setChildChangingListener(new ViewScroller.ChildChangingListener() {
			public void onChildChanging() {
				calls.add("changing");
			}
		});
		scroller.setChildChangedListener(new ViewScroller.ChildChangedListener() {
			public void onChildChanged() {
				calls.add("changed");
			}
		});
		MapHost.idle();
		int width = scroller.getWidth();
		// After layout, page i sits at left i × width, so the current page is the one whose left
		// is 0.
		assertEquals(0, scroller.getChildAt(0).getLeft());
		assertEquals(width, scroller.getChildAt(1).getLeft());
		assertIndicator(scroller, 0);
		assertNull(scroller.getPreviousDescription());
		assertEquals("二", scroller.getNextDescription());

		// 第一页时不能再往前
		scroller.showPrevious();
		settle();
		// Moving back from the first page does nothing: no callback fires and no page moves.
		assertEquals("[]", calls.toString());
		assertEquals(0, scroller.getChildAt(0).getLeft());

		scroller.showNext();
		settle();
		assertEquals("[changing, changed]", calls.toString());
		// One step forward shifts every page one width to the left.
		assertEquals(-width, scroller.getChildAt(0).getLeft());
		assertEquals(0, scroller.getChildAt(1).getLeft());
		assertIndicator(scroller, 1);
		assertEquals("一", scroller.getPreviousDescription());
		assertEquals("三", scroller.getNextDescription());

		scroller.showNext();
		settle();
		// 最后一页时不能再往后
		scroller.showNext();
		settle();
		assertEquals(0, scroller.getChildAt(2).getLeft());
		assertIndicator(scroller, 2);
		assertNull(scroller.getNextDescription());
		// Two successful moves give four entries. The refused move at the last page added none.
		assertEquals(4, calls.size());

		scroller.showPrevious();
		settle();
		assertEquals("[changing, changed, changing, changed, changing, changed]", calls.toString());
		assertEquals(0, scroller.getChildAt(1).getLeft());
		assertIndicator(scroller, 1);

		// 从窗口移下再放回：指示图不重复
		ViewGroup content = (ViewGroup) scroller.getParent();
		content.removeView(scroller);
		content.addView(scroller);
		MapHost.idle();
		assertIndicator(scroller, 1);
	}

	@Test
	public void flingAndDragTurnPagesShortDragSnapsBack() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.scroller);
		ViewScroller scroller = (ViewScroller) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final List<String> calls = new ArrayList<String>();
		scroller.setChildChangedListener(new ViewScroller.ChildChangedListener() {
			public void onChildChanged() {
				calls.add("changed");
			}
		});
		MapHost.idle();
		int width = scroller.getWidth();

		// 快速向左划（fling），不足半屏也翻到下一页
		swipe(scroller, 200, 100, 4, 20);
		assertEquals(0, scroller.getChildAt(1).getLeft());
		assertIndicator(scroller, 1);
		// 慢慢向右拖过半屏：上一页
		swipe(scroller, 10, width - 10, 20, 100);
		assertEquals(0, scroller.getChildAt(0).getLeft());
		assertIndicator(scroller, 0);
		assertEquals("[changed, changed]", calls.toString());
		// 拖动不足半屏：退回原页
		swipe(scroller, width - 10, width - 60, 20, 100);
		assertEquals(0, scroller.getChildAt(0).getLeft());
		assertEquals(width, scroller.getChildAt(1).getLeft());
		assertEquals(2, calls.size());
	}

	/** 经由视图的触摸处理，从 fromX 划到 toX，分 steps 步、每步 stepMillis 毫秒 */
	private static void swipe(View view, float fromX, float toX, int steps, long stepMillis) {
		long time = SystemClock.uptimeMillis();
		// The loop sends steps + 2 events: DOWN at step 0, MOVE at steps 1 to steps, and an UP
		// that repeats the final position and time. With steps = 4 it sends 6 events.
		for (int step = 0; step <= steps + 1; step++) {
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(time, time + Math.min(step, steps) * stepMillis, action,
					fromX + (toX - fromX) * Math.min(step, steps) / steps, 100, 0);
			view.dispatchTouchEvent(event);
			// MotionEvent.obtain draws from a pool, so each event is recycled after it is
			// dispatched.
			event.recycle();
		}
		settle();
	}

	/** 像屏幕那样逐帧推进时钟，让翻页动画播完 */
	private static void settle() {
		// Advances the paused main looper by 500 ms of simulated time and runs every animation
		// frame due in that span.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void assertIndicator(ViewScroller scroller, int current) {
		ViewGroup indicators = (ViewGroup) scroller.getChildAt(3);
		assertEquals(3, indicators.getChildCount());
		for (int i = 0; i < 3; i++) {
			int color = ((ColorDrawable) ((ImageView) indicators.getChildAt(i)).getDrawable()).getColor();
			// The current page's indicator must be opaque white, and every other indicator opaque
			// grey.
			assertEquals("指示图 " + i, i == current ? 0xffffffff : 0xff888888, color);
		}
	}
}
