/*
 * Lets the user create a POI by tapping the map. onTapEvent records each ACTION_DOWN; on the
 * matching ACTION_UP it either consumes a tap that already hit an existing POI or, for a short,
 * still press, opens a dialog containing a POIInformationView. Confirming the dialog builds a POI
 * at the tapped location from the entered name and content and adds it to the POIContainer, which
 * replaces any POI of the same name. install and unInstall do nothing, and clear deletes every POI
 * in the container.
 */
package com.selrifen.android.gps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;
import org.mapsforge.android.maps.Projection;

/**
 * 兴趣点增加工具。
 * 
 *
 */
public class POIAddingTool implements TouchTool {
	//上次按下事件发生的时间
	private long preMotionDownTime = -1;
	//坐标值
	private double preX, preY;
	//获取程序上下文的引用
	private Context context= null;
	//地图视图中由映射引擎支持的管理地图图层的类
	private List<Overlay> maplays = null;
	//绘制位置纠偏类，在不同地图系统里呈现的地图不同，需要进行纠偏，GPS信息用于修正位置，
	//通常GPS为全球通用GPS系统坐标，而一般要显示的地图为经过国家别局“纠偏”后的国家坐标或其
	//它经过加密的地图，此时需要根据具体的需求将GPS位置纠偏到要显示的地图坐标系内。
	private Adjuster adjuster = null;			
	//位置
	private GeoPoint location = null;
	//经纬度值到像素值、像素值到经纬度值的投影转换类。
	//通过地图类可以获得其值、经纬度值到像素值、像素值到经纬度值等系列投影转换方法。
	private Projection projection = null;
	//兴趣点信息显示视图。
	private POIInformationView poiInformationView = null;
	//兴趣点集合。
	private POIContainer poiContainer = null;
	/**
	 * 构造函数。
	 * 
	 * @param initContext 程序上下文
	 * @param initProjection 经纬度值到像素值、像素值到经纬度值的投影转换类
	 * @param initPOIContainer 兴趣点容器
	 */
	public POIAddingTool(Context initContext, Projection initProjection, 
			POIContainer initPOIContainer) {
		if(initContext == null) {
			throw new NullPointerException("程序上下文无效！");
		}
		if(initProjection == null) {
			throw new NullPointerException("投影无效！");
		}
		if(initPOIContainer == null) {
			throw new NullPointerException("兴趣点容器无效！");
		}
		context = initContext;
		poiContainer = initPOIContainer;
		projection = initProjection;
	}
	/**
	 * 安装。
	 * 
	 */
	public void install() {
		
	}
	/**
	 * 清除。
	 * 
	 */
	public void clear() {
		if(poiContainer != null) 
			poiContainer.deleteAllPOI();
	}
	/**
	 * 触屏事件。
	 * 
	 * @param e 触屏对象
	 */
	public void onTapEvent(MotionEvent e) {
		if(poiContainer != null) {
			int action = e.getActionMasked();
			switch(action) {
			case MotionEvent.ACTION_DOWN: 
				preMotionDownTime = e.getEventTime();
				preX = e.getX();
				preY = e.getY();
				break;
			case MotionEvent.ACTION_UP:
				// When the POI layer reports that this tap landed on an existing item, its flag is
				// reset and no dialog opens, so one tap never both selects and creates.
				if(poiContainer.isTapped()) {
					poiContainer.initialTapped();
					break;
				}
				final int moveSlop = ViewConfiguration.get(context).getScaledTouchSlop();
				// The press must follow a recorded down, last less than the long-press timeout and
				// move less than the touch slop on both axes; anything else is treated as a pan or
				// long press and ignored.
				if(preMotionDownTime >= 0 && 
						(e.getEventTime() - preMotionDownTime) < ViewConfiguration.getLongPressTimeout() && 
						Math.abs(e.getX() - preX) < moveSlop && 
						Math.abs(e.getY() - preY) < moveSlop) {
					//获取位置
					location = projection.fromPixels(
							Math.round(e.getX()), 
							Math.round(e.getY()));
					//生成信息视图对话框。
					poiInformationView = new POIInformationView(context);
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("添加兴趣点");
					builder.setView(poiInformationView);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The listener reads the location and poiInformationView fields when
							// the button is pressed, so it uses the values from the latest
							// qualifying tap.
							final String name = poiInformationView.getName();
							final String contentText = poiInformationView.getContentText();
							// A null symbol path makes POI fall back to the default symbol.
							POI poi = new POI(location, 
									name, 
									contentText,
									null);
							poiContainer.add(poi);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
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
		
	}
}
