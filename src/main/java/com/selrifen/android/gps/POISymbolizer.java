/*
 * Loads POI marker drawables from the package through Symbolizer, with a fixed image path as the
 * default.
 */
package com.selrifen.android.gps;

import android.graphics.drawable.Drawable;

/**
 * 兴趣点符号化。
 * 
 *
 */
public class POISymbolizer {
	/**
	 * 构造兴趣点符号。
	 * 
	 * @param symbolUrlPath 兴趣点符号文件路径
	 * @return 兴趣点符号
	 */
	public static Drawable buildSymbol(String symbolUrlPath) {
		// Bounds of -24 to 24 centre a 48-pixel square on the POI point; a null result from the
		// lookup is returned as is, without bounds.
		Drawable poiMarkerSymbol = Symbolizer.buildSymbolInPackage(
				symbolUrlPath);
		//兴趣点符号的绘制位置。
		if(poiMarkerSymbol != null) 
			poiMarkerSymbol.setBounds(-24, -24, 24, 24);
		return poiMarkerSymbol;
	}
	/**
	 * 构造兴趣点默认符号。
	 * 
	 * @return 兴趣点符号
	 */
	public static Drawable buildSymbol() {
		return buildSymbol("symbols/POI/POI.png");
	}
}
