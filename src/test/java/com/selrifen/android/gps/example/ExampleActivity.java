/*
 * Runs the README example: inflates R.layout.example, whose root is the GPSMap, makes it the
 * content view, then puts a car with its three-point track and a flag on the map.
 */
package com.selrifen.android.gps.example;

import android.app.Activity;
import android.os.Bundle;

import com.selrifen.android.gps.GPSMap;

/**
 * README 中的例子：布局中声明地图，再显示一辆车及其轨迹和一面旗帜。
 */
public class ExampleActivity extends Activity {
	protected GPSMap mMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GPSMap 自己读取布局属性（不带 android:id），所以直接取布局的根视图
		mMap = (GPSMap) getLayoutInflater().inflate(R.layout.example, null);
		setContentView(mMap);

		// 车牌“闽A12345”的车沿轨迹行驶到最后一点，方向90度
		mMap.showTrack("闽A12345", new double[] { 119.29, 119.30, 119.31 }, new double[] { 26.07, 26.08, 26.08 }, 90,
				0, false, "行驶中", 1, 0, false, true, true, true, "car1");
		// 旗帜
		mMap.showFlag("西湖", 119.295, 26.09, "symbols/POI/POI.png");
	}
}
