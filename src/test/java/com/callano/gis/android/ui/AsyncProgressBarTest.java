/*
 * Robolectric test for a progress bar that advances by itself after startProgress. It inflates the
 * bar from a layout and pumps the main looper through MapHost.idle while sleeping in real time. It
 * checks that progress stops at max, runs again from zero, and stays frozen after stopProgress.
 */
package com.callano.gis.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务27：自走进度条。
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncProgressBarTest {

	@Test
	public void progressAdvancesToMaxAndStopProgressEndsIt() throws InterruptedException {
		AsyncProgressBar bar = show();
		bar.startProgress();
		// 每 50 毫秒前进一步（布局中 max="5"），停在 max
		int seen = waitFor(bar, 5);
		assertEquals(5, bar.getProgress());
		// At least three bits must be set, meaning at least three distinct progress values were
		// observed, so the bar did not jump straight to max. The binary string is shown if the
		// assertion fails.
		assertTrue(Integer.toBinaryString(seen), Integer.bitCount(seen) >= 3);
		Thread.sleep(200);
		MapHost.idle();
		assertEquals(5, bar.getProgress());
		// 再次开始：从头再走到 max
		bar.setProgress(0);
		bar.startProgress();
		waitFor(bar, 5);
		assertEquals(5, bar.getProgress());

		// stopProgress：进度不再前进
		bar = show();
		// A max of 1000 keeps the bar far from finishing, so a value that stops changing can only
		// come from stopProgress.
		bar.setMax(1000);
		bar.startProgress();
		waitFor(bar, 2);
		bar.stopProgress();
		Thread.sleep(200);
		MapHost.idle();
		int stopped = bar.getProgress();
		Thread.sleep(200);
		MapHost.idle();
		assertEquals(stopped, bar.getProgress());
	}

	/** 等进度到 progress（至多 3 秒），返回其间见到的进度值（按位） */
	private static int waitFor(AsyncProgressBar bar, int progress) throws InterruptedException {
		int seen = 0;
		// The loop ends when the target is reached or after 3000 ms of wall-clock time, so a
		// stalled bar fails the following assertion instead of hanging.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && bar.getProgress() < progress;) {
			Thread.sleep(20);
			MapHost.idle();
			// Each observed value sets bit 1 << progress. For example, seeing 2 and then 5 gives
			// binary 100100.
			seen |= 1 << bar.getProgress();
		}
		return seen;
	}

	private static AsyncProgressBar show() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		activity.setContentView(R.layout.progress);
		return (AsyncProgressBar) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
