/*
 * Turns short taps on the map into measuring points. install creates the MeasuringContainer that
 * owns the line, and onTapEvent pairs each ACTION_DOWN with the ACTION_UP that follows it to
 * decide whether a tap happened. The tapped pixel is converted to a GeoPoint through the
 * projection and appended to the line. A toast then shows either the total length or a prompt for
 * the next point. Until install is called, taps and clear do nothing.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;
import org.mapsforge.android.maps.Projection;

/**
 * 量测工具。
 *
 */
public class MeasuringTool implements TouchTool {
	//地图视图中由映射引擎支持的管理地图图层的类
	private List<Overlay> maplays = null;
	//绘制位置纠偏类，在不同地图系统里呈现的地图不同，需要进行纠偏，GPS信息用于修正位置，
	//通常GPS为全球通用GPS系统坐标，而一般要显示的地图为经过国家别局“纠偏”后的国家坐标或其
	//它经过加密的地图，此时需要根据具体的需求将GPS位置纠偏到要显示的地图坐标系内。
	private Adjuster adjuster = null;			
	//测量线集合类
	private MeasuringContainer measuringContainer = null;
	//位置
	private GeoPoint location = null;
	//经纬度值到像素值、像素值到经纬度值的投影转换类。
	//通过地图类可以获得其值、经纬度值到像素值、像素值到经纬度值等系列投影转换方法。
	private Projection projection = null;
	//获取程序上下文的引用
	private Context context= null;
	//上次按下事件发生的时间
	private long preMotionDownTime = -1;
	//坐标值
	private double preX, preY;

	/**
	 * 构造函数。
	 * 
	 * @param initContext 程序上下文
	 * @param initProjection 经纬度值到像素值、像素值到经纬度值的投影转换类
	 * @param initMaplays 地图视图中由映射引擎支持的管理地图图层的类
	 * @param initAdjuster 绘制位置纠偏类
	 */
	public MeasuringTool(Context initContext, Projection initProjection, 
			List<Overlay> initMaplays, Adjuster initAdjuster) {
		if(initContext == null) {
			throw new NullPointerException("程序上下文无效！");
		}
		if(initProjection == null) {
			throw new NullPointerException("投影无效！");
		}
		if(initMaplays == null) {
			throw new NullPointerException("图层集对象无效！");
		}
		if(initAdjuster == null) {
			throw new NullPointerException("纠偏对象无效！");
		}
		context = initContext;
		projection = initProjection;
		maplays = initMaplays;
		adjuster = initAdjuster;
	}

	/**
	 * 安装。
	 * 
	 */
	public void install() {
		measuringContainer = new MeasuringContainer(context, maplays, adjuster);
	}
	/**
	 * 清除。
	 * 
	 */
	public void clear() {
		if(measuringContainer != null) 
			measuringContainer.clear();
	}
	/**
	 * 触屏事件。
	 * 
	 * @param e 触屏对象
	 */
	public void onTapEvent(MotionEvent e) {
		if(measuringContainer != null) {
			int action = e.getActionMasked();
			switch(action) {
			case MotionEvent.ACTION_DOWN: 
				preMotionDownTime = e.getEventTime();
				preX = e.getX();
				preY = e.getY();
				break;
			case MotionEvent.ACTION_UP:
				final int moveSlop = ViewConfiguration.get(context).getScaledTouchSlop();
				// A tap needs a recorded down (preMotionDownTime starts at -1), a press shorter
				// than the long-press timeout, and less movement than the touch slop on each axis.
				// For example, with a slop of 16, a down at (100,200) and an up at (110,205) is a
				// tap, while an up at (120,200) is a drag and is ignored.
				if(preMotionDownTime >= 0 && 
						(e.getEventTime() - preMotionDownTime) < ViewConfiguration.getLongPressTimeout() && 
						Math.abs(e.getX() - preX) < moveSlop && 
						Math.abs(e.getY() - preY) < moveSlop) {
					//获取位置
					location = projection.fromPixels(
							Math.round(e.getX()), 
							Math.round(e.getY()));
					//将位置点加入测量线中
					measuringContainer.addMeasuringLine(location);
					// More than one node means at least one segment exists, so a length can be
					// reported; a distance of 1234.5 is shown as 1234.5 followed by the metre
					// sign.
					if(measuringContainer.getMeasuringNodeCount() > 1) {
						//已经增加了两个测量点，提示长度信息
						final double distance = measuringContainer.getDistance(projection);
						Toast.makeText(
								context, 
								new StringBuilder(String.valueOf(distance))
								.append("米")
								.toString(), 
								Toast.LENGTH_SHORT)
								.show();
					} else {
						//提示增加测量点
						Toast.makeText(
								context, 
								"请点击下一个点构成连续的线段以便测量长度。", 
								Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			} 
		}
	}
	/**
	 * 卸载。
	 * 
	 */
	public void unInstall() {
		if(measuringContainer != null) {
			try {
				// Any Throwable from the container's finalize is rethrown as an
				// IllegalArgumentException carrying only its message.
				measuringContainer.finalize();
			} catch (Throwable e) {
				throw new IllegalArgumentException(e.getMessage());
			}
		}
	}
}
