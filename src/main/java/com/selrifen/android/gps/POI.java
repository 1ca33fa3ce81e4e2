package com.selrifen.android.gps;

import android.graphics.drawable.Drawable;

import org.mapsforge.android.maps.GeoPoint;

/**
 * 兴趣点（POI）。
 * 
 *
 */
public class POI extends LabeledItem {
	//兴趣点的唯一名称。
	private String poiName = null;
	/**
	 * 构造函数。
	 * 
	 * @param initPoint 兴趣点位置
	 * @param initPoiName 兴趣点名称
	 * @param initHintText 文本提示信息。
	 * @param markerSymbolPath 兴趣点符号文件路径
	 */
	public POI(GeoPoint initPoint, String initPoiName,
			String initHintText, String markerSymbolPath) {
		super(initPoint, initPoiName, initHintText);		
		// The name is also the key in POIContainer, so adding a second POI with the same name
		// replaces the first.
		poiName = initPoiName;
		Drawable poiMarkerSymbol = null;
		// A null or empty path falls back to the default POI symbol.
		if(markerSymbolPath != null && 
				markerSymbolPath.length() > 0) {
			poiMarkerSymbol = POISymbolizer.buildSymbol(markerSymbolPath);
		} else {
			poiMarkerSymbol = POISymbolizer.buildSymbol();
		}
		//设置兴趣点的符号。
		setMarker(poiMarkerSymbol);
	}
	
	/**
	 * 获取兴趣点名称。
	 * 
	 * @return 兴趣点名称
	 */
	public String getPOIName() {
		return poiName;
	}

}
