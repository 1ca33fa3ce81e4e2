/*
 * Produces a copy of a stored bitmap with a short text mark drawn near its top-right corner; each
 * generate call makes a new bitmap of the same size and config and only reads the original.
 */
package com.callano.gis.android.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * 标志绘图生成器
 * @category Android UI API
 *
 */
public class MarkBitmapGenerator {
	/**
	 * 原始绘图
	 */
	protected Bitmap		mORIBitmap			= null;
	
	/**
	 * 标志绘图生成器
	 * @param oriBitmap 原始绘图
	 */
	public  MarkBitmapGenerator(Bitmap oriBitmap){
		mORIBitmap = oriBitmap;
	}
	
	/**
	 * 生成包含数字的绘图
	 * @param mark 标志
	 * 返回：包含数字的绘图
	 */
	public Bitmap generate(String mark){
		Bitmap numericBitmap = null;
		
		// With no source bitmap there is nothing to copy, so null is returned.
		if (mORIBitmap == null){
			return null;
		}
		
		int  width = mORIBitmap.getWidth();
		int  height = mORIBitmap.getHeight();
		Bitmap.Config	config = mORIBitmap.getConfig();
		
		//创建区域
		numericBitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(numericBitmap);
		
		//绘制原始绘图
		Paint  oriPaint = new Paint();
		oriPaint.setDither(true);
		oriPaint.setFilterBitmap(true);
		Rect  src = new Rect(0, 0, width, height);
		Rect  dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(mORIBitmap, src, dst, oriPaint);
		
		//绘制标志
		Paint  markPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DEV_KERN_TEXT_FLAG);
		markPaint.setColor(Color.RED);
		markPaint.setTextSize(10);
		markPaint.setTypeface(Typeface.DEFAULT_BOLD);
		
		// The text's left edge and baseline sit at integer three-quarters width and one-quarter
		// height, e.g. (30, 10) on a 40x40 bitmap, drawn in bold red at 10 px.
		canvas.drawText(mark, width*3/4, height/4, markPaint);
				
		return numericBitmap;
	}
}
