/*
 * Extends the mapsforge MapView into a vehicle-monitoring map that shows cars, their tracks,
 * flags, traffic states, corner buttons and touch tools, and pops up a hint for a tapped item. Raw
 * coordinates usually pass through the Adjuster before they reach CarContainer, POIContainer or
 * TrafficStateContainer, which draw into the view's overlay list. initializeOverlays builds those
 * containers, either inline in a constructor or on a background thread that reports completion
 * through mHandler to a GPSMapOverlaysInitListener. The show and delete methods keep
 * displayingItemsExists up to date, and updateDisplaying rebuilds it after every move or zoom.
 * That list records the pixel cells already held by shown generalizing items, so other items in
 * the same cell are hidden. Hint events from the containers are posted as Messages to five
 * Handlers, which create, move, update or hide a single PopupView.
 */
package com.selrifen.android.gps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.callano.gis.android.location.SimpleLocationListener;
import com.callano.gis.android.location.SimpleLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.MapViewMode;
import org.mapsforge.android.maps.MercatorProjection;
import org.mapsforge.android.maps.Overlay;
import org.mapsforge.android.maps.Projection;

/**
 * Subclasses can supply their own car container through createCarContainer and can hook the
 * protected onMapMoved, onMapZoomed and refresh steps that the public methods call after changing
 * the view.
 */
public class GPSMap extends MapView{
	/* 地图中的公共Container */
	protected CarContainer carContainer = null;
	/**
	 * Set by initializeOverlays and null until then, so isTrafficStatesOn answers false and
	 * showTrafficStates throws while the map is still initializing.
	 */
	protected TrafficStateContainer mTrafficStateContainer = null;
	/**
	 * Created last in initializeOverlays; deleteFlag and clearAllFlag return false while it is
	 * null, but showFlag and installPOIAddingTool use it directly, so call them only after
	 * initialization has finished.
	 */
	protected POIContainer poiContainer = null;
	
	/**
	 * The position of a button in its list sets its row, and onLayout stacks them again in this
	 * order when the map's size changes.
	 */
	private List<View> leftTopButtons = null;
	private List<View> rightTopButtons = null;
	/**
	 * Check boxes lined up leftwards from the bottom-right corner; list order sets each one's
	 * horizontal slot, and checking one tool unchecks every other box in this list.
	 */
	private List<CheckBox> tools = null;
	
	/**
	 * Kept so the uninstall methods can reach the tool object stored in each check box's tag.
	 */
	private CheckBox checkBoxPOIAdding = null;
	private CheckBox checkBoxMeasuring = null;
	
	/* 气泡提示，用于显示、隐藏、移动、删除、更新时的接收消息句柄 */
	private PopupView popupView = null;
	/**
	 * These Handlers bind to the Looper of the thread that runs the constructor, so hint events
	 * raised on any thread are handled there, on the thread that owns the PopupView.
	 */
	protected Handler showItemHintHandler = null;
	protected Handler hideItemHintHandler = null;
	protected Handler moveItemHintHandler = null;
	protected Handler deleteItemHintHandler = null;
	protected Handler updateItemHintHandler = null;
	
	/* 当前的触摸工具，默认为null，表示无触摸工具 */
	protected TouchTool currentTouchTool = null;
	/*
	 * 经纬度-像素调整器。
	 * 地图中的点显示（或窗体的位置）经纬度，为了和谷歌地图上显示的同一个位置，需要进行偏移计算。
	 */
	protected Adjuster adjuster = null;
	
	/* （地图）展现的项的标识 List 集合 */
	private List<String> displayingItemsExists = null;
	
	/**
	 * Stays null in the constructors that initialize overlays inline; isOverlaysInitializing
	 * relies on that.
	 */
	protected Thread mOverlaysInitializing = null;		//overlays 初始化 线程
	/**
	 * Carries the completion message from the init thread back to the constructing thread, where
	 * the init listener is called.
	 */
	protected Handler mHandler=null;
	/* 地图Overlays初始化后回调接口 */
	protected GPSMapOverlaysInitListener mOverlaysInitListener = null;
	/* 显示项的详细信息解析完成回调接口 */
	protected ShowItemDetailListener mItemDetailShowListener = null;
	/* 刚显示气泡提示的点项 */
	protected LabeledItem mHintShowItem = null;
	/* Overlays初始化，取消标志 */
	protected boolean mInitOverlaysCancel = false;
	
	/**
	 * Supplies the one-time position fix used by showLocationFlag; release() releases it.
	 */
	protected SimpleLocator mLocator = null;
	
	/**
	 * Builds the map from layout XML attributes read with no namespace. "mode" must name a
	 * MapViewMode constant, and "longitude", "latitude" and "zoom" are parsed as numbers. Each one
	 * falls back to a default when missing or empty. An unknown mode raises
	 * IllegalArgumentException, and a malformed number raises NumberFormatException from the
	 * parse. Overlays are built inline here, so every container exists when the constructor
	 * returns.
	 */
	public GPSMap(Context context, AttributeSet attributeSet) {
		// 调用父类MapView的构造函数
		super(context);
		
		String mode = null;
		// set default values
		String defaultMode = MapViewMode.GOOGLEMAPS_TILE_DOWNLOAD.name();
		// Defaults used when the matching attribute is absent; with no zoom attribute the map
		// opens at level 13.
		double defaultlongitude = 119.3;
		double defaultlatitude = 26.03;
		int defaultzoom = 13;
		
		String xmlnamespace = null;
		// read the mode from mapView attribute
		mode = attributeSet.getAttributeValue(xmlnamespace, "mode");
		final MapViewMode mapViewMode;
		// An empty attribute value is treated exactly like a missing one.
		if (mode == null || mode.length() <= 0) {
			// use the deafult
			mapViewMode = MapViewMode.valueOf(defaultMode);
		} else {
			try {
				// valueOf needs the exact constant name, case included, so for example
				// "googlemaps_tile_download" would be rejected.
				mapViewMode = MapViewMode.valueOf(mode);
			} catch (IllegalArgumentException e) {
				throw new IllegalArgumentException(e);
			}
		}
		
		String longitude = attributeSet.getAttributeValue(xmlnamespace, "longitude");
		final double lon;
		if (longitude == null || longitude.length() <= 0) {
			lon = defaultlongitude;
		} else {
			// Parsed as given and later passed to the library without adjustment; only the lat/lon
			// helpers further down apply the Adjuster.
			lon = Double.parseDouble(longitude);
		}
		String latitude = attributeSet.getAttributeValue(xmlnamespace, "latitude");
		final double lat;
		if (latitude == null || latitude.length() <= 0) {
			lat = defaultlatitude;
		} else {
			lat = Double.parseDouble(latitude);
		}
		String zoom = attributeSet.getAttributeValue(xmlnamespace, "zoom");
		final int zoomLevel;
		if (zoom == null || zoom.length() <= 0) {
			zoomLevel = defaultzoom;
		} else {
			zoomLevel = Integer.parseInt(zoom);
		}
		
		// The mode is applied first, and the projection the Adjuster reads is taken after this
		// call.
		this.setMapViewMode(mapViewMode);
		this.setCenterAndZoom(new GeoPoint(lat, lon), (byte)zoomLevel);
		
		// Keeps downloaded tiles on the memory card between sessions, with the cache size set to
		// 1000.
		this.setMemoryCardCachePersistence(true);
		this.setMemoryCardCacheSize(1000);
		
		// Built from the current projection; every adjusted conversion in this class goes through
		// this one instance.
		adjuster = new Adjuster(this.getProjection());
		
		// The handlers must exist before initializeOverlays, because the container listeners
		// registered there post to them.
		this.initialItemHintHandler();
		this.initializeOverlays();
		
		mLocator = new SimpleLocator(context);
		
		// Applies the same center and zoom again now that the containers and the locator exist.
		this.setCenterAndZoom(new GeoPoint(lat, lon), (byte)zoomLevel);
		
		this.setClickable(true);
		// The zoom controls are always shown by this constructor; only the eight-argument one lets
		// the caller choose.
		this.setBuiltInZoomControls(ZoomControlsShowMode.SHOW);
		
		leftTopButtons = new ArrayList<View>();
		rightTopButtons = new ArrayList<View>();
		tools = new ArrayList<CheckBox>();
		
		// Starts empty; the show methods add a key when an item takes a free cell in view, and
		// updateDisplaying rebuilds the list on each move or zoom.
		displayingItemsExists = new ArrayList<String>();
	}
	
	/**
	 * Explicit-argument form of the XML constructor: the containers are built inline on the
	 * calling thread before the center is set, and no init listener is involved.
	 */
	public GPSMap(Context initContext, MapViewMode initMapViewMode, double longitude, double latitude, int zoomLevel) {
		super(initContext, initMapViewMode);
		
		this.setMemoryCardCachePersistence(true);
		this.setMemoryCardCacheSize(1000);
		
		adjuster = new Adjuster(this.getProjection());
		
		this.initialItemHintHandler();
		this.initializeOverlays();
		
		mLocator = new SimpleLocator(initContext);
		
		// GeoPoint takes latitude first, so the longitude and latitude parameters are swapped
		// here; the point is not adjusted.
		this.setCenterAndZoom(new GeoPoint(latitude, longitude), (byte)zoomLevel);
		
		this.setClickable(true);
		this.setBuiltInZoomControls(ZoomControlsShowMode.SHOW);
		
		leftTopButtons = new ArrayList<View>();
		rightTopButtons = new ArrayList<View>();
		tools = new ArrayList<CheckBox>();
		displayingItemsExists = new ArrayList<String>();
	}
	
	/**
	 * 
	 * @param overlaysInitListener Overlays重要对象初始化完成回调接口
	 */
	public GPSMap(Context initContext, MapViewMode initMapViewMode, double longitude, double latitude, int zoomLevel, GPSMapOverlaysInitListener overlaysInitListener) {
		// Unlike the constructors above, this one builds the containers on a background thread, so
		// it returns before carContainer, poiContainer and mTrafficStateContainer exist. Callers
		// must wait for onInitialized, or check isOverlaysInitializing, before showing cars or
		// flags.
		super(initContext, initMapViewMode);
		
		this.setMemoryCardCachePersistence(true);
		this.setMemoryCardCacheSize(1000);
		
		adjuster = new Adjuster(this.getProjection());
		
		this.initialItemHintHandler();
		
		mLocator = new SimpleLocator(initContext);
		
		this.setCenterAndZoom(new GeoPoint(latitude, longitude), (byte)zoomLevel);
		
		this.setClickable(true);
		this.setBuiltInZoomControls(ZoomControlsShowMode.SHOW);
		
		leftTopButtons = new ArrayList<View>();
		rightTopButtons = new ArrayList<View>();
		tools = new ArrayList<CheckBox>();
		displayingItemsExists = new ArrayList<String>();
		
		// Stored before the thread starts, so the completion message always finds the listener.
		mOverlaysInitListener = overlaysInitListener;
		
		// Created on the constructing thread; the empty message sent by the init thread is handled
		// on that thread's Looper, so onInitialized runs there.
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				if(mOverlaysInitListener != null)
					mOverlaysInitListener.onInitialized();
			}
	    	
	    };
		// Reads the cancel flag before and after initializeOverlays, which also checks it between
		// containers. On cancel it returns without sending the completion message. Every exit path
		// calls notify on the thread object's own monitor, which is the monitor finalize waits on.
		mOverlaysInitializing = new Thread(){
			public void run(){
				if(mInitOverlaysCancel){
					synchronized (this) {	//notify() 的必须是 monitor 对象
						notify();
					}
					return;
				}
				
				initializeOverlays();
				
				
				if(mInitOverlaysCancel){
					synchronized (this) {
						notify();
					}
					return;
				}
				
				// Reached only when not cancelled, so onInitialized means all three containers
				// were built.
				mHandler.sendEmptyMessage(0);	//初始化完成
				synchronized (this) {
					notify();
				}
			}
		};
		mOverlaysInitializing.start();
	}
	
	/**
	 * 
	 * @param initContext
	 * @param initMapViewMode
	 * @param longitude
	 * @param latitude
	 * @param zoomLevel
	 * @param overlaysInitListener Overlays重要对象初始化完成回调接口
	 * @param itemDetailShowListener 显示项的详细信息解析完成回调接口
	 */
	public GPSMap(Context initContext, MapViewMode initMapViewMode, double longitude, double latitude, int zoomLevel, 
			      GPSMapOverlaysInitListener overlaysInitListener, ShowItemDetailListener itemDetailShowListener) {
		// Asynchronous form that also accepts the item-detail listener called when the popup is
		// clicked.
		super(initContext, initMapViewMode);
		
		this.setMemoryCardCachePersistence(true);
		this.setMemoryCardCacheSize(1000);
		
		adjuster = new Adjuster(this.getProjection());
		
		this.initialItemHintHandler();
		
		mLocator = new SimpleLocator(initContext);
		
		this.setCenterAndZoom(new GeoPoint(latitude, longitude), (byte)zoomLevel);
		
		this.setClickable(true);
		this.setBuiltInZoomControls(ZoomControlsShowMode.SHOW);
		
		leftTopButtons = new ArrayList<View>();
		rightTopButtons = new ArrayList<View>();
		tools = new ArrayList<CheckBox>();
		displayingItemsExists = new ArrayList<String>();
		
		mOverlaysInitListener = overlaysInitListener;
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(mOverlaysInitListener != null)
					mOverlaysInitListener.onInitialized();
			}
	    };
		mOverlaysInitializing = new Thread(){
			public void run(){
				if(mInitOverlaysCancel){
					synchronized (this) {
						notify();
					}
					return;
				}
				
				initializeOverlays();
				
				
				if(mInitOverlaysCancel){
					synchronized (this) {
						notify();
					}
					return;
				}
				
				mHandler.sendEmptyMessage(0);
				synchronized (this) {
					notify();
				}
			}
		};
		mOverlaysInitializing.start();
		
		// Set after the thread starts; the init thread never reads it, because it is read only
		// when the popup is clicked.
		mItemDetailShowListener = itemDetailShowListener;
	}
	
	/**
	 * 
	 * @param initContext
	 * @param initMapViewMode
	 * @param longitude
	 * @param latitude
	 * @param zoomLevel
	 * @param zoomControlsMode	地图显示控制缩放按键方式
	 * @param overlaysInitListener Overlays重要对象初始化完成回调接口
	 * @param itemDetailShowListener 显示项的详细信息解析完成回调接口
	 */
	public GPSMap(Context initContext, MapViewMode initMapViewMode, double longitude, double latitude, int zoomLevel, 
		      ZoomControlsShowMode zoomControlsMode,
		      GPSMapOverlaysInitListener overlaysInitListener, ShowItemDetailListener itemDetailShowListener) {
		// Asynchronous form that also lets the caller choose how the built-in zoom controls
		// appear.
		super(initContext, initMapViewMode);
		
		this.setMemoryCardCachePersistence(true);
		this.setMemoryCardCacheSize(1000);
		
		adjuster = new Adjuster(this.getProjection());
		
		this.initialItemHintHandler();
		
		mLocator = new SimpleLocator(initContext);
		
		this.setCenterAndZoom(new GeoPoint(latitude, longitude), (byte)zoomLevel);
		
		this.setClickable(true);
		this.setBuiltInZoomControls(zoomControlsMode);
		
		leftTopButtons = new ArrayList<View>();
		rightTopButtons = new ArrayList<View>();
		tools = new ArrayList<CheckBox>();
		displayingItemsExists = new ArrayList<String>();
		
		mOverlaysInitListener = overlaysInitListener;
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(mOverlaysInitListener != null)
					mOverlaysInitListener.onInitialized();
			}
	    };
		mOverlaysInitializing = new Thread(){	//初始化 OverlaysInitializing
			public void run(){
				if(mInitOverlaysCancel){
					synchronized (this) {
						notify();
					}
					return;
				}
				
				initializeOverlays();
				
				
				if(mInitOverlaysCancel){
					synchronized (this) {
						notify();
					}
					return;
				}
				
				mHandler.sendEmptyMessage(0);	//发送完成信号
				synchronized (this) {
					notify();
				}
			}
		};
		mOverlaysInitializing.start();	//启动
		
		mItemDetailShowListener = itemDetailShowListener;
	}
	
	public boolean isOverlaysInitializing(){
		// True only while a background init thread is running; the inline-initializing
		// constructors leave the field null, so for them this is always false.
		return mOverlaysInitializing != null && mOverlaysInitializing.isAlive();	//同步初始化的地图没有初始化线程
	}

	public void quitInitOverlays(){
		// The init thread and initializeOverlays read this flag between steps. A container already
		// being built is finished, later ones are skipped and stay null, and no completion
		// callback is sent.
		mInitOverlaysCancel = true;
	}
	public boolean isTrafficStatesOn(){		//路况是否开启
		// Answers false before the traffic container exists, rather than throwing.
		if(mTrafficStateContainer == null)
			return false;
		
		return mTrafficStateContainer.isTrafficStatesOn();
	}
	/**
	 * 显示（或更新）车辆在地图上的位置，默认更改车辆的图标。
	 * @param carNum 车辆的车牌号
	 * @param x	经度
	 * @param y	纬度
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param hintText 放大镜消息
	 * @param carStatus 车辆状态（前、后、停）
	 * @param alarmType 车辆报警类型
	 * @param isFill 车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param carId 车辆编号
	 */
	public void showCar(String carNum, double x, double y, double direction, int iconType,
			            boolean isZoom, String hintText, 
			            int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId) {
		// Same as the full form with topping false.
		showCar(carNum, x, y, direction, iconType,
	            isZoom, false, hintText, 
	            carStatus, alarmType, isFill, accOn, gpsValid, carId);
	}
	
	/**
	 * 显示（或更新）车辆在地图上的位置，默认更改车辆的图标。
	 * @param carNum 车辆的车牌号
	 * @param x	经度
	 * @param y	纬度
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param topping 是否置顶显示
	 * @param hintText 放大镜消息
	 * @param carStatus 车辆状态（前、后、停）
	 * @param alarmType 车辆报警类型
	 * @param isFill 车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param carId 车辆编号
	 */
	public void showCar(String carNum, double x, double y, double direction, int iconType,
			            boolean isZoom, boolean topping, String hintText, 
			            int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId) {
		// Places or moves a car at the adjusted position and settles, by pixel-cell key, whether
		// it may claim its cell. If the cell is already held, the container is told so and the key
		// list is left alone. Otherwise the car's old cell is freed first, and the new cell is
		// claimed only when the new spot lies in view. This check throws while a background
		// initialization is still running.
		if(carContainer == null){
			throw new NullPointerException("车辆Container无效！");
		}
		Car car = null;
		// 地图中的点显示（或窗体的位置）经纬度，为了和谷歌地图上显示的同一个位置，需要进行偏移计算。
		GeoPoint adjustedLocation = adjuster.Adjust(x, y);
		
		// A null key means no ground resolution could be computed (the projection is not
		// Mercator). Then nothing is sent to the container and car stays null.
		String displayingItemKey = this.getItemExsitKey(adjustedLocation);
		if(displayingItemKey != null){
			// 在Container中把车辆对象显示出来 /更新
			boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
			// Compares the adjusted point with the geographic corners of the view; see
			// inInternalBounds.
			boolean isInBounds = this.inInternalBounds(adjustedLocation);	//判断是否在地图的内容范围里面
			// Another generalizing item already holds this cell, so the container receives
			// isDisplayingItemExist true and the key list stays unchanged.
			if(isDisplayingItemExist){	//显示项已存在
				car = carContainer.showCar(carNum, adjustedLocation, direction, 
						                   iconType, hintText, 
						                   carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds, topping);
			}else{
				// Out of view: the car's previous cell is released if it was a shown generalizing
				// item. The new cell is not claimed, because nothing will be drawn there.
				if(!isInBounds){
					car = carContainer.getCar(carId);
					if(car != null){
						// Only a car that is both generalizing and actually shown can hold a key.
						// Its key is taken from its old point before showCar moves it, which is
						// why the lookup comes first.
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showCar(carNum, adjustedLocation, direction, 
		                   					   iconType, hintText, 
		                   					   carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds, topping);
				}else{
					// In view and the cell is free: release the old cell, update the car, then
					// claim the new cell so later items on the same spot are suppressed.
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showCar(carNum, adjustedLocation, direction, 
	                   					       iconType, hintText, 
	                   					       carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds, topping);
					displayingItemsExists.add(displayingItemKey);
				}
			}
		}
		
		if(car != null){
			// Every car placed through this map is marked generalizing, so it competes for cells
			// in updateDisplaying.
			car.setGeneralizing(true);
			// Recenters only when the car is outside the view, either because the caller asked
			// (isZoom) or because the car is current. A car already in view never moves the map,
			// and the zoom level is not changed. onMapMoved is called because setCenter does not
			// recompute visibility.
			if(isZoom || car.isCurrent()){
				// 显示车辆所在位置为地图中心位置
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
		}
	}
	
	/**
	 * 显示（或更新）车辆在地图上的位置，默认更改车辆的图标。
	 * @param carNum 车辆的车牌号
	 * @param x	经度
	 * @param y	纬度
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param hintText 放大镜消息
	 * @param carStatus 车辆状态（前、后、停）
	 * @param alarmType 车辆报警类型
	 * @param isFill 车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param carId 车辆编号
	 */
	public void showCarWithoutAdjusting(String carNum, double x, double y, double direction, int iconType,
			            boolean isZoom, String hintText, 
			            int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId) {
		// Same cell-key bookkeeping as showCar, but the coordinates are used exactly as given, and
		// the container call has no topping argument.
		if(carContainer == null){
			throw new NullPointerException("车辆Container无效！");
		}
		Car car = null;
		// GeoPoint takes latitude first, so y (latitude) comes before x (longitude).
		GeoPoint location = new GeoPoint(y, x);
		
		String displayingItemKey = this.getItemExsitKey(location);
		if(displayingItemKey != null){
			// 在Container中把车辆对象显示出来 /更新
			boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
			boolean isInBounds = this.inInternalBounds(location);
			if(isDisplayingItemExist){
				car = carContainer.showCar(carNum, location, direction, 
						                   iconType, hintText, 
						                   carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds);
			}else{
				if(!isInBounds){
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showCar(carNum, location, direction, 
		                   					   iconType, hintText, 
		                   					   carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds);
				}else{
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showCar(carNum, location, direction, 
	                   					       iconType, hintText, 
	                   					       carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds);
					displayingItemsExists.add(displayingItemKey);
				}
			}
		}
		// 显示车辆所在位置为地图中心位置
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
		}
	}

	/**
	 * 显示（或更新）车辆在地图上的位置，更改车辆的轨迹线。
	 * @param carNum 车辆的车牌号
	 * @param arrayX	经度坐标数组，会自动判断长度是多长的（显示车辆就最后一处经度点）
	 * @param arrayY	纬度坐标数组，会自动判断长度是多长的（显示车辆就最后一处纬度点）
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param hintText	放大镜消息
	 * @param carStatus	车辆状态（前、后、停）
	 * @param alarmType	车辆报警类型
	 * @param isFill	车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param isShowTrack 是否显示轨迹
	 * @param carId 车辆编号
	 */
	public void showTrack(String carNum, double[] arrayX, double[] arrayY, double direction,
			              int iconType, boolean isZoom, String hintText, 
				          int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId){
		// Same as the full form with topping false.
		showTrack(carNum, arrayX, arrayY, direction,
	              iconType, isZoom, false, hintText, 
		          carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId);
	}
	
	/**
	 * 显示（或更新）车辆在地图上的位置，更改车辆的轨迹线。
	 * @param carNum 车辆的车牌号
	 * @param arrayX	经度坐标数组，会自动判断长度是多长的（显示车辆就最后一处经度点）
	 * @param arrayY	纬度坐标数组，会自动判断长度是多长的（显示车辆就最后一处纬度点）
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param topping 是否置顶显示
	 * @param hintText	放大镜消息
	 * @param carStatus	车辆状态（前、后、停）
	 * @param alarmType	车辆报警类型
	 * @param isFill	车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param isShowTrack 是否显示轨迹
	 * @param carId 车辆编号
	 */
	public void showTrack(String carNum, double[] arrayX, double[] arrayY, double direction,
						  int iconType, boolean isZoom, boolean topping, String hintText, 
						  int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId){
		// 显示车辆
		if(arrayX == null || arrayX.length <= 0 || arrayY == null || arrayY.length <= 0){
			// Both arrays must be non-empty, since the car is placed at the last track point
			// below.
			throw new IllegalArgumentException("坐标数组无效！");
		}
		Car car = null;
		//arrayX 转换成 geoPoints, 并调整偏移
		List<GeoPoint> adjustedLocations = adjuster.Adjust(arrayX, arrayY);	//获取车辆GPS调整后的轨迹点集合
		GeoPoint lastAdjustedLocation = adjustedLocations.get(adjustedLocations.size() - 1); //获取车辆GPS调整后的最后一个位置点
		
		String displayingItemKey = this.getItemExsitKey(lastAdjustedLocation);
		if(displayingItemKey != null){
			boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
			boolean isInBounds = this.inInternalBounds(lastAdjustedLocation);
			// The branches match showCar: an occupied cell leaves the keys alone; otherwise the
			// old cell is freed, and the new cell is claimed only when the last point is in view.
			if(isDisplayingItemExist){
				car = carContainer.showTrack(carNum, adjustedLocations, direction, 
                                             iconType, hintText, 
                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
			}else{
				if(!isInBounds){
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, adjustedLocations, direction, 
	                                             iconType, hintText, 
	                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
				}else{
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, adjustedLocations, direction, 
	                                             iconType, hintText, 
	                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
					displayingItemsExists.add(displayingItemKey);
				}
			}
		}
		
		// 显示车辆所在位置为地图中心位置
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						// Needed because setCenter alone does not rerun updateDisplaying or move
						// an open popup.
						this.onMapMoved(); // 重要，进行地图移动后执行的一些操作
					}
				}
			}
		}
	}
	
	
	/**
	 * 显示（或更新）车辆在地图上的位置，更改车辆的轨迹线。
	 * @param carNum 车辆的车牌号
	 * @param arrayX	经度坐标数组，会自动判断长度是多长的（显示车辆就最后一处经度点）
	 * @param arrayY	纬度坐标数组，会自动判断长度是多长的（显示车辆就最后一处纬度点）
	 * @param directions 车辆方向角数组
	 * @param iconTypes 图标类型表示的状态（在线、离线、报警等）数组
	 * @param isZoom 是否移动并放大到该台车辆位置中心
	 * @param hintTexts	放大镜消息数组
	 * @param carStatuses	车辆状态（前、后、停）数组
	 * @param alarmTypes	车辆报警类型数组
	 * @param isFillArray	车辆状态（装、空）数组
	 * @param accOnArray ACC状态是否打开数组
	 * @param gpsValidArray GPS信号是否有效数组
	 * @param isShowTrack 是否显示轨迹
	 * @param carId 车辆编号
	 */
	public void showTrack(String carNum, double[] arrayX, double[] arrayY, double[] directions,
						  int[] iconTypes, boolean isZoom, String[] hintTexts, 
						  int[] carStatuses, int[] alarmTypes, boolean[] isFillArray, boolean[] accOnArray, boolean[] gpsValidArray, boolean isShowTrack, String carId){
		// Per-point form with topping false.
		showTrack(carNum, arrayX, arrayY, directions,
				  iconTypes, isZoom, false, hintTexts, 
				  carStatuses, alarmTypes, isFillArray, accOnArray, gpsValidArray, isShowTrack, carId);
	}
	
	/**
	 * 显示（或更新）车辆在地图上的位置，更改车辆的轨迹线。
	 * @param carNum 车辆的车牌号
	 * @param arrayX	经度坐标数组，会自动判断长度是多长的（显示车辆就最后一处经度点）
	 * @param arrayY	纬度坐标数组，会自动判断长度是多长的（显示车辆就最后一处纬度点）
	 * @param directions 车辆方向角数组
	 * @param iconTypes 图标类型表示的状态（在线、离线、报警等）数组
	 * @param isZoom 是否移动并放大到该台车辆位置中心
	 * @param topping 是否显示置顶
	 * @param hintTexts	放大镜消息数组
	 * @param carStatuses	车辆状态（前、后、停）数组
	 * @param alarmTypes	车辆报警类型数组
	 * @param isFillArray	车辆状态（装、空）数组
	 * @param accOnArray ACC状态是否打开数组
	 * @param gpsValidArray GPS信号是否有效数组
	 * @param isShowTrack 是否显示轨迹
	 * @param carId 车辆编号
	 */
	public void showTrack(String carNum, double[] arrayX, double[] arrayY, double[] directions,
						  int[] iconTypes, boolean isZoom, boolean topping, String[] hintTexts, 
						  int[] carStatuses, int[] alarmTypes, boolean[] isFillArray, boolean[] accOnArray, boolean[] gpsValidArray, boolean isShowTrack, String carId){
		// 显示车辆
		if(arrayX == null || arrayX.length <= 0 || arrayY == null || arrayY.length <= 0){
			throw new IllegalArgumentException("坐标数组无效！");
		}
		Car car = null;
		//arrayX 转换成 geoPoints, 并调整偏移
		List<GeoPoint> adjustedLocations = adjuster.Adjust(arrayX, arrayY);
		// Only the last adjusted point decides the cell and the bounds; the per-point direction,
		// hint, status, fill, ACC and GPS arrays go to the container together with the points.
		GeoPoint lastAdjustedLocation = adjustedLocations.get(adjustedLocations.size() - 1);
		
		String displayingItemKey = this.getItemExsitKey(lastAdjustedLocation);
		if(displayingItemKey != null){
			boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
			boolean isInBounds = this.inInternalBounds(lastAdjustedLocation);
			if(isDisplayingItemExist){
				// The per-point arrays are passed as they are, with no length check here; how
				// their lengths must match the point count depends on the container.
				car = carContainer.showTrack(carNum, adjustedLocations, directions, 
                                             hintTexts,  
                                             carStatuses, isFillArray, accOnArray, gpsValidArray, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
			}else{
				if(!isInBounds){
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, adjustedLocations, directions,
	                                             hintTexts,  
	                                             carStatuses, isFillArray, accOnArray, gpsValidArray, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
				}else{
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, adjustedLocations, directions,
	                                             hintTexts, 
	                                             carStatuses, isFillArray, accOnArray, gpsValidArray, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
					displayingItemsExists.add(displayingItemKey);
				}
			}
		}
		
		// 显示车辆所在位置为地图中心位置
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
		}
	}
	
	/**
	 * 显示（或更新）车辆在地图上的位置，更改车辆的轨迹线。<br/>
	 * @param carNum 车辆的车牌号
	 * @param arrayX	经度坐标数组，会自动判断长度是多长的（显示车辆就最后一处经度点）
	 * @param arrayY	纬度坐标数组，会自动判断长度是多长的（显示车辆就最后一处纬度点）
	 * @param direction 车辆方向角
	 * @param iconType 图标类型表示的状态（在线、离线、报警等）
	 * @param isZoom 是否移动并放大到该点位置
	 * @param hintText	放大镜消息
	 * @param carStatus	车辆状态（前、后、停）
	 * @param alarmType	车辆报警类型
	 * @param isFill	车辆状态（装、空）
	 * @param accOn ACC状态是否打开
	 * @param gpsValid GPS信号是否有效
	 * @param isShowTrack 是否显示轨迹
	 * @param carId 车辆编号
	 */
	public void showTrackWithoutAdjusting(String carNum, double[] arrayX, double[] arrayY, double direction,
			              int iconType, boolean isZoom, String hintText, 
				          int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId){
		// 显示车辆
		if(arrayX == null || arrayX.length <= 0 || arrayY == null || arrayY.length <= 0){
			throw new IllegalArgumentException("坐标数组无效！");
		}
		Car car = null;
		List<GeoPoint> locations = new ArrayList<GeoPoint>();
		// Points are paired by index up to the shorter array, so 3 longitudes with 2 latitudes
		// give 2 points and the extra longitude is dropped.
		int geoPointLen = 0;
		if(arrayX.length <= arrayY.length){
			geoPointLen = arrayX.length;
		}else{
			geoPointLen = arrayY.length;
		}
		for (int i = 0; i < geoPointLen; i++) {
			// Not adjusted; GeoPoint takes latitude first, so arrayY[i] leads.
			locations.add(new GeoPoint(arrayY[i], arrayX[i]));
		}
		GeoPoint lastLoc = locations.get(locations.size() - 1);
		
		String displayingItemKey = this.getItemExsitKey(lastLoc);
		if(displayingItemKey != null){
			boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
			boolean isInBounds = this.inInternalBounds(lastLoc);
			if(isDisplayingItemExist){
				// Same cell-key branches as showTrack, but the container call has no topping
				// argument.
				car = carContainer.showTrack(carNum, locations, direction, 
                                             iconType, hintText, 
                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds);
			}else{
				if(!isInBounds){
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, locations, direction,
	                                             iconType, hintText, 
	                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds);
				}else{
					car = carContainer.getCar(carId);
					if(car != null){
						if(car.isGeneralizing() && car.getFactVisible()){
							String existsKey = this.getItemExsitKey(car);
							displayingItemsExists.remove(existsKey);
						}
					}
					car = carContainer.showTrack(carNum, locations, direction,
	                                             iconType, hintText, 
	                                             carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds);
					displayingItemsExists.add(displayingItemKey);
				}
			}
		}
		
		// 显示车辆所在位置为地图中心位置
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
		}
	}
	
	/**
	 * 显示指定路况信息
	 * @param trafficStateServiceUrl	路况信息的获取url
	 */
	public void showTrafficStates(String trafficStateServiceUrl){
		// A missing container throws, but a failure while loading from the URL is only logged, so
		// callers get no error back.
		if(mTrafficStateContainer == null){
			throw new NullPointerException("路况Container无效");
		}
		
		try{
			mTrafficStateContainer.showTrafficStates(trafficStateServiceUrl);
		}catch(Exception err){
			Log.e("SelriFen_GPSMap", "显示路况信息失败："+err.getMessage());
		}
	}
	
	public void clearTrafficStates(){
		if(mTrafficStateContainer == null){
			throw new NullPointerException("路况Container无效");
		}
		
		// Throws like showTrafficStates when the traffic container has not been created.
		mTrafficStateContainer.clear();
	}
	
	/**
	 * 截取车辆轨迹（之前的轨迹去掉）
	 * @param carId 车辆编号
	 * @param dotIndx	车辆轨迹怎么截取起始索引（如0，就是从数组中的第0个开始）
	 * @param x	车辆轨迹最后点的经度值
	 * @param y	车辆轨迹最后点的纬度值
	 * @return
	 * @throws Exception
	 */
	public boolean clearTrackTo(String carId, int dotIndx, double x, double y) throws Exception{
		// Uses isZoom true, so after trimming the map follows the car when it lies outside the
		// view.
		return clearTrackTo(carId, dotIndx, x, y, true);
	}
	
	/**
	 * 截取车辆轨迹（之前的轨迹去掉）
	 * @param carId 车辆编号
	 * @param dotIndx	车辆轨迹怎么截取起始索引（如0，就是从数组中的第0个开始）
	 * @param x	车辆轨迹最后点的经度值
	 * @param y	车辆轨迹最后点的纬度值
	 * @param isZoom 是否移动并放大到该点位置
	 * @return
	 * @throws Exception
	 */
	public boolean clearTrackTo(String carId, int dotIndx, double x, double y, boolean isZoom) throws Exception{
		// The container trims the track at dotIndx and places the car at (x, y). A null result
		// returns false, and the cell-key list is not touched on this path.
		Car car = carContainer.clearTrackTo(carId, dotIndx, x, y);
		boolean re = false;
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
			re = true;
		}
		return re;
	}
	
	/**
	 * 截取车辆轨迹（之前的轨迹去掉）
	 * @param carId 车辆编号
	 * @param dotIndx	车辆轨迹怎么截取起始索引（如0，就是从数组中的第0个开始）
	 * @param x	车辆轨迹最后点的经度值
	 * @param y	车辆轨迹最后点的纬度值
	 * @param plateNumber	车辆的车牌号
	 * @param accOn ACC状态是否打开
	 * @param carStatus	车辆状态（前、后、停）
	 * @param gpsValid GPS信号是否有效
	 * @param isFill	车辆状态（装、空）
	 * @param direction 车辆方向角
	 * @param hint	放大镜消息
	 * @return	是否成功
	 * @throws Exception
	 */
	public boolean clearTrackTo(String carId, int dotIndx, double x, double y, 
			                    String plateNumber, boolean accOn, int carStatus,
			                    boolean gpsValid, boolean isFill, double direction,
	    		                String hint) throws Exception{
		// Same as the full form with isZoom true.
		return clearTrackTo(carId, dotIndx, x, y, 
                            plateNumber, accOn, carStatus,
                            gpsValid, isFill, direction, hint, true);
	}
	
	/**
	 * 截取车辆轨迹（之前的轨迹去掉）
	 * @param carId 车辆编号
	 * @param dotIndx	车辆轨迹怎么截取起始索引（如0，就是从数组中的第0个开始）
	 * @param x	车辆轨迹最后点的经度值
	 * @param y	车辆轨迹最后点的纬度值
	 * @param plateNumber	车辆的车牌号
	 * @param accOn ACC状态是否打开
	 * @param carStatus	车辆状态（前、后、停）
	 * @param gpsValid GPS信号是否有效
	 * @param isFill	车辆状态（装、空）
	 * @param direction 车辆方向角
	 * @param hint	放大镜消息
	 * @param isZoom 是否移动并放大到该点位置
	 * @return	是否成功
	 * @throws Exception
	 */
	public boolean clearTrackTo(String carId, int dotIndx, double x, double y, 
            String plateNumber, boolean accOn, int carStatus,
            boolean gpsValid, boolean isFill, double direction,
            String hint, boolean isZoom) throws Exception{
		// Same as the short form, but the container also receives the car's plate, status flags,
		// direction and hint along with the trimmed track.
		Car car = carContainer.clearTrackTo(carId, dotIndx, x, y, 
                				            plateNumber, accOn, carStatus,
                				            gpsValid, isFill, direction, hint);
		boolean re = false;
		if(car != null){
			car.setGeneralizing(true);
			if(isZoom || car.isCurrent()){
				GeoPoint carLocation = car.getPoint();
				if(carLocation != null){
					if(!this.inInternalBounds(carLocation)){
						this.setCenter(carLocation);
						this.onMapMoved();
					}
				}
			}
			re = true;
		}
		return re;
	}
	
	/**
	 * 清除车辆轨迹
	 * @param carId 车辆编号
	 * @return
	 */
	public boolean clearTrack(String carId){
		// Passes straight to the container; the cell-key list is not changed.
		return carContainer.clearTrack(carId);
	}
	
	public boolean deleteCar(String carId){
		// Frees the car's cell key first when it was a shown generalizing item, reading its
		// position before the container drops it. Returns false when the container is missing or
		// no car has that id.
		boolean re = false;
		if(this.carContainer != null){
			Car car = this.carContainer.getCar(carId);
			if(car != null){
				if(car.isGeneralizing() && car.getFactVisible()){
					String carExsitKey = this.getItemExsitKey(car);
					displayingItemsExists.remove(carExsitKey);
				}
				re = this.carContainer.deleteCar(carId);
			}
		}
		return re;
	}
	
	/**
	 * 清除全部车辆的轨迹
	 * @return
	 */
	public boolean clearAllTrack(){
		// Passes straight to the container and leaves the cell keys unchanged.
		return carContainer.clearAllTrack();
	}
	
	public boolean deleteAllCar(){
		// Releases the cell key of each shown generalizing car, then removes all cars in one
		// container call; returns false while the container is missing.
		boolean re = false;
		if(this.carContainer != null){
			Collection<Car> allCars = this.carContainer.getAllCar();
			for (Car car : allCars) {
				if(car != null){
					if(car.isGeneralizing() && car.getFactVisible()){
						String carExsitKey = this.getItemExsitKey(car);
						displayingItemsExists.remove(carExsitKey);
					}
				}
			}
			re = this.carContainer.deleteAllCar();
		}
		return re;
	}
	
	/**
	 * 设置正在跟踪的车辆
	 * @param carId 车辆编号
	 */
	public void setTrackingCar(String carId){
		// Tracking state is kept by the container; these three pass-throughs add nothing else.
		carContainer.setTrackingCar(carId);
	}
	
	/**
	 * 指定车辆是否处于正在跟踪中
	 * @param carId 车辆编号
	 * @return
	 */
	public boolean isTrackingCar(String carId){
		return carContainer.isTrackingCar(carId);
	}
	
	/**
	 * 清除正在跟踪中的车辆
	 */
	public void clearTrackingCar(){
		carContainer.clearTrackingCar();
	}
	
	/**
	 * 显示旗帜
	 * @param name 旗帜名称
	 * @param x	经度坐标
	 * @param y	纬度坐标
	 * @param bmpName 图标名称
	 */
	public void showFlag(String name, double x, double y, String bmpName){
		// Uses the name as the hint text and shows a generalizing flag.
		this.showFlag(name, name, x, y, bmpName);
	}
	
	/**
	 * 显示旗帜
	 * @param name 旗帜名称
	 * @param hint 气泡框提示文本
	 * @param x	经度坐标
	 * @param y	纬度坐标
	 * @param bmpName 图标名称
	 */
	public void showFlag(String name, String hint, double x, double y, String bmpName){
		this.showFlag(name, hint, x, y, bmpName, true);
	}
	
	/**
	 * 显示突出点
	 * @param name 突出点名称
	 * @param x	经度坐标
	 * @param y	纬度坐标
	 * @param bmpName 图标名称
	 */
	public void showHighlightFlag(String name, double x, double y, String bmpName){
		// Highlight points are non-generalizing: they never take a cell key and stay visible even
		// where another item holds the cell.
		this.showFlag(name, name, x, y, bmpName, false);
	}
	
	/**
	 * 显示突出点
	 * @param name 突出点名称
	 * @param hint 气泡提示文本
	 * @param x	经度坐标
	 * @param y	纬度坐标
	 * @param bmpName 图标名称
	 */
	public void showHighlightFlag(String name, String hint, double x, double y, String bmpName){
		this.showFlag(name, hint, x, y, bmpName, false);
	}
	
	/**
	 * 显示点项旗帜或突出点
	 * @param name 点项名称
	 * @param hint 气泡提示文本
	 * @param x	经度坐标
	 * @param y	纬度坐标
	 * @param bmpName 图标名称
	 * @param generalizing 是否显示为旗帜（true则显示为旗帜，否则显示为突出点）
	 */
	public void showFlag(String name, String hint, double x, double y, String bmpName, boolean generalizing){
		// 地图中的点显示（或窗体的位置）经纬度，为了和谷歌地图上显示的同一个位置，需要进行偏移计算。
		GeoPoint adjustedLocation = adjuster.Adjust(x, y);
		
		// A null key (no ground resolution) means nothing is shown.
		String displayingItemKey = this.getItemExsitKey(adjustedLocation);
		if(displayingItemKey != null){
			POI flag = null;
			// A generalizing flag competes for its pixel cell like a car, claiming it only when
			// the cell is free and the point is in view.
			if(generalizing){
				// 把突出点显示为旗帜
				boolean isDisplayingItemExist = displayingItemsExists.contains(displayingItemKey);
				boolean isInBounds = this.inInternalBounds(adjustedLocation);
				flag = poiContainer.showFlag(name, hint, adjustedLocation, bmpName, isDisplayingItemExist, isInBounds);
				if(!isDisplayingItemExist && isInBounds){
					displayingItemsExists.add(displayingItemKey);
				}
				// The flag returned by the container is marked after the call; a null return is
				// not expected here.
				flag.setGeneralizing(true);
			}else{
				// Non-generalizing items never touch the key list, so updateDisplaying shows them
				// whenever they are in view and visible.
				boolean isInBounds = this.inInternalBounds(adjustedLocation);
				flag = poiContainer.showFlag(name, hint, adjustedLocation, bmpName, isInBounds);
				flag.setGeneralizing(false);
			}
		}
	}
	
	/**
	 * 显示当前位置
	 */
	public void showLocationFlag(){
		// Asks the locator for one fix; the callback removes any flag with the fixed name first,
		// so repeated calls leave a single marker.
		this.mLocator.getLocation(new SimpleLocationListener(){

				@Override
				public void onNoProvider() {
					Log.e("GPSMap", "位置服务未开启");
				}

				@Override
				public void onLocated(Location loc) {
					if(loc == null){
						Log.e("GPSMap", "定位位置无效");
					}else{
						double lon = loc.getLongitude();
						double lat = loc.getLatitude();
						
						GPSMap.this.deleteFlag("我的位置");
						
						// The fix goes through showHighlightFlag and therefore through the
						// Adjuster, like any other raw coordinate.
						GPSMap.this.showHighlightFlag("我的位置", lon, lat, "symbols/locationFlag/location_flag.png");
					}
				}

				@Override
				public void onException(Exception e) {
					Log.e("GPSMap", e.toString());	//异常可能没有消息
				}
			});
	}
	
	/**
	 * 删除旗帜
	 * @param name 旗帜名称
	 * @return
	 */
	public boolean deleteFlag(String name){
		// Mirrors deleteCar: frees the flag's cell key before deleting it, and returns false when
		// the container is missing or no POI has that name.
		boolean re = false;
		if(this.poiContainer != null){
			POI poi = this.poiContainer.getPOI(name);
			if(poi != null){
				if(poi.isGeneralizing() && poi.getFactVisible()){
					String poiExsitKey = this.getItemExsitKey(poi);
					displayingItemsExists.remove(poiExsitKey);
				}
				re = this.poiContainer.deletePOI(name);
			}
		}
		return re;
	}
	
	/**
	 * 删除全部旗帜
	 * @return
	 */
	public boolean clearAllFlag(){
		// Releases the key of each shown generalizing POI, then removes them all; returns false
		// while the container is missing.
		boolean re = false;
		if(this.poiContainer != null){
			Collection<POI> allPOIs = this.poiContainer.getAllPOI();
			for (POI poi : allPOIs) {
				if(poi != null){
					if(poi.isGeneralizing() && poi.getFactVisible()){
						String poiExsitKey = this.getItemExsitKey(poi);
						displayingItemsExists.remove(poiExsitKey);
					}
				}
			}
			re = this.poiContainer.deleteAllPOI();
		}
		return re;
	}
	
	/**
	 * 设置地图显示的中心点位置
	 * @param lon	经度坐标
	 * @param lat	纬度坐标
	 */
	public void setCenter(double lon, double lat){
		// Converts the raw coordinate with the Adjuster before recentering, then recomputes
		// visibility for the new view before the item overlays are redrawn.
		GeoPoint point = adjuster.Adjust(lon, lat);
		super.setCenter(point);
		
		//非正常地图移动。事件不能自动触发
		this.onMapMoved();
		this.refresh();
	}
	
	public void setCenterWithoutAdjusting(double lon, double lat){
		// Same as setCenter without adjustment; GeoPoint takes latitude first.
		GeoPoint point = new GeoPoint(lat, lon);
		super.setCenter(point);
		
		//非正常地图移动。事件不能自动触发
		this.onMapMoved();
		this.refresh();
	}
	
	/**
	 * 设置地图显示的中心点位置和zoom等级
	 * @param lon	经度坐标
	 * @param lat	纬度坐标
	 * @param zoomLevel zoom等级
	 */
	public void setCenterAndZoom(double lon, double lat, int zoomLevel){
		// The zoom level is narrowed to byte, so it must lie in 0..127 to come through the cast
		// unchanged.
		GeoPoint center = adjuster.Adjust(lon, lat);
		super.setCenterAndZoom(center, (byte)zoomLevel);
		
		//非正常地图移动。事件不能自动触发
		this.onMapMoved();
		this.refresh();
	}
	
	public void setCenterAndZoomWithoutAdjusting(double lon, double lat, int zoomLevel){
		GeoPoint center = new GeoPoint(lat, lon);
		super.setCenterAndZoom(center, (byte)zoomLevel);
		
		//非正常地图移动。事件不能自动触发
		this.onMapMoved();
		this.refresh();
	}
	
	/**
	 * @param minLongitude
	 * @param minLatitude
	 * @param maxLongitude
	 * @param maxLatitude
	 */
	public void setExtent(double minLongitude, double minLatitude, double maxLongitude, double maxLatitude){
		// Centers on the midpoint of the box and picks the zoom from the longitude span alone. For
		// example, 119.2..119.4 by 25.9..26.1 centers near (119.3, 26.0) with
		// calculateZoomLevel(0.2). The latitude span does not affect the zoom, and the center then
		// passes through the Adjuster.
		double centerLongitude = (minLongitude + maxLongitude) / 2;
		double centerLatitude = (minLatitude + maxLatitude) / 2;
		int zoomLevel = this.getProjection().calculateZoomLevel(maxLongitude - minLongitude);
		
		this.setCenterAndZoom(centerLongitude, centerLatitude, zoomLevel);
	}
	
	public void setExtent(Extent extent){
		// Null is rejected; otherwise the extent's own center and longitude width are used exactly
		// as in the four-number form.
		if(extent == null){
			throw new IllegalArgumentException("范围无效");
		}
		int zoomLevel = this.getProjection().calculateZoomLevel(extent.getLongitudeWidth());
		this.setCenterAndZoom(extent.getCenterLongitude(), extent.getCenterLatitude(), zoomLevel);
	}
	
	/**
	 * 向控件右上方添加一个按钮
	 * @param btn 按钮View对象
	 */
	public void addButtonAtRightTop(View btn){
		// Adds the view and positions it at once, below the buttons already in the right-top list.
		// The map's size is used when it has been laid out, else the screen's. The context must be
		// an Activity, or the cast throws ClassCastException.
		this.addView(btn);
		
		rightTopButtons.add(btn);
		
		// 获取当前屏幕的尺寸信息
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mapWidth = this.getWidth();
		if(mapWidth <= 0){
			mapWidth = dm.widthPixels;
		}
		int mapHeight = this.getHeight();
		if(mapHeight <= 0){
			mapHeight = dm.heightPixels;
		}
		// The button's position in the list sets its row.
		int layoutIndex = rightTopButtons.size() - 1;
		
		double width = btn.getWidth();
		// A button not yet measured gets a square a tenth of the map width; integer division
		// truncates the width first.
		if(width <= 0){
			width = mapWidth / 10;
		}
		double height = btn.getHeight();
		if(height <= 0){
			height = width;
		}
		// Example: a 480x800 map gives width 48, right margin 7 (480/64 in integers) and top
		// margin about 7.44, so the first button spans x 425..473 and y 7..55, and the second y
		// 55..103.
		double widthMargin = mapWidth / 64;	//右边距
		double heightMargin = mapHeight / 107.5;	//上边距
		btn.layout((int)(mapWidth - widthMargin - width),
			   	   (int)(layoutIndex * height + heightMargin),
			   	   (int)(mapWidth - widthMargin),
			   	   (int)((layoutIndex + 1) * height + heightMargin));
	}
	
	/**
	 * 向控件左上方添加一个按钮
	 * @param btn 按钮View对象
	 */
	public void addButtonAtLeftTop(View btn){
		// Mirror of addButtonAtRightTop anchored to the left edge; on the same 480x800 map the
		// first button spans x 7..55.
		this.addView(btn);
		
		leftTopButtons.add(btn);
		
		// 获取当前屏幕的尺寸信息
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mapWidth = this.getWidth();
		if(mapWidth <= 0){
			mapWidth = dm.widthPixels;
		}
		int mapHeight = this.getHeight();
		if(mapHeight <= 0){
			mapHeight = dm.heightPixels;
		}
		int layoutIndex = leftTopButtons.size() - 1;
		
		double width = btn.getWidth();
		if(width <= 0){
			width = mapWidth / 10;
		}
		double height = btn.getHeight();
		if(height <= 0){
			height = width;
		}
		double widthMargin = mapWidth / 64;	//左边距
		double heightMargin = mapHeight / 107.5;	//上边距
		btn.layout((int)widthMargin,
			   	   (int)(layoutIndex * height + heightMargin),
			   	   (int)(width + widthMargin),
			   	   (int)((layoutIndex + 1) * height + heightMargin));
	}
	
	/**
	 * 从地图左上方移除一个按钮
	 * @param btn 按钮View对象
	 */
	public void removeButtonFromLeftTop(View btn){
		// Removes the button without moving the others up; the rows are rebuilt only by the next
		// onLayout that reports a change.
		this.removeView(btn);
		
		leftTopButtons.remove(btn);
	}
	
	/**
	 * 从地图右上方移除一个按钮
	 * @param btn 按钮View对象
	 */
	public void removeButtonFromRightTop(View btn){
		this.removeView(btn);
		
		rightTopButtons.remove(btn);
	}
	
	/**
	 * 向地图右下方添加一个工具
	 * @param tool 工具
	 */
	public void addToolAtRightBottom(CheckBox tool){
		// Tools line up right to left along the bottom, with slot n placed n widths left of slot
		// 0.
		this.addView(tool);
		
		tools.add(tool);
		
		// 获取当前屏幕的尺寸信息
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mapWidth = this.getWidth() > 0 ? this.getWidth() : dm.widthPixels;	//尚未布局时用屏幕尺寸
		int mapHeight = this.getHeight() > 0 ? this.getHeight() : dm.heightPixels;
		int layoutIndex = tools.size() - 1;
		
		double width = tool.getWidth();
		if(width <= 0){
			width = mapWidth / 10;
		}
		double height = tool.getHeight();
		if(height <= 0){
			height = width;
		}
		double widthMargin = mapWidth / 36;	//右边距
		// Example: a 480x800 map with unmeasured tools gives width 48, right margin 13 (480/36)
		// and bottom margin about 85.56. Slot 0 then spans x 419..467, y 666..714, and slot 1
		// spans x 371..419.
		double heightMargin = mapHeight / 9.35;	//下边距
		tool.layout((int)(mapWidth - widthMargin - (layoutIndex + 1) * width),
					(int)(mapHeight - heightMargin - height),
				    (int)(mapWidth - widthMargin - layoutIndex * width),
				    (int)(mapHeight - heightMargin));
	}
	
	/**
	 * 从地图右下方移除一个工具
	 * @param tool 工具
	 */
	public void removeToolFromRightBottom(CheckBox tool){
		this.removeView(tool);
		
		// Every tool after the removed one moves right by one width to close the gap. Removing
		// slot 0 of three shifts the old slots 1 and 2 into places 0 and 1. Removing the last
		// tool, or a tool not in the list (index -1), moves nothing.
		int idxOfRemovedTool = tools.indexOf(tool);	//删除的那个工具的索引
		tools.remove(tool);
		
		//按钮的左侧位置重新调整
		int lastIdxOfTool = tools.size() - 1;	// 最末的那个工具
		if(idxOfRemovedTool >= 0 && idxOfRemovedTool <= lastIdxOfTool){	//删除的不是最后一个工具
			// The shift uses the removed tool's width, or a tenth of the current map width when it
			// has none.
			double width = tool.getWidth();
			if(width <= 0){
				width = this.getWidth() / 10;
			}
			
			// 删除位置之后的工具依次向右移动一个宽度
			for(int i = idxOfRemovedTool; i <= lastIdxOfTool; ++i){
				CheckBox relocTool = tools.get(i);
				// original location
				int left = (int)(relocTool.getLeft() + width);
				int top = relocTool.getTop();
				int right = (int)(relocTool.getRight() + width);
				int bottom = relocTool.getBottom();
				relocTool.layout(left, top, right, bottom);
			}
		}
	}
	
	/**
	 * 设置当前触摸工具
	 * @param touchTool 触摸工具
	 */
	public void setCurrentTouchTool(TouchTool touchTool){
		// Null is rejected; clearCurrentTool is the way to drop the current tool.
		if(touchTool == null){
			throw new NullPointerException("设置的触摸工具无效！");
		}
		currentTouchTool = touchTool;
	}
	
	/**
	 * 地图上添加POI添加工具
	 */
	public void installPOIAddingTool(){
		// Builds a check box whose checked and unchecked images are loaded from package paths
		// using the map width, keeps the POIAddingTool in its tag, and adds it to the bottom-right
		// row. The tool receives poiContainer as it is at this moment, so install only after
		// initialization.
		checkBoxPOIAdding = new CheckBox(getContext());
		checkBoxPOIAdding.setText("POIAdding");
		
		int width = this.getWidth();
		
		StateListDrawable stateImages = new StateListDrawable();
		Drawable checkedImage =
			ExtendedImageDrawable.createFromPackagePath("buttonImages/poiAddingSel.png", width);
		Drawable unCheckedImage =
			ExtendedImageDrawable.createFromPackagePath("buttonImages/poiAddingUnSel.png", width);
		stateImages.addState(new int[] { android.R.attr.state_checked }, checkedImage);
		// The empty state set matches every state, so it has to be added after the checked state,
		// or it would always be chosen.
		stateImages.addState(new int[] { }, unCheckedImage);
		checkBoxPOIAdding.setButtonDrawable(stateImages);

		POIAddingTool poiAddingTool = new POIAddingTool(getContext(), this.getProjection(), poiContainer);
		poiAddingTool.install();
		checkBoxPOIAdding.setTag(poiAddingTool);

		checkBoxPOIAdding.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(
					CompoundButton btn,
					boolean checked) {
				if(checked){
					CheckBox checkBoxPOIAdding = (CheckBox)btn;
					
					//其他以外的触摸工具不可选
					for (CheckBox tool : tools) {
						// Unchecking another tool fires its own listener, which sets
						// currentTouchTool to null; this tool is therefore made current only after
						// the loop.
						if(tool != checkBoxPOIAdding){
							if(tool.isChecked()){
								tool.setChecked(false);
							}
						}
					}
					POIAddingTool poiAddingTool = (POIAddingTool)checkBoxPOIAdding.getTag();
					GPSMap.this.currentTouchTool = poiAddingTool;
					
					Toast.makeText(getContext(), "在地图上点击，添加兴趣点。", Toast.LENGTH_SHORT).show();
				}else{
					currentTouchTool = null;
				}
			}
		});
		
		// The box is already unchecked, so this fires no listener and no tool becomes current at
		// install.
		checkBoxPOIAdding.setChecked(false);
		
		checkBoxPOIAdding.setVisibility(VISIBLE);
		
		this.addToolAtRightBottom(checkBoxPOIAdding);
	}
	
	/**
	 * 地图上去除POI添加工具
	 */
	public void unInstallPOIAddingTool(){
		// Needs a prior installPOIAddingTool call. Unchecking first runs the listener, which
		// clears currentTouchTool, before the tool is uninstalled and its box taken out of the
		// row.
		POIAddingTool poiAddingTool = (POIAddingTool)checkBoxPOIAdding.getTag();
		checkBoxPOIAdding.setChecked(false);	//取消选中：不再作为当前工具
		poiAddingTool.unInstall();
		
		this.removeToolFromRightBottom(checkBoxPOIAdding);
	}
	
	/**
	 * 地图上安装测距工具
	 */
	public void installMeasuringTool(){
		// Same pattern as the POI tool, but the MeasuringTool draws into the map's overlay list
		// and converts points with the Adjuster; unchecking also clears the measured line.
		checkBoxMeasuring = new CheckBox(getContext());
		checkBoxMeasuring.setText("Measuring");
		
		StateListDrawable stateImages = new StateListDrawable();
		Drawable checkedImage =
			ExtendedImageDrawable.createFromPackagePath("buttonImages/measuringSel.png", this.getWidth());
		Drawable unCheckedImage =
			ExtendedImageDrawable.createFromPackagePath("buttonImages/measuringUnSel.png", this.getWidth());
		stateImages.addState(new int[] { android.R.attr.state_checked }, checkedImage);
		stateImages.addState(new int[] { }, unCheckedImage);
		checkBoxMeasuring.setButtonDrawable(stateImages);
		
		MeasuringTool measuringTool = new MeasuringTool(getContext(), GPSMap.this.getProjection(), getOverlays(), adjuster);
		measuringTool.install();
		checkBoxMeasuring.setTag(measuringTool);
		
		checkBoxMeasuring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(
					CompoundButton btn,
					boolean checked) {
				CheckBox checkBoxMeasuring = (CheckBox)btn;
				MeasuringTool measuringTool = (MeasuringTool)checkBoxMeasuring.getTag();
				if(checked){
					//其他以外的触摸工具不可选
					for (CheckBox tool : tools) {
						if(tool != checkBoxMeasuring){
							if(tool.isChecked()){
								tool.setChecked(false);
							}
						}
					}
					GPSMap.this.currentTouchTool = measuringTool;
					
					Toast.makeText(getContext(), "在地图上多次点击连成的线段，计算对应距离。", Toast.LENGTH_SHORT).show();
				}else{
					measuringTool.clear();
					currentTouchTool = null;
				}
			}
		});
		
		checkBoxMeasuring.setChecked(false);
		
		checkBoxMeasuring.setVisibility(VISIBLE);
		
		this.addToolAtRightBottom(checkBoxMeasuring);
	}
	
	/**
	 * 去除地图上的测距工具
	 */
	public void unInstallMeasuringTool(){
		// Unchecking runs the listener, which clears the measurement and the current tool, before
		// the tool is uninstalled and its box removed.
		MeasuringTool mesuringTool = (MeasuringTool)checkBoxMeasuring.getTag();
		checkBoxMeasuring.setChecked(false);	//取消选中：清除量算，不再作为当前工具
		mesuringTool.unInstall();
		
		this.removeToolFromRightBottom(checkBoxMeasuring);
	}
	
	public void clearCurrentTool(){
		// Only the field is cleared; the tool check boxes keep their checked state.
		currentTouchTool = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The library handles panning first. Each pointer move then reruns visibility, and every
		// event, not only a tap, is passed to the current touch tool, which must pick out the
		// actions it uses. The library's return value is passed back unchanged.
		boolean handled = super.onTouchEvent(event);

		int action = event.getActionMasked();
		switch (action) {
			case MotionEvent.ACTION_MOVE:	// 表示事件中所有触摸点集合移动
				this.onMapMoved();
				break;

		}
		if(currentTouchTool != null)
			currentTouchTool.onTapEvent(event);
		return handled;
	}
	
	/**
	 * 设置显示项的详细信息解析回调接口
	 * @param itemDetailShowListener
	 */
	public void setItemDetailShowListener(ShowItemDetailListener itemDetailShowListener){
		// Replaces any listener given to a constructor; it is read when the popup is clicked.
		mItemDetailShowListener = itemDetailShowListener;
	}
	
	public void release(){
		// Tears down in this order: release the locator, delete all cars and flags (which frees
		// their cell keys), clear any measurement of an active measuring tool, then drop the
		// drawing cache and every child view, popup included.
		if(mLocator != null)
			mLocator.release();
		
		this.deleteAllCar();
		this.clearAllFlag();
		
		if(this.currentTouchTool != null && this.currentTouchTool instanceof MeasuringTool){
			((MeasuringTool)this.currentTouchTool).clear();
		}
		
		this.destroyDrawingCache();
		this.removeAllViews();
	}
	
	/**
	 * 当地图缩放时，执行的一些操作
	 */
	//重要的方法， 用来判断 车辆点是否需要显示
	protected void onMapZoomed() {
		// Cell keys depend on the zoom level, so each zoom rebuilds the key list; the popup is
		// repositioned only while it is visible.
		this.updateDisplaying();
		if(popupView != null && popupView.getVisibility() == VISIBLE){
			popupView.update();
		}
	}
	
	/**
	 * 当地图经纬度移动时，执行的一些操作
	 */
	//重要的方法， 用来判断 车辆点是否需要显示
	protected void onMapMoved() {
		// Runs after drags and after the programmatic recentering in this class, so item
		// visibility always matches the current view.
		this.updateDisplaying();
		if(popupView != null && popupView.getVisibility() == VISIBLE){
			popupView.update();
		}
	}
	
	/**
	 * 刷新最终显示
	 */
	protected void refresh(){
		// Only LabeledItemsOverlay layers are asked to redraw; other overlay types are skipped.
		List<Overlay> overlays = new ArrayList<Overlay>(getOverlays());	//取快照：初始化线程可能正在添加图层
		for(Overlay lay : overlays){
			if(lay != null){
				if(lay instanceof LabeledItemsOverlay){
					lay.requestRedraw();
				}
			}
		}
	}
	
	@Override
	protected boolean zoom(byte zoomLevelDiff, float zoomStart) {
		// Visibility is recomputed even when the library reports that no zoom took place.
		boolean mapZoomed = super.zoom(zoomLevelDiff, zoomStart);
		this.onMapZoomed();	//重要的方法， 用来判断 车辆点是否需要显示
		return mapZoomed;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Stacks the corner buttons again only when the map's size or position changed. It uses
		// fixed margins of 5 pixels at the side and 4 at the top, with a 32-pixel fallback size,
		// rather than the proportional margins used when the buttons were added. The third left
		// button at 32x32 lands at x 5..37, y 68..100; bottom-right tools are not moved here.
		super.onLayout(changed, l, t, r, b);
		
		if(changed){
			int addedLTBtnCount = leftTopButtons.size();
			for(int i = 0; i < addedLTBtnCount; ++i){
				View btn = leftTopButtons.get(i);
				
				int width = btn.getWidth();
				if(width <= 0){
					width = 32;
				}
				int height = btn.getHeight();
				if(height <= 0){
					height = 32;
				}
				
				btn.layout(5,	//距离左边5个像素（子视图坐标相对于地图本身）
					       4 + height * i,
					       width + 5,
					       4 + height * (i + 1));
			}
			
			int addedRTBtnCount = rightTopButtons.size();
			for(int i = 0; i < addedRTBtnCount; ++i){
				View btn = rightTopButtons.get(i);
				
				int width = btn.getWidth();
				if(width <= 0){
					width = 32;
				}
				int height = btn.getHeight();
				if(height <= 0){
					height = 32;
				}
				
				// r - l is the map's own width, so on a 480-wide map a 32-wide button spans x
				// 443..475.
				btn.layout(r - l -5 - width,
					       4 + height * i,
					       r - l -5, //距离右边5个像素
					       4 + height * (i + 1));
			}
		}
	}
	
	/**
	 * 获取内部检索边界左下角坐标对象
	 * @return GeoPoint对象	如果获取失败，返回null
	 */
	protected GeoPoint getInternalBoundsMin(){
		// The bottom-left pixel (0, height) gives the smallest longitude and latitude in view,
		// because latitude grows upward on screen.
		Projection proj = getProjection();
		if(proj == null){
			throw new NullPointerException("地图缺乏投影！");
		}
		return proj.fromPixels(0, getHeight());	//视图自身的像素坐标
	}
	
	/**
	 * 获取内部检索边界右上角坐标对象
	 * @return GeoPoint对象	如果获取失败，返回null
	 */
	protected GeoPoint getInternalBoundsMax(){
		Projection proj = getProjection();
		if(proj == null){
			throw new NullPointerException("地图缺乏投影！");
		}
		// The top-right pixel (width, 0) gives the largest longitude and latitude in view.
		return proj.fromPixels(getWidth(), 0);
	}
	
	/**
	 * 获取指定经纬度坐标的像素坐标
	 * @param longitude	经度
	 * @param latitude	纬度
	 * @return 像素坐标, 如果获取失败，返回null
	 */
	protected Point getLocationPixels(double longitude, double latitude){
		// Adjusts before projecting, so callers pass raw coordinates.
		Projection proj = getProjection();
		if(proj == null){
			throw new NullPointerException("地图缺乏投影！");
		}
		
		// 地图中的点显示（或窗体的位置）经纬度，为了和谷歌地图上显示的同一个位置，需要进行偏移计算。
		GeoPoint adjustedLoc = adjuster.Adjust(longitude, latitude);
		return proj.toPixels(adjustedLoc, null);
	}
	
	/**
	 * 判断指定GeoPoint是否在内部检索边界中
	 * @param geoPt
	 * @return	是否在边界中
	 */
	protected boolean inInternalBounds(GeoPoint geoPt){
		// Inclusive check of an already adjusted point against the view's corner coordinates; if
		// either corner comes back null, the point counts as in view. With corners (119.2, 25.9)
		// and (119.4, 26.1), the point (119.3, 26.0) is inside and longitude 119.45 is not.
		if(geoPt == null){
			throw new NullPointerException("坐标点无效！");
		}
		
		double curGptLon = geoPt.getLongitude();
		double curGptLat = geoPt.getLatitude();
		
		GeoPoint boundsMinGpt = this.getInternalBoundsMin();
		if(boundsMinGpt == null){
			return true;
		}
		double boundsMinLon = boundsMinGpt.getLongitude();
		double boundsMinLat = boundsMinGpt.getLatitude();
		
		GeoPoint boundsMaxGpt = this.getInternalBoundsMax();
		if(boundsMaxGpt == null){
			return true;
		}
		double boundsMaxLon = boundsMaxGpt.getLongitude();
		double boundsMaxLat = boundsMaxGpt.getLatitude();
		
		return (curGptLon >= boundsMinLon && curGptLon <= boundsMaxLon && 
				      curGptLat >= boundsMinLat && curGptLat <= boundsMaxLat);
	}
	
	protected boolean inInternalBounds(double longitude, double latitude){
		// Works in pixel space instead: the raw coordinate is adjusted and projected, then
		// accepted when x lies in 0..width and y in 0..height, both inclusive.
		Point locPt = this.getLocationPixels(longitude, latitude);
		
		return (locPt.x >= 0 && locPt.x <= getWidth() &&
				      locPt.y >= 0 && locPt.y <= getHeight());
	}
	
	/**
	 * 创建一个车辆集合
	 * @param initContext
	 * @param maplays
	 * @param initAdjuster
	 * @return
	 */
	protected CarContainer createCarContainer(Context initContext, List<Overlay> maplays,
            Adjuster initAdjuster)
	{
		// Called once from initializeOverlays, possibly on the init thread, so an override must
		// not touch views directly.
		return new CarContainer(initContext, maplays, initAdjuster);
	}
	
	private void initialItemHintHandler(){
		// Records the item in mHintShowItem so a popup click can report it, creates the popup on
		// first use, fills it and shows it, then pans the map just enough that the popup is not
		// cut off.
		this.showItemHintHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(msg == null){
					throw new NullPointerException("显示气泡提示的消息无效！");
				}
				Object msgObj = msg.obj;
				if(msgObj == null && !(msgObj instanceof ShowItemHintEvent)){
					throw new IllegalArgumentException("显示气泡提示的事件无效！");
				}
				ShowItemHintEvent e = (ShowItemHintEvent)msgObj;
				mHintShowItem = e.getItem();
				
				if(mHintShowItem == null){
					throw new NullPointerException("显示的点项无效！");
				}
				
				if(!mHintShowItem.isHintHiding()){//由于 隐藏线程与PopupView点击线程是交互的。有些必要在PopupView的isHidding中进行判断
					if(popupView == null){
						popupView = new PopupView(GPSMap.this.getContext(), getProjection());
						popupView.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								if(mItemDetailShowListener != null)
									mItemDetailShowListener.onShow(new ShowItemDetailEvent(mHintShowItem));
							}
						});
						
						// Placed at child index 0 so the corner buttons and tools added later are
						// drawn over it.
						GPSMap.this.addView(popupView, 0);	//插入pop, index 为0（默认是最后）
					}
					
					// The item's hashCode becomes the popup's identity; move, delete and update
					// events for any other identity are ignored.
					popupView.setItemIdentity(mHintShowItem.hashCode());
					popupView.setTitle(mHintShowItem.getTitle());
					popupView.setContent(mHintShowItem.getSnippet());
					popupView.popup(mHintShowItem.getPoint());
					
					//弹出提示窗口后，调整一下地图对中位置，否则会出现看不见此窗口的情况。
					Point pixelLocation = popupView.getPixelLocation();
					//左右 边界出界
					int popupViewHalfWidth = popupView.getWidth() / 2;
					// A positive value means the popup's right half runs past the map's right
					// edge, and the map pans right by that much. Otherwise the left overflow is
					// measured and made negative to pan left. Example: a 200-wide popup centered
					// at x 420 on a map ending at 480 gives 520 - 480 = 40.
					int outPixelX = (pixelLocation.x + popupViewHalfWidth) - GPSMap.this.getRight();
					if(outPixelX < 0){
						//呈左出界
						outPixelX = GPSMap.this.getLeft() - (pixelLocation.x - popupViewHalfWidth);
						if(outPixelX < 0)
							outPixelX = 0;
						else
							outPixelX = -outPixelX;
					}
					//上边界出界，根据窗体的出界调整
					int outPixelY = GPSMap.this.getTop() - (pixelLocation.y - popupView.getHeight());
					// Only the top edge is tested, with the popup reaching its full height above
					// its anchor: an anchor at y 50, a 120-high popup and a map top of 0 give an
					// overflow of 70.
					if(outPixelY < 0)
						outPixelY = 0;
					if(outPixelX!= 0 || outPixelY != 0){
						Projection proj = getProjection();
						if(proj == null){
							throw new NullPointerException("地图投影无效！");
						}
						//地图以新的像素位置对中
						Point centerPixelPt = proj.toPixels(GPSMap.this.getMapCenter(), null);
						if(centerPixelPt == null){
							throw new NullPointerException("当前地图中心点无效！");
						}
						// Moving the center by the overflow slides the content the other way.
						// Adding 40 to x shifts the view right, so the popup moves 40 pixels left;
						// y is subtracted so a top overflow moves the center up.
						int newCenterX = centerPixelPt.x + outPixelX;
						int newCenterY = centerPixelPt.y - outPixelY;
						GPSMap.this.setCenter(proj.fromPixels(newCenterX, newCenterY));
						// This is the library's GeoPoint overload of setCenter, which does not
						// call onMapMoved, so the popup is repositioned here directly.
						popupView.update();
						
					}
				}				
			}
	    };
	    
	    // Hides whatever the popup shows, with no identity check; the message carries no event.
	    this.hideItemHintHandler = new Handler(){
	    	@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(popupView != null){
					popupView.hide();
				}
			}
	    };
	    
	    // Moves the popup only when the event's identity matches the item it currently shows.
	    this.moveItemHintHandler = new Handler(){
	    	@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(popupView != null){
					if(msg == null){
						throw new NullPointerException("移动气泡提示的消息无效！");
					}
					Object msgObj = msg.obj;
					if(msgObj == null && !(msgObj instanceof MoveItemHintEvent)){
						throw new IllegalArgumentException("移动气泡提示的事件无效！");
					}
					MoveItemHintEvent e = (MoveItemHintEvent)msgObj;
					if(popupView.getItemIdentity() == e.getItemIdentity()){
						Projection proj = getProjection();
						if(proj == null){
							throw new NullPointerException("投影无效！");
						}
						GeoPoint location = e.getNewLocation();
						if(location == null){
							throw new NullPointerException("位置无效！");
						}
						popupView.move(location);
					}
				}
			}
		};
		
		// Hides the popup only when it belongs to the deleted item.
		this.deleteItemHintHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(popupView != null){
					if(msg == null){
						throw new NullPointerException("删除气泡提示的消息无效！");
					}
					Object msgObj = msg.obj;
					if(msgObj == null && !(msgObj instanceof DeleteItemHintEvent)){
						throw new IllegalArgumentException("删除气泡提示的事件无效！");
					}
					DeleteItemHintEvent e = (DeleteItemHintEvent)msgObj;
					if(popupView.getItemIdentity() == e.getItemIdentity()){
						popupView.hide();
					}
				}
			}
		};
		
		// Refreshes the title and text in place for the matching item, then repositions the popup
		// for its new size.
		this.updateItemHintHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if(popupView != null){
					if(msg == null){
						throw new NullPointerException("更新气泡提示的消息无效！");
					}
					Object msgObj = msg.obj;
					if(msgObj == null && !(msgObj instanceof UpdateItemHintEvent)){
						throw new IllegalArgumentException("更新气泡提示的事件无效！");
					}
					UpdateItemHintEvent e = (UpdateItemHintEvent)msgObj;
					if(popupView.getItemIdentity() == e.getItemIdentity()){
						popupView.setTitle(e.getHintTitle());
						popupView.setContent(e.getHintText());
						popupView.update();
					}
				}
			}
		};
	}
	
	/**
	 * Creates the car, traffic and POI containers on the map's overlay list in that order, reading
	 * the cancel flag before each, and connects the five hint listeners of the car and POI
	 * containers to the handlers. This can run on the background thread, so each listener only
	 * posts a Message, and the popup is touched on the handlers' thread. After a cancel the later
	 * containers stay null.
	 */
	protected void initializeOverlays(){
		List<Overlay> mapLays = getOverlays();
		if(	mapLays != null){
					// 创建车辆集合对象
					Context context = getContext();
					// 每一步之前检查取消标志
					if(mInitOverlaysCancel){
						synchronized (this) {
							notify();
						}
						return;
					}
					
					// Goes through the factory so a subclass can supply its own container.
					carContainer = this.createCarContainer(context, mapLays, adjuster);
					
					carContainer.addShowItemHintListener(new ShowItemHintListener() {
						@Override
						public void onShow(ShowItemHintEvent e) {
							// obtainMessage(0, e) carries the event in msg.obj, which the handler
							// casts back to its event type.
							Message msg = showItemHintHandler.obtainMessage(0, e);
					        showItemHintHandler.sendMessage(msg);
						}
					});
					carContainer.addHideItemHintListener(new HideItemHintListener(){
						@Override
						public void onHide() {
							Message msg = hideItemHintHandler.obtainMessage();
					        hideItemHintHandler.sendMessage(msg);
						}
					});
					carContainer.addMoveItemHintListener(new MoveItemHintListener(){
						@Override
						public void onMove(MoveItemHintEvent e) {
							Message msg = moveItemHintHandler.obtainMessage(0, e);
					        moveItemHintHandler.sendMessage(msg);
						}
					});
					carContainer.addDeleteItemHintListener(new DeleteItemHintListener(){
						@Override
						public void onDelete(DeleteItemHintEvent e) {
							Message msg = deleteItemHintHandler.obtainMessage(0, e);
					        deleteItemHintHandler.sendMessage(msg);
						}
					});
					carContainer.addUpdateItemHintListener(new UpdateItemHintListener(){
						@Override
						public void onUpdate(UpdateItemHintEvent e) {
							Message msg = updateItemHintHandler.obtainMessage(0, e);
					        updateItemHintHandler.sendMessage(msg);
						}
					});
	        
					if(mInitOverlaysCancel){
						synchronized (this) {
							notify();
						}
						return;
					}
					
					// 初始化路况集合
					mTrafficStateContainer = new TrafficStateContainer(mapLays, adjuster);
					if(mInitOverlaysCancel){
						synchronized (this) {
							notify();
						}
						return;
					}
					
					// Registered with the same five handlers as the car container, so car and POI
					// hints share one popup.
					poiContainer = new POIContainer(context, mapLays, adjuster);
					
					
					poiContainer.addShowItemHintListener(new ShowItemHintListener() {
						@Override
						public void onShow(ShowItemHintEvent e) {
							Message msg = showItemHintHandler.obtainMessage(0, e);
					        showItemHintHandler.sendMessage(msg);
						}
					});
					poiContainer.addHideItemHintListener(new HideItemHintListener(){
						@Override
						public void onHide() {
							Message msg = hideItemHintHandler.obtainMessage();
					        hideItemHintHandler.sendMessage(msg);
						}
					});
					poiContainer.addMoveItemHintListener(new MoveItemHintListener(){
						@Override
						public void onMove(MoveItemHintEvent e) {
							Message msg = moveItemHintHandler.obtainMessage(0, e);
					        moveItemHintHandler.sendMessage(msg);
						}
					});
					poiContainer.addDeleteItemHintListener(new DeleteItemHintListener(){
						@Override
						public void onDelete(DeleteItemHintEvent e) {
							Message msg = deleteItemHintHandler.obtainMessage(0, e);
					        deleteItemHintHandler.sendMessage(msg);
						}
					});
					poiContainer.addUpdateItemHintListener(new UpdateItemHintListener(){
						@Override
						public void onUpdate(UpdateItemHintEvent e) {
							Message msg = updateItemHintHandler.obtainMessage(0, e);
							updateItemHintHandler.sendMessage(msg);
						}
					});
		}
	}
	
	/**
	 * Keys an item by its current point; a null item or null point throws.
	 */
	private String getItemExsitKey(LabeledItem item){
		if(item == null){
			throw new NullPointerException("标记项无效！");
		}
		GeoPoint location = item.getPoint();
		if(location == null){
			throw new NullPointerException("位置无效！");
		}
		double longitude = location.getLongitude();
		double latitude = location.getLatitude();
		
		return this.getItemExsitKey(longitude, latitude);
	}
	
	private String getItemExsitKey(GeoPoint gpt){
		if(gpt == null){
			throw new NullPointerException("GeoPoint无效");
		}
		
		return this.getItemExsitKey(gpt.getLongitude(), gpt.getLatitude());
	}
	
	/**
	 * Turns a coordinate into the pixel cell it falls in at the current zoom: Mercator meters are
	 * divided by the ground resolution, truncated, and joined as "col,row". At 19.1 m per pixel, x
	 * = 13,280,000 m gives column 695287. Returns null when the projection is not Mercator, since
	 * no resolution is then known.
	 */
	private String getItemExsitKey(double longitude, double latitude){
		String r = null;
		Projection proj = this.getProjection();
		if(proj == null){
			throw new NullPointerException("投影无效！");
		}
		double xInMeters = proj.longitudeToXInMeters(longitude);
		double yInMeters = proj.latitudeToYInMeters(latitude);
		
		// 以当前缩放级别下的像素格作为key，同一像素格内的项共用一个key
		double meterPerPixel = 0;
		if(proj instanceof MercatorProjection){	//墨卡托投影下计算每像素对应的米数
			meterPerPixel = MercatorProjection.calculateGroundResolution(latitude, this.getZoomLevel());
		}
		// A resolution of zero or less would make the division meaningless, so no key is produced.
		if(meterPerPixel <= 0){
			r = null;
		}else{
			int col = (int)(xInMeters / meterPerPixel);
			int row = (int)(yInMeters / meterPerPixel);
			StringBuilder builder = new StringBuilder();
			builder.append(String.valueOf(col));
			builder.append(",");
			builder.append(String.valueOf(row));
			r = builder.toString();
		}
		
		return r;
	}
	
	//重要的方法， 用来判断 车辆点是否需要显示
	private synchronized void updateDisplaying(){
		displayingItemsExists.clear();
		List<Overlay> overlays = new ArrayList<Overlay>(getOverlays());	//取快照：初始化线程可能正在添加图层
        for(Overlay lay : overlays)
        {
            if(lay != null){
                if(lay instanceof LabeledItemsOverlay){
                    LabeledItemsOverlay itemLay = (LabeledItemsOverlay)lay;
                    List<LabeledItem> labeledItems = itemLay.getLabeledItems();
                    if(labeledItems != null && labeledItems.size() > 0){
                        // Holds the list's monitor for the whole walk, so other code that also
                        // locks this list cannot change it mid-loop.
                        synchronized (labeledItems) {
                            for (int i = labeledItems.size() - 1; i >= 0; --i) {
                                LabeledItem labeledItem = labeledItems.get(i);
                                String displayingItemKey = this.getItemExsitKey(labeledItem);

                                // 判断是否需要显示还是隐藏
                                if((!labeledItem.isGeneralizing() || !displayingItemsExists.contains(displayingItemKey) )
                                    && this.inInternalBounds(labeledItem.getPoint())) {
                                    // Items whose visible flag is off are never switched on here,
                                    // yet they still pass the test and can claim a cell below.
                                    if (labeledItem.getVisible()) {
                                        labeledItem.setFactVisible(true);
                                    }
                                    if(labeledItem.isGeneralizing() ){
                                        // 记录已显示的项的key，同一位置的其他项将被隐藏
                                        displayingItemsExists.add(displayingItemKey);
                                    }
                                } else {
                                    // Out of view, or in a cell another generalizing item already
                                    // took, so the item is hidden; the flag is written only when
                                    // it actually changes.
                                    if(labeledItem.getFactVisible()){
                                        labeledItem.setFactVisible(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		// If the init thread is still alive when the map is collected, this sets the cancel flag
		// and waits on the thread's monitor for the notify its run method sends on exit.
		if(mOverlaysInitializing != null){
			synchronized (mOverlaysInitializing) {
				if(mOverlaysInitializing.isAlive()){
					mInitOverlaysCancel = true;
					mOverlaysInitializing.wait();
				}
			}
		}
	}
}
