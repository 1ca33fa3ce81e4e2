/*
 * Builds the measuring node marker and the black paint used for measuring lines.
 */
package com.selrifen.android.gps;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class MeasuringSymbolizer {
	public static Drawable buildMeasuringNodeSymbol() {
		Drawable measuringNodeSymbol = Symbolizer.buildSymbolInPackage("symbols/Measuring/measuringNode.png");
		// Bounds from -12 to 12 center the 24-pixel symbol on the anchor: drawn at canvas x 100 it
		// spans 88 to 112.
		measuringNodeSymbol.setBounds(-12, -12, 12, 12);
		
		return measuringNodeSymbol;
	}
	
	public static Paint buildMeasuringLinePaint() {
		return Symbolizer.buildLinePaint(Color.BLACK);
	}
}
