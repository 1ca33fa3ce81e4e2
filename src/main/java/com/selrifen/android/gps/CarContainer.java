/*
 * Keeps a table of cars keyed by car id and mirrors each car onto two shared map overlays: one
 * draws car icons and labels, the other draws track lines. The constructor finds these overlays in
 * the caller's overlay list, or creates and appends them. The showCar and showTrack overloads look
 * a car up by id, either create it and register it through add or update the existing one in
 * place, and then ask both overlays to redraw. add subscribes to each car's track adding and
 * removing events, so later changes to a car's track list reach the track overlay. One car at a
 * time can be marked as tracked, and release takes the overlays back out of the shared list.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;

/**
 * 一个地图图层容器，负责按照自定义的样式批量管理车辆图层对象；
 */
public class CarContainer extends ItemContainer {
	/**
	 * The caller's own list: the constructor may append overlays to it, and release removes them
	 * from it again.
	 */
	protected List<Overlay> mMaplays = null; //指定的地图图层集合；
	/**
	 * Hashtable rejects null keys and values, so every car put here must have a non-null id;
	 * getCar screens out null and empty ids before any lookup.
	 */
	protected Map<String, Car> cars = null; //容器中管理的所有车辆键值表：车辆唯一标识->车辆对象(Car)；
	protected LabeledItemsOverlay carlay = null; //车辆图层；
	protected VisibilityWaysOverlay tracklay = null; //轨迹图层；
	/**
	 * The tracked car, or null: setTrackingCar sets it and clearTrackingCar resets it, and its
	 * current flag is kept in step with this field.
	 */
	protected Car mCurCar = null;
	
	/**
	 * 检测车辆容器中是否有被标尺图层选中的车辆；
	 * @return true - 车辆列表中有被标尺选中的车辆；
	 */
	public boolean isTapped() {
		// Selection state is held by the car overlay, so this only asks that overlay.
		return carlay.isTapped();
	}
	
	/**
	 * 将车辆列表中的所有车辆对象都设置成未选择状态；
	 */
	public void initialTapped() {
		carlay.initialTapped();
	}

	/**
	 * 构造函数；
	 * @param initContext 指定的上下文，不能为空；
	 * @param maplays 指定的地图图层集合，不能为空；
	 * @param initAdjuster 地图坐标调整器；
	 */
	public CarContainer(Context initContext, List<Overlay> maplays
					, Adjuster initAdjuster) 
	{
		// Hands the adjuster to the base class; the raw-coordinate overloads later reach it as
		// this.adjuster to turn x/y values into GeoPoints.
		super(initAdjuster);
		if (maplays == null) throw new NullPointerException("地图图层集合无效！");
		mMaplays = maplays;
		// Only the first overlay of each kind counts; null entries and any later overlays of the
		// same kind are ignored.
		for (Overlay lay : mMaplays) {
			if (lay == null) continue;
			if (null == this.carlay && lay instanceof LabeledItemsOverlay) 
				this.carlay = (LabeledItemsOverlay)lay;
			if (null == this.tracklay && lay instanceof VisibilityWaysOverlay) 
				this.tracklay = (VisibilityWaysOverlay)lay;
		}
		// A default track overlay is created only when the list holds none, and it is appended to
		// the caller's list.
		if (this.tracklay == null) {
			Paint trackDefaultPaintFill = CarSymbolizer.buildDefaultTrackPaint();
			this.tracklay = new VisibilityWaysOverlay(trackDefaultPaintFill,null);
			this.mMaplays.add(this.tracklay);
		}
		// When a car overlay has to be created, it gets the default symbol and label paints, and
		// only this created overlay gets the hint listeners below; an overlay found in the list is
		// used without them.
		if (this.carlay == null) {
			Drawable carDrawable = CarSymbolizer.buildDefaultSymbol();
			Paint defaultLabelPaint = CarSymbolizer.buildDefaultLabelPaint();
			Paint defaultLabelBackPaint = CarSymbolizer.buildDefaultLabelBackPaint();
			this.carlay = new LabeledItemsOverlay(initContext,
												carDrawable,
					                            defaultLabelPaint, defaultLabelBackPaint);
			// Each of these listeners re-raises the overlay's hint event from this container
			// through the matching activate method, so code listening on the container sees the
			// overlay's show, hide, move, delete and update hints.
			this.carlay.addShowItemHintListener(new ShowItemHintListener(){
				@Override
				public void onShow(ShowItemHintEvent e) {
					activateShowItemHintEvent(e);
				}
			});
			this.carlay.addHideItemHintListener(new HideItemHintListener(){
				@Override
				public void onHide() {
					activateHideItemHintEvent();
				}
			});
			this.carlay.addMoveItemHintListener(new MoveItemHintListener(){
				@Override
				public void onMove(MoveItemHintEvent e) {
					activateMoveItemHintEvent(e);
				}
			});
			this.carlay.addDeleteItemHintListener(new DeleteItemHintListener(){
				@Override
				public void onDelete(DeleteItemHintEvent e) {
					activateDeleteItemHintEvent(e);
				}
				
			});
			this.carlay.addUpdateItemHintListener(new UpdateItemHintListener(){

				@Override
				public void onUpdate(UpdateItemHintEvent e) {
					activateUpdateItemHintEvent(e);
				}
				
			});
			this.mMaplays.add(this.carlay);
		}
		// The table is created only after both overlays are settled, so any container that
		// finished construction has non-null carlay, tracklay and cars.
		this.cars = new Hashtable<String, Car>();
	}

	/**
	 * 向车辆容器中添加指定的车辆；
	 * @param car 指定的车辆，不能为空；
	 */
	public synchronized void add(Car car) {
		if (car == null) throw new NullPointerException("车辆参数无效！");
		// Keeps the track overlay in step with the car: each track the car reports through its
		// adding event becomes a way on the track overlay, and each removed track is taken off it.
		car.addTracksAddingListener(new TracksAddingListener(){
			@Override
			public void onAdding(TracksAddingEvent e) {
				List<Track> addingTracks = e.getTracks();
				if (addingTracks != null && addingTracks.size() > 0) {
					for (Track addingTrack : addingTracks) {
						tracklay.addWay(addingTrack);
					}
				}
			}
		});
		car.addTracksRemovingListener(new TracksRemovingListener(){
			@Override
			public void onRemoving(TracksRemovingEvent e) {
				List<Track> removingTracks = e.getTracks();
				if (removingTracks != null && removingTracks.size() > 0) {
					for (Track removingTrack : removingTracks) tracklay.removeWay(removingTrack);
				}
			}
			
		});
		// A car whose id is already in the table replaces the old entry in the table, but the old
		// car object stays on the overlays.
		this.cars.put(car.getCarId(), car);
		this.carlay.addItem(car);
		// The listeners above only see events raised after this point, so tracks the car already
		// holds are pushed to the track overlay here; showTrack depends on this because it calls
		// setTracks before add.
		List<Track> tracks = car.getTracks();
		if (tracks != null && tracks.size() > 0) {
			for (Track track : tracks) {
				if (track != null) 
					this.tracklay.addWay(track);
			}
		}
	}
	
	/**
	 * 从车辆容器中获取指定唯一标识的车辆；
	 * @param carId 指定的车辆唯一标识，如果为空或无效即返回空；
	 * @return 在车辆容器中找到的车辆，没找到即返回空；
	 */
	public synchronized Car getCar(String carId) {
		// Null or empty ids return null without touching the Hashtable, which would throw on a
		// null key.
		return (carId == null || carId.length() <= 0)? null
								: this.cars.get(carId);
	}
	
	/**
	 * 获取容器中管理的所有车辆；
	 * @return 容器中管理的所有车辆的一个集合；
	 */
	public synchronized Collection<Car> getAllCar() {
		// This is the Hashtable's live values view, not a copy, so later adds and deletes show
		// through it.
		return this.cars.values();
	}
	
	/**
	 * 将符合指定状态的车辆显示到地图图层上（如果该车已经在图层上，则参数的状态将覆盖图层上设置）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param adjustedLocation 指定的车辆空间地理坐标(已经调整后的坐标)；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showCar(String carNum, GeoPoint adjustedLocation, double direction, int iconType
										, String hintText, int carStatus, int alarmType, boolean isFill
										, boolean accOn, boolean gpsValid, String carId, boolean isDisplayingItemExist, boolean isInBounds, boolean topping)
	{
		// The car is found by id; a known id means an in-place update of that same object, and an
		// unknown id means a new car.
		Car car = this.getCar(carId);
		if (car == null) {
			// A new car has no earlier position to derive a heading from, so a NaN direction
			// becomes 0 (north).
			if (Double.isNaN(direction)) direction = 0;
			car = new Car(carId, carNum, adjustedLocation, hintText
								, accOn, carStatus, gpsValid
								, isFill, direction);
			// A new car is shown only when it is in bounds and isDisplayingItemExist is false; an
			// existing car below depends on isInBounds alone.
			car.setFactVisible(!isDisplayingItemExist && isInBounds);
			this.add(car);
		} else {
			car.setFactVisible(isInBounds);
			car.setInfo(accOn, carStatus, gpsValid, isFill
							, Double.isNaN(direction)? calculateDirection(adjustedLocation,car.getPoint()): direction);
			// A null location keeps the old point; calculateDirection returns 0 when either point
			// is null.
			if (adjustedLocation != null) car.setPoint(adjustedLocation);
			if (carNum != null) car.setPlateNumber(carNum);
			if (hintText != null) car.setSnippet(hintText);
			// A plain position update drops all of the car's tracks, so a car shown here carries
			// no track afterwards.
			car.clearTracks();
			// Moving the item to the end of the overlay's list is what setTop uses to keep a car
			// on top, and here it is also done for the tracked car.
			if (topping || car.isCurrent()) this.carlay.moveItemToLast(car);
		}
		// Both overlays are redrawn because the icon and the track list may both have changed.
		this.carlay.requestRedraw();
		this.tracklay.requestRedraw();
		return car;
	}
	
	/**
	 * 将符合指定状态的车辆显示到地图图层上（如果该车已经在图层上，则参数的状态将覆盖图层上设置）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param adjustedLocation 指定的车辆空间地理坐标(已经调整后的坐标)；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showCar(String carNum, GeoPoint adjustedLocation, double direction, int iconType
			, String hintText, int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId, boolean isDisplayingItemExist, boolean isInBounds) 
	{
		// Same as the full overload with topping set to false.
		return this.showCar(carNum, adjustedLocation, direction, iconType, hintText
						, carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds,false);
	}
	
	/**
	 * 将符合指定状态的车辆显示到地图图层上（如果该车已经在图层上，则参数的状态将覆盖图层上设置）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param x 指定的车辆空间X轴地理坐标（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param y 指定的车辆空间Y轴地理坐标（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showCar(String carNum, double x, double y, double direction, int iconType
			, String hintText, int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId, boolean isDisplayingItemExist, boolean isInBounds, boolean topping) 
	{
		// Converts raw x/y values to an adjusted GeoPoint first, then follows the GeoPoint path.
		GeoPoint adjustedLocation = this.adjuster.Adjust(x,y);
		return this.showCar(carNum, adjustedLocation, direction, iconType, hintText
				, carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds, topping);
	}
	
	/**
	 * 将符合指定状态的车辆显示到地图图层上（如果该车已经在图层上，则参数的状态将覆盖图层上设置）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param x 指定的车辆空间X轴地理坐标（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param y 指定的车辆空间Y轴地理坐标（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showCar(String carNum, double x, double y, double direction, int iconType
			, String hintText, int carStatus, int alarmType, boolean isFill, boolean accOn, boolean gpsValid, String carId, boolean isDisplayingItemExist, boolean isInBounds) 
	{
		GeoPoint adjustedLocation = this.adjuster.Adjust(x,y);
		return this.showCar(carNum, adjustedLocation, direction, iconType, hintText
						, carStatus, alarmType, isFill, accOn, gpsValid, carId, isDisplayingItemExist, isInBounds,false);
	}
	
	/**
	 * 将符合指定状态的车辆以轨迹方式显示到地图图层上（如果该车已经在图层上，则参数的状态将追加一个轨迹到图层原车辆上）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param adjustedLocations 指定的轨迹各点空间地理坐标(已经调整后的坐标)的数组，最后一个元素是车辆当前位置坐标，其余是轨迹历史位置点坐标，不能为空；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param isShowTrack 指定是否要显示轨迹；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showTrack(String carNum, List<GeoPoint> adjustedLocations, double direction, int iconType
						, String hintText, int carStatus, int alarmType, boolean isFill
						, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds) 
	{
		// Same as the full overload with topping set to false.
		return this.showTrack(carNum, adjustedLocations, direction, iconType, hintText
				, carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds,false);
	}
	
	/**
	 * 将符合指定状态的车辆以轨迹方式显示到地图图层上（如果该车已经在图层上，则参数的状态将追加一个轨迹到图层原车辆上）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param adjustedLocations 指定的轨迹各点空间地理坐标(已经调整后的坐标)的数组，最后一个元素是车辆当前位置坐标，其余是轨迹历史位置点坐标，不能为空；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param isShowTrack 指定是否要显示轨迹；
	 * @param carId 指定的车辆唯一标识；
	 * @param topping 指定是否需要将车辆列表中指定的车辆提到最上，true - 提到；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showTrack(String carNum, List<GeoPoint> adjustedLocations, double direction, int iconType
										, String hintText, int carStatus, int alarmType, boolean isFill
										, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds, boolean topping) 
	{
		Car car = null;
		// At least one point is needed, because the last point is the car's current position.
		if (adjustedLocations == null || adjustedLocations.size() <= 0) {
			throw new IllegalArgumentException("轨迹点坐标数组无效！");
		}

		GeoPoint newCarLocation = adjustedLocations.get(adjustedLocations.size() - 1);
		
		car = this.getCar(carId);
		if (car == null) {
			// For a new car, a NaN heading comes from the last two track points; with a single
			// point it is 0.
			if (Double.isNaN(direction)) {
				if (adjustedLocations.size() > 1) {
					direction = this.calculateDirection(adjustedLocations.get(adjustedLocations.size() - 1)
									,adjustedLocations.get(adjustedLocations.size() - 2));
				} else {
					direction = 0;
				}
			}
			car = new Car(carId, carNum, newCarLocation, hintText
								, accOn, carStatus, gpsValid
								, isFill, direction);
			car.setFactVisible(!isDisplayingItemExist && isInBounds);
			// Tracks are set before add so that add's own loop puts them on the track overlay.
			car.setTracks(adjustedLocations, isShowTrack);
			this.add(car);
		} else {
			car.setFactVisible(isInBounds);
			if (Double.isNaN(direction)) {
				if (adjustedLocations.size() > 1) {
					direction = this.calculateDirection(adjustedLocations.get(adjustedLocations.size() - 1)
							,adjustedLocations.get(adjustedLocations.size() - 2));
				} else {
					// With a single new point, the heading runs from the car's stored point to the
					// new one, computed before setPoint replaces it.
					direction = this.calculateDirection(newCarLocation,car.getPoint());
				}
			}
			// Tracks the car reports through its adding event while handling these points reach
			// the track overlay via the listener registered in add.
			car.addTracks(adjustedLocations, carStatus, isShowTrack);
			car.setInfo(accOn, carStatus, gpsValid, isFill, direction);
			// The point is replaced only when it differs according to GeoPoint.compareTo.
			if (newCarLocation != null 
					&& newCarLocation.compareTo(car.getPoint()) != 0) 
			{
				car.setPoint(newCarLocation);
			}
			if (carNum != null) car.setPlateNumber(carNum);
			if (hintText != null) car.setSnippet(hintText);
			// In this overload only topping moves the car up; being the tracked car does not.
			if (topping) this.carlay.moveItemToLast(car);
		}
		this.carlay.requestRedraw();
		this.tracklay.requestRedraw();
		return car;
	}
	
	
	/** 
	 * 将符合指定状态的车辆以轨迹方式显示到地图图层上（如果该车已经在图层上，则参数的状态将追加一个轨迹到图层原车辆上）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param adjustedLocations 指定的轨迹各点空间地理坐标(已经调整后的坐标)的数组，最后一个元素是车辆当前位置坐标，其余是轨迹历史位置点坐标，不能为空；
	 * @param directions 指定的轨迹各点方向（与adjustedLocations数组一一对应，角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param hintTexts 指定的轨迹各点气泡文字（展现用）；
	 * @param carStatuses 指定的轨迹各点车辆状态；
	 * @param isFillArray 指定的轨迹各点车辆是否重车；
	 * @param accOnArray 指定的轨迹各点车辆ACC是否启动；
	 * @param gpsValidArray 指定的轨迹各点车辆GPS有效状态；
	 * @param isShowTrack 指定是否要显示轨迹；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showTrack(String carNum, List<GeoPoint> adjustedLocations, double[] directions, String[] hintTexts
										, int[] carStatuses, boolean[] isFillArray, boolean[] accOnArray, boolean[] gpsValidArray
										, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds) 
	{
		return this.showTrack(carNum, adjustedLocations, directions, hintTexts
								, carStatuses, isFillArray, accOnArray, gpsValidArray
								, isShowTrack, carId, isDisplayingItemExist, isInBounds,false);
	}
	
	
	/**
	 * Array form of showTrack, where each array holds one value per track point. The car's own
	 * state is taken from the last element of each array, read by that array's own length. A null
	 * or empty array gives a default: a heading derived from the points, an empty hint, ACC off,
	 * status 2, GPS invalid, not full. The full arrays go to the car's track methods, and topping
	 * or being the tracked car moves the car to the top.
	 */
	public synchronized Car showTrack(String carNum, List<GeoPoint> adjustedLocations, double[] directions, String[] hintTexts
			, int[] carStatuses, boolean[] isFillArray, boolean[] accOnArray, boolean[] gpsValidArray
			, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds, boolean topping) 
	{
		Car car = null;
		if (adjustedLocations == null || adjustedLocations.size() <= 0) {
			throw new IllegalArgumentException("轨迹点坐标数组无效！");
		}

		GeoPoint newCarLocation = adjustedLocations.get(adjustedLocations.size() - 1);
		
		car = this.getCar(carId);
		if (car == null) {
			// NaN stays when no directions are given, so that the point-based fallback below runs.
			double direction = Double.NaN;
			if (directions != null && directions.length > 0) 
				direction = directions[directions.length - 1];
			if (Double.isNaN(direction)) {
				if (adjustedLocations.size() > 1) {
					direction = this.calculateDirection(adjustedLocations.get(adjustedLocations.size() - 1)
									,adjustedLocations.get(adjustedLocations.size() - 2));
				} else {
					direction = 0;
				}
			}
			// The hint defaults to an empty string rather than null.
			String hintText = "";
			if (hintTexts != null && hintTexts.length > 0) 
				hintText = hintTexts[hintTexts.length - 1];
			boolean accOn = false;
			if (accOnArray != null && accOnArray.length > 0) 
				accOn = accOnArray[accOnArray.length - 1];
			// Status 2 is the fallback when no statuses are given.
			int carStatus = 2;
			if (carStatuses != null && carStatuses.length > 0) 
				carStatus = carStatuses[carStatuses.length - 1];			
			boolean gpsValid = false;
			if (gpsValidArray != null && gpsValidArray.length > 0) 
				gpsValid = gpsValidArray[gpsValidArray.length - 1];
			boolean isFill = false;
			if (isFillArray != null && isFillArray.length > 0) 
				isFill = isFillArray[isFillArray.length - 1];
			car = new Car(carId, carNum, newCarLocation, hintText
								, accOn, carStatus, gpsValid
								, isFill, direction);
			car.setFactVisible(!isDisplayingItemExist && isInBounds);
			// The per-point arrays go into the car's tracks before add, so add pushes those tracks
			// to the track overlay.
			car.setTracks(adjustedLocations, hintTexts, accOnArray, carStatuses, gpsValidArray, isFillArray, directions, isShowTrack);
			this.add(car);
		} else {
			car.setFactVisible(isInBounds);
			double direction = Double.NaN;
			if (directions != null && directions.length > 0) 
				direction = directions[directions.length - 1];
			if (Double.isNaN(direction)) {
				if (adjustedLocations.size() > 1) {
					direction = this.calculateDirection(adjustedLocations.get(adjustedLocations.size() - 1)
							,adjustedLocations.get(adjustedLocations.size() - 2));
				} else {
					// With a single point, the heading runs from the car's stored point to the new
					// point, computed before setPoint.
					direction = this.calculateDirection(newCarLocation,car.getPoint());
				}
			}
			String hintText = "";
			if (hintTexts != null && hintTexts.length > 0) 
				hintText = hintTexts[hintTexts.length - 1];
			boolean accOn = false;
			if (accOnArray != null && accOnArray.length > 0) 
				accOn = accOnArray[accOnArray.length - 1];
			int carStatus = 2;
			if (carStatuses != null && carStatuses.length > 0) 
				carStatus = carStatuses[carStatuses.length - 1];			
			boolean gpsValid = false;
			if (gpsValidArray != null && gpsValidArray.length > 0) 
				gpsValid = gpsValidArray[gpsValidArray.length - 1];
			boolean isFill = false;
			if (isFillArray != null && isFillArray.length > 0) 
				isFill = isFillArray[isFillArray.length - 1];

			car.addTracks(adjustedLocations, hintTexts, accOnArray, carStatuses, gpsValidArray, isFillArray, directions, isShowTrack);
			car.setInfo(accOn, carStatus, gpsValid, isFill, direction);
			if (newCarLocation != null 
					&& newCarLocation.compareTo(car.getPoint()) != 0) 
			{
				car.setPoint(newCarLocation);
			}
			if (carNum != null) car.setPlateNumber(carNum);
			// hintText is never null here, so with no hints given the snippet is overwritten with
			// an empty string.
			if (hintText != null) car.setSnippet(hintText);
			// Unlike the single-direction overload, the tracked car is also moved to the top on
			// each update.
			if (topping || car.isCurrent()) this.carlay.moveItemToLast(car);
		}
		this.carlay.requestRedraw();
		this.tracklay.requestRedraw();
		return car;
	}
	
	
	/**
	 * 将符合指定状态的车辆以轨迹方式显示到地图图层上（如果该车已经在图层上，则参数的状态将追加一个轨迹到图层原车辆上）；
	 * @param carNum (可见)车牌号码字串，为空或无效即引用已存在车辆的车牌号码；
	 * @param arrayX 指定的车辆历史轨迹点数组的X轴（地理经度）坐标数组（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param arrayY 指定的车辆历史轨迹点数组的Y轴（地理纬度）坐标数组（原始坐标，在方法内部会进行调整并转换成地理坐标类）；
	 * @param direction 指定的车辆方向（角度，0-360，北向为0，顺时针方向），为空默认为0；
	 * @param iconType 指定的车辆图标类型（展现用）；
	 * @param hintText 指定的车辆气泡文字（展现用）；
	 * @param carStatus 指定车辆状态；
	 * @param alarmType 指定车辆报警类型；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @param isShowTrack 指定是否要显示轨迹；
	 * @param carId 指定的车辆唯一标识；
	 * @return 与参数对应的符合指定车辆状态的车辆对象（如果是新建即为新的实例，否则为已经在地图中的属性更新后的原实例）；
	 */
	public synchronized Car showTrack(String carNum, double[] arrayX, double[] arrayY, double direction, int iconType
					, String hintText, int carStatus, int alarmType, boolean isFill
					, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds, boolean topping)
	{
		// The adjuster turns the parallel x/y arrays into the GeoPoint list used by the list-based
		// overload.
		List<GeoPoint> adjustedLocations = this.adjuster.Adjust(arrayX, arrayY);
		return this.showTrack(carNum, adjustedLocations, direction, iconType, hintText
					, carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds, topping);
	}

	public synchronized Car showTrack(String carNum, double[] arrayX, double[] arrayY, double direction, int iconType
			, String hintText, int carStatus, int alarmType, boolean isFill
			, boolean accOn, boolean gpsValid, boolean isShowTrack, String carId, boolean isDisplayingItemExist, boolean isInBounds)
	{
		List<GeoPoint> adjustedLocations = this.adjuster.Adjust(arrayX, arrayY);
		return this.showTrack(carNum, adjustedLocations, direction, iconType, hintText
				, carStatus, alarmType, isFill, accOn, gpsValid, isShowTrack, carId, isDisplayingItemExist, isInBounds, false);
	}

	/**
	 * 清除指定车辆轨迹列表中指定点之前的所有轨迹；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @param carId 指定车辆的唯一标识；
	 * @param dotIndx 指定点序号；
	 * @param x 指定车辆当前位置X坐标；
	 * @param y 指定车辆当前位置Y坐标；
	 * @return 如果找到并删除了（至少一条）轨迹则返回车辆数据，否则返回空；
	 */
	public synchronized Car clearTrackTo(String carId, int dotIndx, double x, double y) throws Exception {
		// A car is returned only when it exists and removeTrackPointTo reports a removal;
		// otherwise the result is null and nothing is redrawn.
		Car car = this.getCar(carId);
		boolean result = false;
		if (car == null) {
			car = null;
		} else if ((result = car.removeTrackPointTo(dotIndx)) != true) {
			car = null;
		} else {
			this.carlay.requestRedraw();
			this.tracklay.requestRedraw();
		}
		return car;
	}
	
	/**
	 * 清除指定车辆轨迹列表中指定点之前的所有轨迹，并设置车辆状态参数；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @param carId 指定车辆的唯一标识；
	 * @param dotIndx 指定点序号；
	 * @param x 指定车辆当前位置X坐标；
	 * @param y 指定车辆当前位置Y坐标；
	 * @param carStatus 指定车辆状态；
	 * @param isFill 指定车辆是否重车；
	 * @param accOn 指定车辆ACC是否启动；
	 * @param gpsValid 指定车辆GPS有效状态；
	 * @return 如果找到并删除了（至少一条）轨迹则返回车辆数据，否则返回空；
	 */
	public synchronized Car clearTrackTo(String carId, int dotIndx, double x, double y, String plateNumber
			, boolean accOn, int carStatus, boolean gpsValid, boolean isFill, double direction, String hint) throws Exception 
	{
		Car car = this.getCar(carId);
		boolean result = false;
		if (car == null) {
			car = null;
		} else if ((result = car.removeTrackPointTo(dotIndx)) != true) {
			car = null;
		} else {
			// A NaN heading is searched for among the tracks from newest to oldest. Within each
			// track the search starts at the second-to-last point and moves backward, skipping
			// null points and points outside lat -90..90 or lon -180..180. The first usable point
			// gives the heading toward the car's current point, and 0 is used when none is found.
			if (Double.isNaN(direction)) {
				List<Track> tracks = car.getTracks();
				int trackCount = tracks.size();
				for (int i=trackCount - 1; i >= 0; i--) {
					Track track = tracks.get(i);
					if (track == null) continue;
					int pointCount = track.getPointSize();
					for (int j=pointCount - 2; j >= 0; j--) {
						GeoPoint preLastPoint = track.getLocation(j);
						if (preLastPoint == null 
								|| preLastPoint.getLatitude() < -90 
								|| preLastPoint.getLatitude() > 90 
								|| preLastPoint.getLongitude() < -180
								|| preLastPoint.getLongitude() > 180)
						{
							continue;
						} else {
							direction = this.calculateDirection(car.getPoint(),preLastPoint);
							break;
						}
					}
					// A heading found in an inner track ends the outer loop as well.
					if (!Double.isNaN(direction)) break;
				}
				if (Double.isNaN(direction)) direction = 0; 
				tracks.get(tracks.size() - 1);
			}
			car.setInfo(accOn, carStatus, gpsValid, isFill, direction);
			// Unlike showCar, the plate number and hint are assigned even when null.
			car.setPlateNumber(plateNumber);
			car.setSnippet(hint);
			this.carlay.requestRedraw();
			this.tracklay.requestRedraw();
		}
		return car;
	}
	
	/**
	 * 清除指定车辆的所有轨迹；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @param carId 指定车辆的唯一标识；
	 * @return 如果找到并删除了轨迹则返回true，否则返回false；
	 */
	public synchronized boolean clearTrack(String carId) {
		Car car = this.getCar(carId);
		// Both overlays are redrawn even when no car matches the id.
		boolean result = (car != null)? car.clearTracks(): false;
		this.carlay.requestRedraw();
		this.tracklay.requestRedraw();
		return result;
	}
	
	/**
	 * 从容器中删除指定唯一标识的车辆；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @param carId 指定车辆的唯一标识；
	 * @return 如果找到并删除了指定的车辆则返回true，否则返回false；
	 */
	public synchronized boolean deleteCar(String carId) {
		// Reads the table directly rather than through getCar, so carId must not be null, because
		// Hashtable.get throws on a null key.
		Car removingCar = this.cars.get(carId);
		boolean result = false;
		if (removingCar != null) {
			// The car comes off the icon overlay and its tracks come off the track overlay before
			// it leaves the table.
			this.carlay.removeItem(removingCar);
			List<Track> tracks = removingCar.getTracks();
			for (Track track : tracks) {
				if (track != null) this.tracklay.removeWay(track);
			}
			this.cars.remove(carId);
			result = true;
			this.carlay.requestRedraw();
			this.tracklay.requestRedraw();
		}
		return result;
	}
	
	/**
	 * 清除所有车辆的所有轨迹；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @return 如果找到并删除了轨迹则返回true，否则返回false；
	 */
	public synchronized boolean clearAllTrack() {
		boolean result = false;
		Car car = null;
		if (this.cars != null && this.cars.size() > 0) {
			// true is returned whenever the table is non-empty, even if no car had any tracks.
			for (String key : this.cars.keySet()) {
				car = this.cars.get(key);
				if (car != null) car.clearTracks();
			}
			result = true;
			this.carlay.requestRedraw();
			this.tracklay.requestRedraw();
		}
		return result;
	}

	/**
	 * 从容器中删除所有车辆；
	 * <p/>如果找不到指定车辆则不会做任何事；
	 * @return 如果找到并删除了指定的车辆则返回true，否则返回false；
	 */
	public synchronized boolean deleteAllCar() {
		Car removingCar = null;
		boolean result = false;
		List<Track> tracks = null;
		if (this.cars != null && this.cars.size() > 0) {
			// Overlay items and ways are removed car by car, and the table is cleared only after
			// the loop, so the key set is never changed while it is being iterated.
			for (String key : this.cars.keySet()) {
				removingCar = this.cars.get(key);
				if (removingCar != null) {
					this.carlay.removeItem(removingCar);
					tracks = removingCar.getTracks();
					for (Track track : tracks) {
						if (track != null) this.tracklay.removeWay(track);
					}
				}
			}
			this.cars.clear();
			result = true;
			this.carlay.requestRedraw();
			this.tracklay.requestRedraw();
		}
		return result;
	}

	/**
	 * 将指定的车辆提到最上，保证其处于最上层且不被遮挡；
	 * @param car 指定的车辆，如果为空或无效即抛出异常；
	 */
	public synchronized void setTop(Car car) {
		if (car == null) throw new NullPointerException("指定的车辆无效！");
		// Moving the car to the end of the overlay's list keeps it drawn above the others; the
		// track overlay is not redrawn.
		this.carlay.moveItemToLast(car);
		this.carlay.requestRedraw();
	}

	/**
	 * 设置当前跟踪车辆；
	 * @param carId 指定的车辆唯一标识；
	 */
	public synchronized Car setTrackingCar(String carId) {
		// The previous car loses its current flag before the lookup, so an unknown id leaves no
		// tracked car, with mCurCar null, and then throws.
		if (this.mCurCar != null) this.mCurCar.setCurrent(false);
		this.mCurCar = this.getCar(carId);
		if (this.mCurCar == null) 
			throw new NullPointerException("指定的车辆无效！");
		this.mCurCar.setCurrent(true);
		// The tracked car is forced visible and moved to the top, whatever its in-bounds state
		// was.
		mCurCar.setVisible(true);
		this.carlay.moveItemToLast(this.mCurCar);
		this.carlay.requestRedraw();
		return this.mCurCar;
	}
	
	/**
	 * 检测指定车辆是否当前跟踪车辆；
	 * @param carId 指定的车辆唯一标识；
	 * @return 车辆为当前跟踪车辆时返回true，否则返回false；
	 */
	public synchronized boolean isTrackingCar(String carId) {
		// Cars are compared by id, so a different Car object with the same id also counts as the
		// tracked car.
		return (carId != null && this.mCurCar != null)? 
								carId.equals(this.mCurCar.getCarId())
								: false;
	}

	/**
	 * 清除车辆跟踪标识；
	 */
	public synchronized void clearTrackingCar() {
		if (this.mCurCar == null) return;
		this.mCurCar.setCurrent(false);
		this.mCurCar = null;
		this.carlay.requestRedraw();
	}
	
	/**
	 * 释放车辆容器中的所有车辆和相关绘制对象；
	 */
	public void release() {
		// Removes every car and track first, then takes both overlays out of the shared list,
		// whether they were found there or created here.
		this.deleteAllCar();
		if (this.mMaplays != null) {
			this.mMaplays.remove(this.carlay);
			this.mMaplays.remove(this.tracklay);
		}
	}
	
	/**
	 * 计算从前一位置到当前位置的方向角（角度，0-360，北向为0，顺时针方向）；
	 */
	private double calculateDirection(GeoPoint curLoc, GeoPoint preLoc) {
		// Treats longitude and latitude differences as flat x/y offsets and returns a
		// compass-style bearing that runs from preLoc to curLoc. Identical or null points give 0.
		double directionDegree= 0;
		if ((preLoc == null || curLoc == null)) {
			directionDegree = 0;
		} else {
			double dX = (curLoc.getLongitude() - preLoc.getLongitude());
			double dY = ((curLoc.getLatitude() - preLoc.getLatitude()));
			double directionArc = 0;
			if(dX == 0) {
				if (dY > 0) {
					directionDegree = 0;					
				} else if (dY < 0) {
					directionDegree = 180;
				} else {  //dX == dY == 0;
					directionDegree = 0;
				}
			} else if(dY == 0) {
				if(dX < 0) {
					directionDegree = 270;
				} else { //dX > 0	
					directionDegree = 90;
				}
			} else {
				// atan only spans -90..90 degrees, so the steps below move the result into the
				// right quadrant. For example, dX=1 and dY=-1 gives -45, and dY<0 adds 180 for
				// 135. dX=-1 and dY=1 gives -45, and adding 360 makes 315. dX=-1 and dY=-1 gives
				// 45, and adding 180 makes 225.
				directionArc = Math.atan(dX / dY);
				directionDegree =  180 * directionArc / Math.PI;
				if (directionDegree > 0) {
					if (dY <= 0) directionDegree += 180;
				} else {
					if (dY < 0) directionDegree += 180;
					else directionDegree += 360;
				}
			}
		}
		return directionDegree;
	}
}
