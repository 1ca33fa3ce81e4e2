/*
 * Map item for one measuring point, with hint hiding turned on and a marker built by a fresh call
 * to the measuring symbol builder.
 */
package com.selrifen.android.gps;

import android.graphics.drawable.Drawable;

import org.mapsforge.android.maps.GeoPoint;

public class MeasuringNode extends LabeledItem {

	public MeasuringNode(GeoPoint point) {
		super(point, "", "");
		
		super.setHintHiding(true);
		
		Drawable measuringSymbol = MeasuringSymbolizer.buildMeasuringNodeSymbol();
		super.setMarker(measuringSymbol);
	}
}
