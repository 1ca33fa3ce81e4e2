/*
 * Builds the vehicle icons and paints for the map from the car type, the oil flag, GPS validity
 * and ACC state. Type 1 and any unknown type use icon directory 1, and type 2 uses directory 2, or
 * directory 3 when isOil is set. The icon methods build a resource path under symbols, load it
 * with Symbolizer and center its bounds with ItemizedOverlay.boundCenter. The paint methods only
 * pick a color and hand it to Symbolizer.
 */
package com.selrifen.android.gps;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.net.URL;

import org.mapsforge.android.maps.ItemizedOverlay;

/**
 * 
 * @class CarSymbolizer
 * CarSymbolizer 对象的功能是符号化车辆。
 *
 */
public class CarSymbolizer {
	
	/**
	 * The result path is symbols/<dir>/0.png when ACC is off, or symbols/<dir>/1<h>.png when it is
	 * on, where h is a heading index from 0 to 15. Type 1 takes this route even with invalid GPS.
	 * Any other type with invalid GPS gets symbols/1/2.png, the same file buildDefaultSymbol
	 * loads.
	 */
	public static Drawable buildSymbol(int carType, boolean isOil, boolean isGPSValid, boolean isACCOn, double lastDir) {
		//按照约定构造目录路径，其中数字间都以"/"分割
		String carSymbolPath = "symbols";
		
		if (carType == 1 || isGPSValid) {
			switch (carType) {
				//出租车
				case 1:
					carSymbolPath += "/1/";
					break;
				//危险品车
				case 2:
					if (isOil) {
						//运油车
						carSymbolPath += "/3/";
					} else {
						//普货车
						carSymbolPath += "/2/";
					}
					break;
				//默认为出租车
				default:
					carSymbolPath += "/1/";
					break;
			}
			
			if (!isACCOn) {
				//AccOff
				carSymbolPath += "0.png";
			} else {
				//AccOn
				//1.归整航向
				lastDir = lastDir % 360;
				// Java's % keeps the sign of the dividend, so -30 is still -30 after the line
				// above and becomes 330 here.
				if (lastDir < 0) {
					lastDir = lastDir + 360;
				}
				
				//2.获得航向（四舍五入到16个方向之一）
				int heading16 = (int)(lastDir / 22.5);
				double heading360 = heading16 * 22.5;
				
				if ((lastDir - heading360) > 11.25) {
					heading16 = (heading16 + 1) % 16;
				}
				
				carSymbolPath += ("1" + String.valueOf(heading16) + ".png");
			}
		//定位无效
		} else {
			//默认的为出租车定位信息
			carSymbolPath += "/1/2.png";
		}
		
		URL url = CarSymbolizer.class.getResource(carSymbolPath);        
		Drawable drawable = Symbolizer.buildSymbol(url);
		
		return ItemizedOverlay.boundCenter(drawable);
	}
	
	/**
	 * Chooses the directory the same way as buildSymbol but ignores heading and ACC, so every path
	 * ends in currentCarFlag.png. A non-taxi with invalid GPS falls back to directory 1.
	 */
	public static Drawable buildCurrentFlagSymbol(int carType, boolean isOil, boolean isGPSValid) {
		//按照约定构造目录路径，其中数字间都以"/"分割
		String highLightSymbolPath = "symbols";
		
		if (carType == 1 || isGPSValid) {
			switch (carType) {
				case 1:
					//出租车
					highLightSymbolPath += "/1/";
					break;
				case 2:
					if (isOil) {
						//运油车
						highLightSymbolPath += "/3/";
					} else {
						//普货车
						highLightSymbolPath += "/2/";
					}
					break;
				//默认为出租车
				default:
					highLightSymbolPath += "/1/";
					break;
			}
		} else {
			highLightSymbolPath += "/1/";
		}
		
		highLightSymbolPath += "currentCarFlag.png";
		
		Drawable drawable = Symbolizer.buildSymbol(CarSymbolizer.class.getResource(highLightSymbolPath));
		
		return ItemizedOverlay.boundCenter(drawable);
	}
	
	/**
	 * Builds a new flag on each call, then passes it first and the given car symbol second to
	 * Symbolizer.buildLayerDrawable.
	 */
	public static Drawable buildCurrentCarSymbol(int carType, boolean isOil, boolean isGPSValid, Drawable carSymbol) {
		Drawable currentFlagDrawable = buildCurrentFlagSymbol(carType, isOil, isGPSValid);
		return Symbolizer.buildLayerDrawable(currentFlagDrawable, carSymbol);
	}
	
	public static Paint buildPlateNumPaint() {
		return Symbolizer.buildTextPaint(Color.WHITE, 12f);
	}
	
	/**
	 * Blue by default. Type 1 is red whatever the flags. Type 2 is red when GPS is invalid;
	 * otherwise it is rgb(190,190,0) for oil and blue for anything else.
	 */
	public static Paint buildPlateNumBackPaint(int carType, boolean isOil, boolean isGPSValid) {
		int carColor = Color.BLUE;
		switch (carType) {
			//出租车
			case 1:
				carColor = Color.RED;
				break;
			//危险品车
			case 2:
				if (!isGPSValid) {
					carColor = Color.RED;
				} else {
					if (isOil) {
						carColor = Color.rgb(190, 190, 0);
					} else {
						carColor = Color.BLUE;
					}
				}
				break;
		}
		
		return Symbolizer.buildTextBackPaint(carColor);
	}
	
	/**
	 * Only type 1 gets a red line; every other type, including 2, gets blue.
	 */
	public static Paint buildTrackPaint(int carType) {
		Paint paint = null;

		switch (carType) {
			//出租车
			case 1:
				paint = Symbolizer.buildLinePaint(Color.RED);
				break;
			//危险品车
			case 2:
				paint = Symbolizer.buildLinePaint(Color.BLUE);
				break;
			default:
				paint = Symbolizer.buildLinePaint(Color.BLUE);
				break;
		}
		
		return paint;
	}
	
	public static Drawable buildDefaultSymbol() {
		return Symbolizer.buildSymbolInPackage("symbols/1/2.png");
	}
	
	public static Drawable buildExpanderSymbol() {
		return Symbolizer.buildNinePatchDrawableSymbolInPackage("buttonImages/expander.9.png");
	}
	
	public static Paint buildDefaultTrackPaint() {
		return Symbolizer.buildLinePaint(Color.BLUE);
	}
	
	public static Paint buildDefaultLabelPaint() {
		return Symbolizer.buildTextPaint(Color.WHITE, 12f);
	}
	
	public static Paint buildDefaultLabelBackPaint() {
		return Symbolizer.buildTextBackPaint(Color.BLUE);
	}
}
