/*
 * Loads images stored beside this class as Drawables, with an option to rescale them to the map
 * width. The one-argument method resolves, decodes and closes the resource. The two-argument
 * method calls it and replaces a bitmap result with a scaled copy, returning any other drawable
 * unchanged.
 */
package com.selrifen.android.gps;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 
 * @class ExtendedImageDrawable
 * ExtendedImageDrawable 对象的功能是扩展系统自带的扩展对象。
 *
 */
public class ExtendedImageDrawable extends BitmapDrawable {

	public static Drawable createFromPackagePath(String urlPathInPackage) {
		
		// A relative name resolves against this package; a missing resource yields null, which
		// becomes a NullPointerException.
		URL url = ExtendedImageDrawable.class.getResource(urlPathInPackage);
		
		if (url == null) {
			throw new NullPointerException("图像文件的URL无效！");
		}
		
		InputStream is = null;
		
		try {
			is = url.openStream();
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage());
		}

		TypedValue value = new TypedValue();
		value.density = TypedValue.DENSITY_DEFAULT;
		
		// The stream is closed after decoding, and a failing close is ignored.
		Drawable drawable = Drawable.createFromResourceStream(null, value, is, url.getFile());
		try {
			is.close();
		} catch (IOException e) {
		}

		return drawable;
	}

	public static Drawable createFromPackagePath(String urlPathInPackage, int mapWidth) {
		
		Drawable drawable = createFromPackagePath(urlPathInPackage);
		
		if ((drawable != null) && (drawable instanceof BitmapDrawable)) {
			//按地图宽度缩放符号，以480像素屏宽为标准
			double standardWidth = 480;
			// The scale is taken against a 480-pixel width: mapWidth 720 gives 1.5, which turns a
			// 32x32 icon into 48x48. Sizes are truncated, and filter is off.
			double scale = mapWidth / standardWidth;
		    
			int width = (int)(drawable.getIntrinsicWidth() * scale);
			int height = (int)(drawable.getIntrinsicHeight() * scale);
			
			Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
			Bitmap bitmap = Bitmap.createScaledBitmap(bmp, width, height, false);
	        drawable = new BitmapDrawable(bitmap);
		}
    	
		return drawable;
	}
}
