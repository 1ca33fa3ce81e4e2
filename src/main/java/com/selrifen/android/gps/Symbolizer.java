/*
 * Static factory helpers that build Paint objects for text, lines and fills, and Drawables loaded
 * from image URLs or from class-path resource names. The URL loaders open a stream, decode it and
 * close it, returning null when the stream cannot be opened; the package helpers resolve a name to
 * a URL and then call them. buildNinePatchDrawableSymbol also returns null when the image has no
 * nine-patch chunk, which lets callers fall back to buildSymbol.
 */
package com.selrifen.android.gps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 符号化器。
 */
public class Symbolizer {
	
	/**
	 * 构建文本画刷。
	 * @param color 颜色。
	 * @param textSize 字体大小（单位：像素）。
	 * @return 画刷，参见{@link Paint}。
	 */
	public static Paint buildTextPaint(int color,float textSize){
		
		Paint paint=new Paint();
		
		paint.setColor(color);
		paint.setTextSize(textSize);

		return paint;
	}
	
	
	/**
	 * 构建文本底色。
	 * @param color 底色。
	 * @return 画刷，参见{@link Paint}。
	 */
	public static Paint buildTextBackPaint(int color){
		
		// Anti-aliased fill-and-stroke paint drawn under text.
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(color);
		// setAlpha after setColor replaces the colour's own alpha with 160 of 255.
		paint.setAlpha(160);
		paint.setStrokeWidth(2);
		paint.setStrokeJoin(Paint.Join.ROUND);
		// A white 2-px blur shadow surrounds the shape.
		paint.setShadowLayer(2, 0, 0, Color.WHITE);
		
		return paint;
	}
	
	/**
	 * 构件Drawable资源。
	 * @param symbolURL 标号资源统一资源定位器，参见{@link URL}。
	 * @return Drawable标号，参见{@link Drawable}。
	 */
	public static Drawable buildSymbol(URL symbolURL){
		if(symbolURL==null){
			throw new NullPointerException("图标资源不可用！");
		}
		
		Drawable resultDrawable=null;
		InputStream symbolStream=null;
		try {
			symbolStream = symbolURL.openStream();
		} catch (IOException e) {
			// A URL that cannot be opened yields null instead of an exception; only a null URL
			// throws.
			return resultDrawable;
		}
		
		TypedValue typedValue = new TypedValue();
		// Default density tells the decoder the image is at baseline density.
		typedValue.density = TypedValue.DENSITY_DEFAULT;
		
		// The URL's file part is passed as the source name, with no Resources object.
		resultDrawable = Drawable.createFromResourceStream(null,
				typedValue, symbolStream,symbolURL.getFile());
		try {
			symbolStream.close();
		} catch (IOException e) {
		}
		
		return resultDrawable;
	}
	
	/**
	 * 构件NinePatchDrawable资源。
	 * @param symbolURL 标号资源统一资源定位器，参见{@link URL}。
	 * @return NinePatchDrawable标号，参见{@link NinePatchDrawable}。
	 */
	public static NinePatchDrawable buildNinePatchDrawableSymbol(URL symbolURL){
		if(symbolURL==null){
			throw new NullPointerException("9Patch图标资源不可用！");
		}
		NinePatchDrawable drawable=null;
		InputStream stream = null;
		try {
			stream = symbolURL.openStream();
		} catch (IOException e) {
			return drawable;
		}
		// The stream is closed right after decoding, before the chunk is checked.
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (IOException e) {
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		// Images without a valid nine-patch chunk return null, not a plain drawable.
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			drawable = new NinePatchDrawable(bitmap, chunk,
					new Rect(), null);
		}
		return drawable;
	}
	
	/**
	 * 构件Drawable资源。
	 * @param src 标号资源统一资源定位器，参见{@link URL}。
	 * @return Drawable标号，参见{@link Drawable}。
	 */
	public static Drawable buildSymbolInPackage(String src){
		// The name is resolved relative to MeasuringSymbolizer's package, so a relative src is
		// looked up there; an unresolved name throws with the name in the message.
		final URL symbolUrl=MeasuringSymbolizer.class.getResource(src);
		if(symbolUrl==null){
			throw new NullPointerException("URL:\""+src+"\"无效！");
		}
		return buildSymbol(symbolUrl);
	}
	
	/**
	 * 构建NinePatchDrawable资源。
	 * @param src 标号资源统一资源定位器，参见{@link URL}。
	 * @return NinePatchDrawable标号，参见{@link NinePatchDrawable}。
	 */
	public static NinePatchDrawable buildNinePatchDrawableSymbolInPackage(String src){
		final URL symbolUrl=MeasuringSymbolizer.class.getResource(src);
		if(symbolUrl==null){
			throw new NullPointerException("URL:\""+src+"\"无效！");
		}
		return buildNinePatchDrawableSymbol(symbolUrl);
	}
	
	/**
	 * 构建多层资源。
	 * @param bottonDrawable 底层图标，参见{@link Drawable}。
	 * @param topDrawable 顶层图标，参见{@link Drawable}。
	 * @return 多层图标，参见{@link LayerDrawable}。
	 */
	public static LayerDrawable buildLayerDrawable(Drawable bottonDrawable,Drawable topDrawable){
		// Array order sets drawing order: the first element is drawn underneath the second.
		Drawable[] layers=new Drawable[]{bottonDrawable,topDrawable};  
		return new LayerDrawable(layers);
	}

	
	/**
	 * 构建线画刷。
	 * @param color 颜色。
	 * @return 画刷，参见{@link Paint}。
	 */
	public static Paint buildLinePaint(int color) {
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		// Translucent stroke: alpha 160 replaces the colour's alpha, with a 4-px round-joined
		// line.
		paint.setAlpha(160);
		paint.setStrokeWidth(4);
		paint.setStrokeJoin(Paint.Join.ROUND);
		
		return paint;
	}
	
	
	/**
	 * 构建填充画刷。
	 * @param color 填充颜色。
	 * @return 画刷，参见{@link Paint}。
	 */
	public static Paint buildFillPaint(int color) {
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		// Fill at alpha 125, about half opaque, whatever alpha the colour had.
		paint.setAlpha(125);
		
		return paint;
	}

}
