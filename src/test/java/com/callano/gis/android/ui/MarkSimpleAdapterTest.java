/*
 * Robolectric test for a list adapter that draws each row's number onto that row's image. Native
 * graphics mode is set so drawing produces real pixels. Rows come from maps whose "no" key holds
 * the mark. The test compares each row's bitmap with the pin drawable.
 */
package com.callano.gis.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrifen.android.gps.MapHost;
import com.selrifen.android.gps.example.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务26：带编号的列表图像。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkSimpleAdapterTest {

	@Test
	public void rowImagesAreRedrawnWithTheirMarks() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<Map<String, String>> data = List.of(Map.of("name", "甲", "no", "1"), Map.of("name", "乙", "no", "2"),
				Map.of("name", "丙"));
		ListView list = MapHost.show(activity, new ListView(activity));
		list.setAdapter(new MarkSimpleAdapter(activity, data, R.layout.item, new String[] { "name" },
				new int[] { R.id.caption }, "no"));
		MapHost.idle();

		Bitmap pin = ((BitmapDrawable) activity.getDrawable(R.drawable.pin)).getBitmap();
		Bitmap one = image(list, 0);
		Bitmap two = image(list, 1);
		assertEquals("甲", ((TextView) list.getChildAt(0).findViewById(R.id.caption)).getText().toString());
		// 编号以红字画在图像右上角，原图其余部分保留
		assertTrue(hasRed(one));
		// Pixel (5, 40) is expected to lie outside the drawn mark, so it must still equal the
		// pin's pixel there.
		assertEquals(pin.getPixel(5, 40), one.getPixel(5, 40));
		// Marks 1 and 2 differ, so the two redrawn bitmaps must differ as well.
		assertFalse(one.sameAs(two));
		// 没有编号的行保留原图
		assertSame(pin, image(list, 2));
	}

	private static Bitmap image(ListView list, int row) {
		return ((BitmapDrawable) ((ImageView) list.getChildAt(row).findViewById(R.id.image)).getDrawable()).getBitmap();
	}

	private static boolean hasRed(Bitmap bitmap) {
		// Only the top-right quarter is scanned. A pixel counts as red when its red is above 150
		// and its blue is below 100; green is ignored.
		for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight() / 2; y++) {
				int pixel = bitmap.getPixel(x, y);
				if (Color.red(pixel) > 150 && Color.blue(pixel) < 100) {
					return true;
				}
			}
		}
		return false;
	}
}
