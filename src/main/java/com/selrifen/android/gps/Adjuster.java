/*
 * Corrects geographic points (the Adjust methods) or reverses that correction (the unAdjust
 * methods) by handing each point to an AdjustRegion picked from a grid of 8° by 8° cells. The grid
 * covers longitudes 72–136 and latitudes 16–56. The constructor builds the grid once, and only for
 * a MercatorProjection, as a Hashtable keyed "lonIndex_latIndex". Every single-point method
 * computes that key from longitude and latitude and returns the point unchanged when no cell
 * matches. Projected inputs in meters are turned into degrees through the shared Projection only
 * to build the key; the chosen region still receives the original meters. Each cell carries its
 * own pair of values plus an optional list of named sub-regions, each pinned to one center point.
 */
package com.selrifen.android.gps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.MercatorProjection;
import org.mapsforge.android.maps.Projection;

/**
 * 纠偏工具类
 * 
 */
public class Adjuster {
	
	//////////////private members////////////////////
	
	private Projection projection = null;
	/**
	 * Grid of correction cells keyed "i_j", where i = floor((longitude − 72) / 8) and j =
	 * floor((latitude − 16) / 8). CreateAdjustRegionsInMercatorProj fills it with all 40 keys from
	 * "0_0" to "7_4", and nothing here changes it afterwards. It stays null unless the constructor
	 * received a MercatorProjection. Every lookup below reads it, so those methods need a Mercator
	 * projection to have been supplied.
	 */
	private Map<String,AdjustRegion> adjustRegions = null;

	
	/**
	 * 构造函数，在墨卡托投影下按（8度）*（8度）的经纬度格网初始化AdjustRegion对象
	 */
	public Adjuster(Projection initProjection){
		// A null projection is refused before anything is stored, so a constructed Adjuster always
		// holds a non-null projection, and the projected-coordinate methods call it without
		// checking.
		if(initProjection == null)
			throw new NullPointerException("投影无效！");
		
		// One projection object serves two uses: back-projecting meters to degrees in this class,
		// and being handed to every AdjustRegion built in the table. The cells and the Adjuster
		// therefore share a single instance.
		projection = initProjection;
		
		// Only an instance of MercatorProjection, or of a subclass, triggers the table build; any
		// other Projection is kept but leaves adjustRegions null.
		if(projection instanceof MercatorProjection){
			// The table is built after the projection field is set because every AdjustRegion
			// constructor call below reads that field.
			CreateAdjustRegionsInMercatorProj();
		}
	}
	
	/**
	 * 根据给定的Web墨卡托投影坐标点计算纠偏后的坐标点
	 * @param x Web墨卡托投影坐标点横坐标(米)
	 * @param y Web墨卡托投影坐标点竖坐标(米)
	 * @return 返回GEOPoint对象
	 * @throws IllegalArgumentException 若给定的Web墨卡托投影坐标点无效
	 */
	public GeoPoint AdjustFromProjected(double x, double y){
		// NaN in either coordinate is rejected before projecting, so the caller gets an
		// IllegalArgumentException instead of a NaN travelling into the projection and the key.
		if(Double.isNaN(x) || Double.isNaN(y))
			throw new IllegalArgumentException("要纠偏的Web墨卡托投影坐标无效！");
		
		// The degree values are used twice: to pick the grid cell, and as the fallback result when
		// no cell covers the point.
		double longitude = projection.xInMetersToLongitude(x);
		double latitude = projection.yInMetersToLatitude(y);
		
		// The range check rejects points that back-project outside ±180 longitude or ±90 latitude,
		// and also NaN produced by the projection itself. The limits are inclusive, so exactly 180
		// or −90 passes. It also matters for the key: (int) Math.floor(NaN) is 0, which would
		// otherwise map a NaN onto a real column or row.
		if(Double.isNaN(longitude)||longitude > 180 ||longitude < -180||
				Double.isNaN(latitude)||latitude > 90 ||latitude < -90)
			throw new IllegalArgumentException("要纠偏的经纬度坐标无效！");
		
		// Worked example: meters that back-project to longitude 116.3848, latitude 39.9023 give
		// (116.3848 − 72) / 8 = 5.548 → 5 and (39.9023 − 16) / 8 = 2.988 → 2, so the key is "5_2".
		// Math.floor before the int cast matters for points west of 72 or south of 16. Longitude
		// 70 gives floor(−0.25) = −1, while a bare cast would truncate to 0 and pick column 0.
		// Cells are half-open, so longitude exactly 80 lands in column 1.
		String key = String.valueOf((int)(Math.floor((longitude-72)/8)))+"_"+String.valueOf((int)(Math.floor((latitude-16)/8)));
		
		// Keys such as "-1_0" or "8_3" are not in the table, so any point outside longitude 72–136
		// or latitude 16–56 gets null here.
		AdjustRegion adjustRegion = adjustRegions.get(key);
		// When a cell exists, it receives the original meters, not the degrees computed above.
		// Otherwise the back-projected point is returned with no correction; GeoPoint takes
		// latitude first.
		if(adjustRegion != null)
			return adjustRegion.AdjustFromProjected(x, y);
		else
			return new GeoPoint(latitude,longitude);
	}
	
	/**
	 * 根据给定的Web墨卡托投影坐标点计算反纠偏后的坐标点
	 * @param x Web墨卡托投影坐标点横坐标(米)
	 * @param y Web墨卡托投影坐标点竖坐标(米)
	 * @return 返回GEOPoint对象
	 * @throws IllegalArgumentException 若给定的Web墨卡托投影坐标点无效
	 */
	public GeoPoint unAdjustFromProjected(double x, double y){
		// Same NaN guard as the forward projected method, raised before the projection is called.
		if(Double.isNaN(x) || Double.isNaN(y))
			throw new IllegalArgumentException("要反纠偏的Web墨卡托投影坐标无效！");
		
		// As in the forward path, the degrees only choose the cell or form the fallback result.
		double longitude = projection.xInMetersToLongitude(x);
		double latitude = projection.yInMetersToLatitude(y);
		
		// Unlike AdjustFromProjected, only NaN is rejected here. A longitude above 180 gives an
		// index of at least 13, and a latitude above 90 gives at least 9. Values below −180 or −90
		// give negative indices. So such a point never matches a cell and comes back unchanged
		// instead of throwing.
		if(Double.isNaN(longitude)||
				Double.isNaN(latitude))
			throw new IllegalArgumentException("要反纠偏的经纬度坐标无效！");
		
		// The key is built exactly as in the forward methods, so both directions choose cells by
		// the same rule. For example, longitude 121.4593, latitude 31.2301 gives floor(6.18) = 6
		// and floor(1.90) = 1, key "6_1".
		String key = String.valueOf((int)(Math.floor((longitude-72)/8)))+"_"+String.valueOf((int)(Math.floor((latitude-16)/8)));
		AdjustRegion adjustRegion = adjustRegions.get(key);
		// The reverse correction is delegated with the original meters; without a cell the
		// back-projected point is returned as is.
		if(adjustRegion != null)
			return adjustRegion.unAdjustFromProjected(x, y);
		else
			return new GeoPoint(latitude,longitude);
	}
	
	/**
	 * 根据给定的一系列Web墨卡托投影坐标点计算纠偏后的坐标点，并返回点链
	 * @param arrayX Web墨卡托投影坐标点横坐标(米)数组
	 * @param arrayY Web墨卡托投影坐标点竖坐标(米)数组
	 * @return 返回GEOPoint点链
	 * @throws IllegalArgumentException 若给定的Web数组无效
	 */
	public List<GeoPoint> AdjustFromProjected(double[] arrayX, double[] arrayY) {
		// A null or empty array on either side throws. Arrays of different length are accepted and
		// paired by index up to the shorter one.
		if((arrayX == null) || ((arrayX.length)<=0) || (arrayY == null) || ((arrayY.length)<=0))
			throw new IllegalArgumentException("Web墨卡托投影X或Y坐标数组无效！");
		// A new list is created on every call, so the caller owns the result.
		List<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
		
		int geoPointLen;
		// geoPointLen = min(arrayX.length, arrayY.length). With 5 x values and 3 y values, only
		// indexes 0–2 are used and the last two x values are ignored.
		if(arrayX.length <= arrayY.length){
			geoPointLen = arrayX.length;
		}
		else{
			geoPointLen = arrayY.length;
		}
		
		for(int i = 0; i < geoPointLen; i++){
			double x = arrayX[i];
			double y = arrayY[i];
			// Each pair goes through the single-point method. A NaN or out-of-range point
			// therefore throws IllegalArgumentException, and the whole call fails without
			// returning a partial list.
			geoPointList.add(AdjustFromProjected(x,y));
		}
		
		// No point is skipped, so the list length always equals the shorter array's length and
		// output index i matches input index i.
		return geoPointList;
	}
	
	/**
	 * 根据给定的一系列Web墨卡托投影坐标点计算反纠偏后的坐标点，并返回点链
	 * @param arrayX Web墨卡托投影坐标点横坐标(米)数组
	 * @param arrayY Web墨卡托投影坐标点竖坐标(米)数组
	 * @return 返回GEOPoint点链
	 * @throws IllegalArgumentException 若给定的Web数组无效
	 */
	public List<GeoPoint> unAdjustFromProjected(double[] arrayX, double[] arrayY) {
		// Same argument rule as the forward list overload: null or empty arrays throw, and unequal
		// lengths are truncated to the shorter one.
		if((arrayX == null) || ((arrayX.length)<=0) || (arrayY == null) || ((arrayY.length)<=0))
			throw new IllegalArgumentException("Web墨卡托投影X或Y坐标数组无效！");
		List<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
		
		int geoPointLen;
		// The shorter array decides how many pairs are read; surplus values in the longer array
		// are never touched.
		if(arrayX.length <= arrayY.length){
			geoPointLen = arrayX.length;
		}
		else{
			geoPointLen = arrayY.length;
		}
		
		for(int i = 0; i < geoPointLen; i++){
			double x = arrayX[i];
			double y = arrayY[i];
			// Per point, unAdjustFromProjected throws only for NaN. Points that back-project out
			// of range are therefore returned unchanged rather than aborting the loop.
			geoPointList.add(unAdjustFromProjected(x,y));
		}
		
		// The list length equals min(arrayX.length, arrayY.length), with outputs aligned to input
		// indexes.
		return geoPointList;
	}
	
	/**
	 * 根据给定的经纬度坐标点获取纠偏坐标点
	 * @param longitude 需要纠偏的经度
	 * @param latitude 需要纠偏的纬度
	 * @return 纠偏后的GEOPoint对象,若按照指定坐标点找不到AdjustRegion，则原样返回指定点
	 * @throws IllegalArgumentException 若给定的经纬度坐标无效
	 */
	public GeoPoint Adjust(double longitude, double latitude) {
		// The range check also rejects NaN, because Double.isNaN is tested first. Without it,
		// (int) Math.floor(NaN) would be 0, and a NaN longitude would be routed to a real cell in
		// column 0.
		if(Double.isNaN(longitude)||longitude > 180 ||longitude < -180||
				Double.isNaN(latitude)||latitude > 90 ||latitude < -90)
			throw new IllegalArgumentException("要纠偏的经纬度坐标无效！");
		
		// Example: longitude 113.2561, latitude 23.1346 gives 41.2561 / 8 = 5.157 → 5 and 7.1346 /
		// 8 = 0.892 → 0, key "5_0". Valid points east of 136, north of 56, west of 72 or south of
		// 16 find no entry.
		String key = String.valueOf((int)(Math.floor((longitude-72)/8)))+"_"+String.valueOf((int)(Math.floor((latitude-16)/8)));
		// Hashtable.get returns null for an absent key. The table never stores null values, so
		// null here always means no cell.
		AdjustRegion adjustRegion = adjustRegions.get(key);
		// The cell receives degrees here, while the projected methods pass meters. Without a cell,
		// the input comes back as a new GeoPoint with the same values.
		if(adjustRegion != null)
			return adjustRegion.Adjust(longitude, latitude);
		else
			return new GeoPoint(latitude,longitude);
	}
	
	/**
	 * 根据给定的经纬度坐标点获取反纠偏坐标点
	 * @param longitude 需要反纠偏的经度
	 * @param latitude 需要反纠偏的纬度
	 * @return 反纠偏后的GEOPoint对象,若按照指定坐标点找不到AdjustRegion，则原样返回指定点
	 * @throws IllegalArgumentException 若给定的经纬度坐标无效
	 */
	public GeoPoint unAdjust(double longitude, double latitude) {
		// Only NaN is rejected. As traced for unAdjustFromProjected, out-of-range degrees always
		// fall outside every key and are returned unchanged.
		if(Double.isNaN(longitude)||
				Double.isNaN(latitude))
			throw new IllegalArgumentException("要反纠偏的经纬度坐标无效！");
		
		// Example: longitude 104.0701, latitude 30.6538 gives 32.0701 / 8 = 4.009 → 4 and 14.6538
		// / 8 = 1.832 → 1, key "4_1". A longitude just below 104 would instead give column 3.
		String key = String.valueOf((int)(Math.floor((longitude-72)/8)))+"_"+String.valueOf((int)(Math.floor((latitude-16)/8)));
		AdjustRegion adjustRegion = adjustRegions.get(key);
		// The reverse correction is delegated to the cell with the same degrees; no cell means no
		// change.
		if(adjustRegion != null)
			return adjustRegion.unAdjust(longitude, latitude);
		else
			return new GeoPoint(latitude,longitude);
	}
	
	/**
	 * 根据给定的一系列经纬度坐标点数组获取纠偏后的点链，无效的坐标点被跳过
	 * @param arrayLongitude 需要纠偏的经度坐标点数组
	 * @param arrayLatitude 需要纠偏的纬度坐标点数组
	 * @return 纠偏后的GEOPoint点链对象
	 * @throws IllegalArgumentException 如果传递进来的数组无效
	 */
	public List<GeoPoint> Adjust(double[] arrayLongitude, double[] arrayLatitude) {
		// Null or empty arrays fail as a whole. Individual bad values are handled inside the loop
		// rather than by throwing.
		if((arrayLongitude == null) || ((arrayLongitude.length)<=0) || (arrayLatitude == null) || ((arrayLatitude.length)<=0))
			throw new IllegalArgumentException("经度或纬度坐标数组无效！");
		
		List<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
		
		int geoPointLen;
		// Only the shorter array's length is iterated, so mismatched inputs silently drop their
		// tail.
		if(arrayLongitude.length <= arrayLatitude.length){
			geoPointLen = arrayLongitude.length;
		}
		else{
			geoPointLen = arrayLatitude.length;
		}
		for(int i = 0;i < geoPointLen;i++){
			double longitude = arrayLongitude[i];
			double latitude = arrayLatitude[i];
			// Invalid pairs are skipped rather than thrown. The returned list can therefore be
			// shorter than the shorter array, and positions no longer line up with input indexes.
			// Inputs (116, 40), (NaN, 30), (121, 31) produce two points, and the second output
			// belongs to the third input.
			if(Double.isNaN(longitude)||longitude > 180 ||longitude < -180||
					Double.isNaN(latitude)||latitude > 90 ||latitude < -90)
				continue;
			// The single-point Adjust repeats the same range check, but it always passes here
			// because the loop has already filtered those values.
			geoPointList.add(Adjust(longitude,latitude));
		}
		
		// An empty list is returned, not an exception, when every pair was skipped.
		return geoPointList;
	}
	
	/**
	 * 根据给定的一系列经纬度坐标点数组获取反纠偏后的点链，无效的坐标点被跳过
	 * @param arrayLongitude 需要反纠偏的经度坐标点数组
	 * @param arrayLatitude 需要反纠偏的纬度坐标点数组
	 * @return 反纠偏后的GEOPoint点链对象
	 * @throws IllegalArgumentException 如果传递进来的数组无效
	 */
	public List<GeoPoint> unAdjust(double[] arrayLongitude, double[] arrayLatitude) {
		// Same whole-array guard and message as the forward degree overload.
		if((arrayLongitude == null) || ((arrayLongitude.length)<=0) || (arrayLatitude == null) || ((arrayLatitude.length)<=0))
			throw new IllegalArgumentException("经度或纬度坐标数组无效！");
		
		List<GeoPoint> geoPointList = new ArrayList<GeoPoint>();
		
		int geoPointLen;
		// Again min(arrayLongitude.length, arrayLatitude.length) bounds the loop.
		if(arrayLongitude.length <= arrayLatitude.length){
			geoPointLen = arrayLongitude.length;
		}
		else{
			geoPointLen = arrayLatitude.length;
		}
		for(int i = 0;i < geoPointLen;i++){
			double longitude = arrayLongitude[i];
			double latitude = arrayLatitude[i];
			// Only NaN pairs are skipped, matching unAdjust's own guard. Out-of-range pairs stay
			// in the output, unchanged.
			if(Double.isNaN(longitude)||
					Double.isNaN(latitude))
				continue;
			// Output positions shift left by one for every NaN pair skipped before them.
			geoPointList.add(unAdjust(longitude,latitude));
		}
		
		// The length is the shorter array's length minus the number of NaN pairs skipped.
		return geoPointList;
	}
	
	/**
	 * 获取指定经纬度坐标点纠偏后的坐标点
	 * @param geoPoint 需要纠偏的经、纬度坐标
	 * @return 纠偏后的经、纬度坐标
	 * @throws NullPointerException 如果传递进来的坐标点为空对象
	 */
	public GeoPoint adjust(GeoPoint geoPoint){
		
		// A null point is refused with NullPointerException. Invalid coordinates inside a non-null
		// point raise IllegalArgumentException from Adjust instead.
		if(geoPoint == null)
			throw new NullPointerException("要纠偏坐标点无效");
		
		// GeoPoint stores latitude first, but Adjust takes longitude first, hence the getter
		// order.
		return Adjust(geoPoint.getLongitude(),geoPoint.getLatitude());
	}
	
	/**
	 * 获取指定经纬度坐标点反纠偏后的坐标点
	 * @param geoPoint 需要反纠偏的经、纬度坐标
	 * @return 反纠偏后的经、纬度坐标
	 * @throws NullPointerException 如果传递进来的坐标点为空对象
	 */
	public GeoPoint unAdjust(GeoPoint geoPoint){
		
		// Null handling mirrors adjust(GeoPoint).
		if(geoPoint == null)
			throw new NullPointerException("要反纠偏坐标点无效");
		
		// Unwraps into the longitude-first unAdjust; only NaN coordinates can make it throw.
		return unAdjust(geoPoint.getLongitude(),geoPoint.getLatitude());
	}
	
	/**
	 * 获取一个传递进来的经纬度坐标点数组纠偏后的坐标点数组，如果传递进来的数组中有无效点则抛出异常
	 * @param geoPoints 需要纠偏的经、纬度坐标
	 * @return 纠偏后的经、纬度坐标数组
	 * @throws NullPointerException 如果传递进来的坐标点数组为无效数组
	 */
	public GeoPoint[] adjust(GeoPoint[] geoPoints){
		// Null and empty arrays both throw NullPointerException, not the IllegalArgumentException
		// used by the double-array overloads.
		if(geoPoints == null || geoPoints.length <= 0)
			throw new NullPointerException("要纠偏坐标点无效");
		
		// The output array has exactly the input length and the same order, since nothing is
		// skipped.
		GeoPoint[] adjustedGeoPoints = new GeoPoint[geoPoints.length];
		
		for(int i=0; i<geoPoints.length; i++){
			// A null element or an out-of-range point makes adjust throw partway through the loop,
			// and the partly filled array is never returned.
			adjustedGeoPoints[i] = adjust(geoPoints[i]);
		}
		
		// On success, index i of the result is the corrected form of geoPoints[i].
		return adjustedGeoPoints;
	}
	
	/**
	 * 获取一个传递进来的经纬度坐标点数组反纠偏后的坐标点数组，如果传递进来的数组中有无效点则抛出异常
	 * @param geoPoints 需要反纠偏的经、纬度坐标
	 * @return 反纠偏后的经、纬度坐标数组
	 * @throws NullPointerException 如果传递进来的坐标点数组为无效数组
	 */
	public GeoPoint[] unAdjust(GeoPoint[] geoPoints){
		// Same NullPointerException rule for null or empty input as the forward array method.
		if(geoPoints == null || geoPoints.length <= 0)
			throw new NullPointerException("要反纠偏坐标点无效");
		
		// Sized to the input, so no element is dropped.
		GeoPoint[] unAdjustedGeoPoints = new GeoPoint[geoPoints.length];
		
		for(int i=0; i<geoPoints.length; i++){
			// Unlike the forward array method, an out-of-range non-null point does not throw here;
			// it comes back with the same coordinates. A null element still throws.
			unAdjustedGeoPoints[i] = unAdjust(geoPoints[i]);
		}
		
		// The result preserves input order and length.
		return unAdjustedGeoPoints;
	}
	
	/**
	 * 创建墨卡托投影下的纠偏区域，键为"经度分区_纬度分区"
	 */
	private void CreateAdjustRegionsInMercatorProj(){
		
		// Hashtable rejects null keys and values; every key and region put below is non-null. Each
		// top-level cell passes five things. It gives null for the name list (the "4_2" cell is
		// the one exception). It gives its lower and upper corners as GeoPoint(latitude,
		// longitude) and null for a center point. It passes the shared projection and a pair of
		// numbers. Last comes either null or a list of sub-regions.
		adjustRegions = new Hashtable<String,AdjustRegion>();
		
		//经度分区0
		adjustRegions.put("0_0", new AdjustRegion(null,new GeoPoint(16.0,72.0), new GeoPoint(24.0,80.0),
				null,projection,
				167.21,345.16,
				null));
		// Cell "0_1" covers latitude 24–32, longitude 72–80. It repeats the pair 167.21, 345.16,
		// which "0_0", "1_0", "1_1", "2_0" and "2_1" also use.
		adjustRegions.put("0_1", new AdjustRegion(null,new GeoPoint(24.0,72.0), new GeoPoint(32.0,80.0),
				null,projection,
				167.21,345.16,
				null));
		// "0_2" and "0_3" share 342.77, −44.19, the same pair given to "1_2".
		adjustRegions.put("0_2", new AdjustRegion(null,new GeoPoint(32.0,72.0), new GeoPoint(40.0,80.0),
				null,projection,
				342.77,-44.19,
				null));
		// The corners here and in every cell differ by exactly 8 degrees on both axes, matching
		// the divisor used when keys are computed.
		adjustRegions.put("0_3", new AdjustRegion(null,new GeoPoint(40.0,72.0), new GeoPoint(48.0,80.0),
				null,projection,
				342.77,-44.19,
				null));
		// Pair 314.11, −173.18 is reused by "0_4", "1_3", "1_4", "2_4" and "3_4".
		adjustRegions.put("0_4", new AdjustRegion(null,new GeoPoint(48.0,72.0), new GeoPoint(56.0,80.0),
				null,projection,
				314.11,-173.18,
				null));
		
		//经度分区1
		adjustRegions.put("1_0", new AdjustRegion(null,new GeoPoint(16.0,80.0), new GeoPoint(24.0,88.0),
				null,projection,
				167.21,345.16,
				null));
		
		// Sub-region lists are built before their parent cell because the parent's constructor
		// takes the finished list. Each sub-region passes a one-name list, null for both corners,
		// a single center point, the projection, its own pair, and null children. So nesting stops
		// at two levels.
		List<AdjustRegion> subAdjustRegions1_1 = new ArrayList<AdjustRegion>();
		// Center 29.5164, 86.1757 lies inside cell "1_1": (86.1757 − 72) / 8 = 1.77 → 1 and
		// (29.5164 − 16) / 8 = 1.69 → 1.
		subAdjustRegions1_1.add(new AdjustRegion(Arrays.asList("日喀则地区"),null,null,
				new GeoPoint(29.5164,86.1757),projection,
				241.0,373.0,
				null));
		// The cell keeps its own cell-wide pair alongside the sub-region list; both are passed to
		// the same constructor call.
		adjustRegions.put("1_1", new AdjustRegion(null,new GeoPoint(24.0,80.0), new GeoPoint(32.0,88.0),
				null,projection,
				167.21,345.16,
				subAdjustRegions1_1));
		
		List<AdjustRegion> subAdjustRegions1_2 = new ArrayList<AdjustRegion>();
		// Center 32.7007, 82.2952 maps to "1_2": 10.2952 / 8 = 1.29 → 1 and 16.7007 / 8 = 2.09 →
		// 2.
		subAdjustRegions1_2.add(new AdjustRegion(Arrays.asList("阿里地区"),null,null,
				new GeoPoint(32.7007,82.2952),projection,
				286.0,338.0,
				null));
		// Cell "1_2" uses 342.77, −44.19, while its only sub-region uses 286.0, 338.0. The two are
		// passed separately, and neither is derived from the other here.
		adjustRegions.put("1_2", new AdjustRegion(null,new GeoPoint(32.0,80.0), new GeoPoint(40.0,88.0),
				null,projection,
				342.77,-44.19,
				subAdjustRegions1_2));
		
		List<AdjustRegion> subAdjustRegions1_3= new ArrayList<AdjustRegion>();
		// Center 43.7907, 87.6041 gives 15.6041 / 8 = 1.95 → 1 and 27.7907 / 8 = 3.47 → 3, key
		// "1_3". The int literal −190 is widened to double by the constructor call.
		subAdjustRegions1_3.add(new AdjustRegion(Arrays.asList("乌鲁木齐市"),null,null,
				new GeoPoint(43.7907,87.6041),projection,
				318.0,-190,
				null));
		// "1_3" takes the northern pair 314.11, −173.18 together with a one-entry sub-region list.
		adjustRegions.put("1_3", new AdjustRegion(null,new GeoPoint(40.0,80.0), new GeoPoint(48.0,88.0),
				null,projection,
				314.11,-173.18,
				subAdjustRegions1_3));
		
		// A null last argument means the cell has no sub-regions.
		adjustRegions.put("1_4", new AdjustRegion(null,new GeoPoint(48.0,80.0), new GeoPoint(56.0,88.0),
				null,projection,
				314.11,-173.18,
				null));
		
		//经度分区2
		adjustRegions.put("2_0", new AdjustRegion(null,new GeoPoint(16.0,88.0), new GeoPoint(24.0,96.0),
				null,projection,
				167.21,345.16,
				null));
		
		// Three sub-regions are added to "2_1" in ArrayList insertion order, which is the order
		// AdjustRegion receives them.
		List<AdjustRegion> subAdjustRegions2_1 = new ArrayList<AdjustRegion>();
		// Center 29.6695, 91.1221 gives 19.1221 / 8 = 2.39 → 2 and 13.6695 / 8 = 1.71 → 1, key
		// "2_1".
		subAdjustRegions2_1.add(new AdjustRegion(Arrays.asList("拉萨市"),null,null,
				new GeoPoint(29.6695,91.1221),projection,
				170.0,349.0,
				null));
		subAdjustRegions2_1.add(new AdjustRegion(Arrays.asList("林芝地区"),null,null,
				new GeoPoint(29.1105,95.2246),projection,
				105.0,396.0,
				null));
		subAdjustRegions2_1.add(new AdjustRegion(Arrays.asList("山南地区"),null,null,
				new GeoPoint(28.3403,92.2128),projection,
				114.0,439.0,
				null));
		// "2_1" reuses 167.21, 345.16 but adds the three-entry list built above.
		adjustRegions.put("2_1", new AdjustRegion(null,new GeoPoint(24.0,88.0), new GeoPoint(32.0,96.0),
				null,projection,
				167.21,345.16,
				subAdjustRegions2_1));
		
		List<AdjustRegion> subAdjustRegions2_2 = new ArrayList<AdjustRegion>();
		// Center 33.1681, 89.4491 gives 17.4491 / 8 = 2.18 → 2 and 17.1681 / 8 = 2.15 → 2, key
		// "2_2".
		subAdjustRegions2_2.add(new AdjustRegion(Arrays.asList("那曲地区"),null,null,
				new GeoPoint(33.1681,89.4491),projection,
				274.0,270.0,
				null));
		subAdjustRegions2_2.add(new AdjustRegion(Arrays.asList("格尔木市"),null,null,
				new GeoPoint(33.8348,91.2778),projection,
				172.0,268.0,
				null));
		// Pair 223.34, 20.30 is shared by "2_2", "3_2" and "3_3".
		adjustRegions.put("2_2", new AdjustRegion(null,new GeoPoint(32.0,88.0), new GeoPoint(40.0,96.0),
				null,projection,
				223.34,20.30,
				subAdjustRegions2_2));
		
		// "2_3" is the only cell using 179.15, −226.92.
		adjustRegions.put("2_3", new AdjustRegion(null,new GeoPoint(40.0,88.0), new GeoPoint(48.0,96.0),
				null,projection,
				179.15,-226.92,
				null));
		
		// "2_4" has no sub-regions and reuses the northern pair 314.11, −173.18.
		adjustRegions.put("2_4", new AdjustRegion(null,new GeoPoint(48.0,88.0), new GeoPoint(56.0,96.0),
				null,projection,
				314.11,-173.18,
				null));
		
		//经度分区3
		adjustRegions.put("3_0", new AdjustRegion(null,new GeoPoint(16.0,96.0), new GeoPoint(24.0,104.0),
				null,projection,
				206.62,298.58,
				null));
		
		// Seven sub-regions for "3_1", each with its own center point and pair.
		List<AdjustRegion> subAdjustRegions3_1= new ArrayList<AdjustRegion>();
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("乐山市"),null,null,
				new GeoPoint(29.5648,103.7627),projection,
				248.0,351.0,
				null));
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("攀枝花市"),null,null,
				new GeoPoint(26.5639,101.6825),projection,
				170.0,452.0,
				null));
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("西昌市"),null,null,
				new GeoPoint(27.8922,102.2655),projection,
				166.0,434.0,
				null));
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("雅安市"),null,null,
				new GeoPoint(29.9888,102.9950),projection,
				198.0,353.0,
				null));
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("眉山地区"),null,null,
				new GeoPoint(29.8788,103.6492),projection,
				229.0,353.0,
				null));
		// Center longitude 96.3549 gives 24.3549 / 8 = 3.04 → 3. This entry sits just inside the
		// western edge of column 3; a center west of 96 would map to column 2.
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("昌都地区"),null,null,
				new GeoPoint(30.3192,96.3549),projection,
				86.0,354.0,
				null));
		// Center 25.0459, 102.7104 gives row 9.0459 / 8 = 1.13 → 1 and column 30.7104 / 8 = 3.84 →
		// 3.
		subAdjustRegions3_1.add(new AdjustRegion(Arrays.asList("昆明市"),null,null,
				new GeoPoint(25.0459,102.7104),projection,
				164.0,362.0,
				null));
		// "3_1" uses 183.93, 360.69, a pair no other cell repeats.
		adjustRegions.put("3_1", new AdjustRegion(null,new GeoPoint(24.0,96.0), new GeoPoint(32.0,104.0),
				null,projection,
				183.93,360.69,
				subAdjustRegions3_1));
		
		// "3_2" gathers eighteen sub-regions, the points placed in that cell.
		List<AdjustRegion> subAdjustRegions3_2 = new ArrayList<AdjustRegion>();
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("阿坝藏族羌族自治州"),null,null,
				new GeoPoint(32.4563,102.4767),projection,
				205.0,281.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("西宁市"),null,null,
				new GeoPoint(36.6089,101.7839),projection,
				215.0,11.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("海晏县"),null,null,
				new GeoPoint(36.8999,100.9924),projection,
				188.0,-12.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("平安县"),null,null,
				new GeoPoint(36.5032,102.1071),projection,
				232.0,-7.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("同仁县"),null,null,
				new GeoPoint(35.5142,102.0108),projection,
				213.0,53.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("共和县"),null,null,
				new GeoPoint(36.2830,100.6189),projection,
				143.0,50.0,
				null));
		// Center 37.3730, 97.3610 gives 25.361 / 8 = 3.17 → 3 and 21.373 / 8 = 2.67 → 2, key
		// "3_2".
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("德令哈市"),null,null,
				new GeoPoint(37.3730,97.3610),projection,
				91.0,-68.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("玛沁县"),null,null,
				new GeoPoint(34.4737,100.2418),projection,
				151.0,194.0,
				null));
		// Center latitude 33.0062 gives 17.0062 / 8 = 2.13 → 2, close to the southern edge of row
		// 2 at 32.
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("玉树县"),null,null,
				new GeoPoint(33.0062,97.0093),projection,
				49.0,284.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("兰州市"),null,null,
				new GeoPoint(36.0470,103.8471),projection,
				264.0,49.0,
				null));
		// The 酒泉市 entry and the 嘉峪关市 entry further down have centers about 0.24° apart and both
		// carry 66.0 as their first value.
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("酒泉市"),null,null,
				new GeoPoint(39.7436,98.5107),projection,
				66.0,-111.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("张掖市"),null,null,
				new GeoPoint(38.9321,100.4532),projection,
				189.0,-95.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("金昌市"),null,null,
				new GeoPoint(38.4987,102.1801),projection,
				216.0,-58.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("武威市"),null,null,
				new GeoPoint(37.9267,102.6323),projection,
				194.0,-40.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("永登县"),null,null,
				new GeoPoint(36.9491,103.4555),projection,
				291.0,-38.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("临夏市"),null,null,
				new GeoPoint(35.5982,103.2099),projection,
				248.0,52.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("嘉峪关市"),null,null,
				new GeoPoint(39.8016,98.2743),projection,
				66.0,-120.0,
				null));
		subAdjustRegions3_2.add(new AdjustRegion(Arrays.asList("合作市"),null,null,
				new GeoPoint(34.3372,102.7606),projection,
				200.0,191.0,
				null));
		// "3_2" keeps 223.34, 20.30 as its cell-wide pair alongside the eighteen entries.
		adjustRegions.put("3_2", new AdjustRegion(null,new GeoPoint(32.0,96.0), new GeoPoint(40.0,104.0),
				null,projection,
				223.34,20.30,
				subAdjustRegions3_2));
		
		// "3_3" has no sub-regions and repeats the "3_2" pair.
		adjustRegions.put("3_3", new AdjustRegion(null,new GeoPoint(40.0,96.0), new GeoPoint(48.0,104.0),
				null,projection,
				223.34,20.30,
				null));
		
		// "3_4" continues the northern row's shared pair 314.11, −173.18.
		adjustRegions.put("3_4", new AdjustRegion(null,new GeoPoint(48.0,96.0), new GeoPoint(56.0,104.0),
				null,projection,
				314.11,-173.18,
				null));
		
		//经度分区4
		List<AdjustRegion> subAdjustRegions4_0 = new ArrayList<AdjustRegion>();
		// First sub-region of "4_0": center 21.8495, 111.9525 gives 39.9525 / 8 = 4.99 → 4. It
		// lies just west of the column 5 boundary at 112.
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("阳江市"),null,null,
				new GeoPoint(21.8495,111.9525),projection,
				558.0,331.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("茂名市"),null,null,
				new GeoPoint(21.6765,110.8935),projection,
				503.0,334.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("湛江市"),null,null,
				new GeoPoint(21.2746,110.3543),projection,
				504.0,277.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("海口市"),null,null,
				new GeoPoint(20.0338,110.3397),projection,
				490.0,239.0,
				null));
		// Center 18.2423, 109.5021 gives row 2.2423 / 8 = 0.28 → 0 and column 37.5021 / 8 = 4.69 →
		// 4, key "4_0".
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("三亚市"),null,null,
				new GeoPoint(18.2423,109.5021),projection,
				459.0,197.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("南宁市"),null,null,
				new GeoPoint(22.8061,108.3121),projection,
				447.0,330.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("梧州市"),null,null,
				new GeoPoint(23.4828,111.3025),projection,
				563.0,315.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("贵港市"),null,null,
				new GeoPoint(23.0944,109.6054),projection,
				470.0,348.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("玉林市"),null,null,
				new GeoPoint(22.6244,110.1472),projection,
				501.0,331.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("北海市"),null,null,
				new GeoPoint(21.4800,109.1076),projection,
				478.0,282.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("南宁地区"),null,null,
				new GeoPoint(23.2638,108.6576),projection,
				434.0,334.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("百色市"),null,null,
				new GeoPoint(23.8975,106.6078),projection,
				385.0,342.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("防城港市"),null,null,
				new GeoPoint(21.6151,108.3354),projection,
				441.0,296.0,
				null));
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("钦州市"),null,null,
				new GeoPoint(21.9530,108.6174),projection,
				416.0,349.0,
				null));
		// This center is written with six decimals, 22.398580, 107.345063; precision does not
		// change the key, "4_0".
		subAdjustRegions4_0.add(new AdjustRegion(Arrays.asList("崇左市"),null,null,
				new GeoPoint(22.398580,107.345063),projection,
				458.0,335.0,
				null));
		// "4_0" uses 452.65, 445.48 alongside the fifteen sub-regions built above.
		adjustRegions.put("4_0", new AdjustRegion(null,new GeoPoint(16.0,104.0), new GeoPoint(24.0,112.0),
				null,projection,
				452.65,445.48,
				subAdjustRegions4_0));
		
		// "4_1" holds the largest list in the western columns.
		List<AdjustRegion> subAdjustRegions4_1 = new ArrayList<AdjustRegion>();
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("张家界市"),null,null,
				new GeoPoint(29.1265,110.4806),projection,
				627.0,424.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("常德市"),null,null,
				new GeoPoint(29.0378,111.6819),projection,
				619.0,385.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("永州市"),null,null,
				new GeoPoint(26.2265,111.6138),projection,
				595.0,435.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("怀化市"),null,null,
				new GeoPoint(27.5549,109.9630),projection,
				516.0,425.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("邵阳市"),null,null,
				new GeoPoint(27.2414,111.4744),projection,
				624.0,402.0,
				null));
		// Center longitude 104.0701 is only 0.07° east of the column boundary: 32.0701 / 8 = 4.009
		// → 4. Below 104 it would fall in "3_1".
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("成都市"),null,null,
				new GeoPoint(30.6538,104.0701),projection,
				272.0,308.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("巴中市"),null,null,
				new GeoPoint(31.8535,106.7604),projection,
				461.0,286.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("南充市"),null,null,
				new GeoPoint(30.7912,106.0832),projection,
				449.0,299.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("绵阳市"),null,null,
				new GeoPoint(31.4674,104.7446),projection,
				309.0,285.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("德阳市"),null,null,
				new GeoPoint(31.1392,104.3882),projection,
				296.0,276.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("广安市"),null,null,
				new GeoPoint(30.4317,106.6245),projection,
				428.0,356.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("遂宁市"),null,null,
				new GeoPoint(30.5093,105.5749),projection,
				385.0,356.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("内江市"),null,null,
				new GeoPoint(29.5834,105.0640),projection,
				360.0,328.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("自贡市"),null,null,
				new GeoPoint(29.361,104.769),projection,
				302.0,357.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("泸州市"),null,null,
				new GeoPoint(28.8877,105.448),projection,
				400.0,376.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("宜宾市"),null,null,
				new GeoPoint(28.7699,104.6205),projection,
				263.0,435.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("达州市"),null,null,
				new GeoPoint(31.3349,107.5955),projection,
				505.0,285.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("宜昌市"),null,null,
				new GeoPoint(30.7061,111.2772),projection,
				637.0,311.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("恩施市"),null,null,
				new GeoPoint(30.2704,109.4751),projection,
				546.0,325.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("贵阳市"),null,null,
				new GeoPoint(26.5789,106.7128),projection,
				418.0,439.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("铜仁市"),null,null,
				new GeoPoint(27.7214,109.1857),projection,
				509.0,409.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("六盘水市"),null,null,
				new GeoPoint(26.5981,104.8299),projection,
				281.0,452.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("安顺市"),null,null,
				new GeoPoint(26.2484,105.9285),projection,
				372.0,443.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("遵义市"),null,null,
				new GeoPoint(27.6886,106.9250),projection,
				430.0,442.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("毕节市"),null,null,
				new GeoPoint(27.3039,105.2826),projection,
				357.0,424.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("凯里市"),null,null,
				new GeoPoint(26.5864,107.9781),projection,
				458.0,445.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("黔西南布依族苗族自治洲"),null,null,
				new GeoPoint(25.3994,105.5336),projection,
				357.0,372.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("黔南布依族苗族自治州"),null,null,
				new GeoPoint(26.2845,107.2574),projection,
				463.0,424.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("贺州市"),null,null,
				new GeoPoint(24.3988,111.3100),projection,
				594.0,337.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("桂林市"),null,null,
				new GeoPoint(25.2444,110.2947),projection,
				503.0,347.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("河池市"),null,null,
				new GeoPoint(24.6989,108.0560),projection,
				469.0,342.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("柳州市"),null,null,
				new GeoPoint(24.3719,109.2894),projection,
				486.0,351.0,
				null));
		// Center 29.5690, 106.5600 gives 34.56 / 8 = 4.32 → 4 and 13.569 / 8 = 1.70 → 1, key
		// "4_1".
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("重庆市"),null,null,
				new GeoPoint(29.5690,106.5600),projection,
				417.0,359.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("万州区"),null,null,
				new GeoPoint(30.8925,108.8676),projection,
				483.0,329.0,
				null));
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("重庆市郊县"),null,null,
				new GeoPoint(29.3558,108.5617),projection,
				461.0,373.0,
				null));
		// Center latitude 31.9185 gives 15.9185 / 8 = 1.99 → 1, right at the northern edge of row
		// 1.
		subAdjustRegions4_1.add(new AdjustRegion(Arrays.asList("城口县"),null,null,
				new GeoPoint(31.9185,108.7700),projection,
				506.0,279.0,
				null));//城口
		// "4_1" uses 418.01, 349.94 as its cell-wide pair.
		adjustRegions.put("4_1", new AdjustRegion(null,new GeoPoint(24.0,104.0), new GeoPoint(32.0,112.0),
				null,projection,
				418.01,349.94,
				subAdjustRegions4_1));
		
		// Sub-regions for "4_2", the only cell that also carries a name list at the top level.
		List<AdjustRegion> subAdjustRegions4_2 = new ArrayList<AdjustRegion>();
		// The name 乌海市 appears twice in this list, here and again further down, with centers
		// 39.6827, 106.7970 and 39.6667, 106.8190. ArrayList keeps both as separate elements; the
		// name is not used as a key anywhere here.
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("乌海市"),null,null,
				new GeoPoint(39.6827,106.7970),projection,
				545.0,-148.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("鄂尔多斯市"),null,null,
				new GeoPoint(39.8248,109.9853),projection,
				616.0,-148.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("三门峡市"),null,null,
				new GeoPoint(34.7820,111.1908),projection,
				687.0,149.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("运城市"),null,null,
				new GeoPoint(35.0265,110.9898),projection,
				645.0,105.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("临汾市"),null,null,
				new GeoPoint(36.1623,111.4719),projection,
				697.0,10.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("离石市"),null,null,
				new GeoPoint(37.7347,111.3369),projection,
				710.0,-112.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("阿拉善左旗"),null,null,
				new GeoPoint(38.8339,105.6716),projection,
				474.0,-82.0,
				null));
		// 东胜市 and 鄂尔多斯市 above have centers about 0.02° apart, with pairs 641, −151 and 616, −148.
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("东胜市"),null,null,
				new GeoPoint(39.813,109.9969),projection,
				641.0,-151.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("乌海市"),null,null,
				new GeoPoint(39.6667,106.8190),projection,
				539.0,-133.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("广元市"),null,null,
				new GeoPoint(32.4398,105.8177),projection,
				415.0,304.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("西安市"),null,null,
				new GeoPoint(34.2666,108.9442),projection,
				518.0,213.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("榆林市"),null,null,
				new GeoPoint(38.2920,109.7499),projection,
				626.0,-75.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("延安市"),null,null,
				new GeoPoint(36.4268,109.1024),projection,
				594.0,-22.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("渭南市"),null,null,
				new GeoPoint(34.5030,109.5061),projection,
				585.0,160.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("铜川市"),null,null,
				new GeoPoint(35.0706,109.0676),projection,
				571.0,84.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("咸阳市"),null,null,
				new GeoPoint(34.3463,108.7190),projection,
				521.0,196.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("宝鸡市"),null,null,
				new GeoPoint(34.3697,107.1137),projection,
				533.0,173.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("商州市"),null,null,
				new GeoPoint(33.8710,109.9337),projection,
				552.0,215.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("安康市"),null,null,
				new GeoPoint(32.6993,109.0220),projection,
				543.0,269.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("汉中市"),null,null,
				new GeoPoint(33.0750,107.0230),projection,
				497.0,251.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("银川市"),null,null,
				new GeoPoint(38.467,106.274),projection,
				491.0,-66.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("石嘴山市"),null,null,
				new GeoPoint(38.8591,106.4685),projection,
				501.0,-83.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("吴忠市"),null,null,
				new GeoPoint(37.9823,106.1950),projection,
				492.0,-78.0,
				null));
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("固原县"),null,null,
				new GeoPoint(36.1382,106.0572),projection,
				463.0,25.0,
				null));//固原
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("十堰市"),null,null,
				new GeoPoint(32.6566,110.7685),projection,
				595.0,285.0,
				null));//十堰
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("西峰市"),null,null,
				new GeoPoint(35.7358,107.6357),projection,
				531.0,57.0,
				null));//西峰
		// Center longitude 104.1854 gives 32.1854 / 8 = 4.02 → 4, again just east of the boundary
		// with column 3.
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("白银市"),null,null,
				new GeoPoint(36.5495,104.1854),projection,
				305.0,-7.0,
				null));//白银
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("定西县"),null,null,
				new GeoPoint(35.5823,104.6249),projection,
				295.0,73.0,
				null));//定西
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("平凉市"),null,null,
				new GeoPoint(35.5300,106.6974),projection,
				480.0,57.0,
				null));//平凉
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("天水市"),null,null,
				new GeoPoint(34.5812,105.7199),projection,
				438.0,182.0,
				null));//天水
		subAdjustRegions4_2.add(new AdjustRegion(Arrays.asList("成县"),null,null,
				new GeoPoint(33.7415,105.7268),projection,
				431.0,214.0,
				null));//成县
		// Unlike every other cell, "4_2" passes a one-name list instead of null as its first
		// argument. Its corners, 32–40 latitude and 104–112 longitude, match key "4_2".
		adjustRegions.put("4_2", new AdjustRegion(Arrays.asList("西安所在片区"),new GeoPoint(32.0,104.0),new GeoPoint(40.0,112.0),
				null, projection,
				536.25, 209.01,
				subAdjustRegions4_2));
		
		// "4_3" has four sub-regions, all near latitude 40.7 just north of the row boundary.
		List<AdjustRegion> subAdjustRegions4_3 = new ArrayList<AdjustRegion>();
		subAdjustRegions4_3.add(new AdjustRegion(Arrays.asList("巴彦淖尔市"),null,null,
				new GeoPoint(40.7658,107.4052),projection,
				626.0,-213.0,
				null));
		subAdjustRegions4_3.add(new AdjustRegion(Arrays.asList("包头市"),null,null,
				new GeoPoint(40.6634,109.8410),projection,
				644.0,-169.0,
				null));
		subAdjustRegions4_3.add(new AdjustRegion(Arrays.asList("临河市"),null,null,
				new GeoPoint(40.7560,107.4109),projection,
				629.0,-209.0,
				null));
		// Center 40.8155, 111.6642 gives 39.6642 / 8 = 4.96 → 4 and 24.8155 / 8 = 3.10 → 3, key
		// "4_3".
		subAdjustRegions4_3.add(new AdjustRegion(Arrays.asList("呼和浩特市"),null,null,
				new GeoPoint(40.8155,111.6642),projection,
				752.0,-192.0,
				null));
		// Pair 735.71, −189.90 is shared by "4_3" and "4_4".
		adjustRegions.put("4_3", new AdjustRegion(null,new GeoPoint(40.0,104.0), new GeoPoint(48.0,112.0),
				null,projection,
				735.71,-189.90,
				subAdjustRegions4_3));
		
		// "4_4" has no sub-regions.
		adjustRegions.put("4_4", new AdjustRegion(null,new GeoPoint(48.0,104.0), new GeoPoint(56.0,112.0),
				null,projection,
				735.71,-189.90,
				null));
		
		//经度分区5
		List<AdjustRegion> subAdjustRegions5_0= new ArrayList<AdjustRegion>();
		// Center 23.1346, 113.2561 maps to "5_0", as traced in Adjust.
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("广州市"),null,null,
				new GeoPoint(23.1346,113.2561),projection,
				593.0,324.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("深圳市"),null,null,
				new GeoPoint(22.5465,114.1161),projection,
				570.0,323.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("潮州市"),null,null,
				new GeoPoint(23.6646,116.6398),projection,
				487.0,331.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("汕头市"),null,null,
				new GeoPoint(23.3600,116.6791),projection,
				504.0,317.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("揭阳市"),null,null,
				new GeoPoint(23.5404,116.3476),projection,
				513.0,294.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("汕尾市"),null,null,
				new GeoPoint(22.7700,115.3594),projection,
				546.0,316.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("河源市"),null,null,
				new GeoPoint(23.7392,114.6956),projection,
				527.0,317.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("惠州市"),null,null,
				new GeoPoint(23.0877,114.4074),projection,
				547.0,310.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("东莞市"),null,null,
				new GeoPoint(23.0442,113.7465),projection,
				574.0,330.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("清远市"),null,null,
				new GeoPoint(23.7105,113.0273),projection,
				609.0,304.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("肇庆市"),null,null,
				new GeoPoint(23.0537,112.4651),projection,
				578.0,325.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("佛山市"),null,null,
				new GeoPoint(23.0323,113.1117),projection,
				609.0,310.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("云浮市"),null,null,
				new GeoPoint(22.9335,112.0394),projection,
				588.0,319.0,
				null));
		// Three entries in this list, 珠海市, 斗门县 and 香港市, pass 0.0, 0.0 as their pair, as their
		// trailing notes say.
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("珠海市"),null,null,
				new GeoPoint(22.2814,113.5688),projection,
				0.0,0.0,
				null));//偏移量为0
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("斗门县"),null,null,
				new GeoPoint(22.19,113.2523),projection,
				0.0,0.0,
				null));//偏移量为0
		// 潮阳市 lies about 0.17° from the 汕头市 entry above and carries a close pair, 496, 321 against
		// 504, 317.
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("潮阳市"),null,null,
				new GeoPoint(23.28,116.5199),projection,
				496.0,321.0,
				null));//潮阳
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("中山市"),null,null,
				new GeoPoint(22.5224,113.3672),projection,
				606.0,328.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("江门市"),null,null,
				new GeoPoint(22.5797,113.0836),projection,
				606.0,323.0,
				null));
		subAdjustRegions5_0.add(new AdjustRegion(Arrays.asList("香港市"),null,null,
				new GeoPoint(22.3604,114.1670),projection,
				0.0,0.0,
				null));//偏移量为0
		// Pair 580.44, 320.08 is shared by "5_0", "6_0" and "7_0"; only "5_0" has sub-regions.
		adjustRegions.put("5_0", new AdjustRegion(null,new GeoPoint(16.0,112.0), new GeoPoint(24.0,120.0),
				null,projection,
				580.44,320.08,
				subAdjustRegions5_0));
		
		// "5_1" collects the largest list in its column.
		List<AdjustRegion> subAdjustRegions5_1= new ArrayList<AdjustRegion>();
		// Some names here lack a suffix that others carry. The Adjuster's own lookup uses
		// coordinates only, never these names.
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("福州"),null,null,
				new GeoPoint(26.0715,119.3053),projection,
				537.0,381.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("安溪"),null,null,
				new GeoPoint(25.06797,118.17),projection,
				530.0,340.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("宁德"),null,null,
				new GeoPoint(26.666,119.5222),projection,
				518.0,435.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("南平"),null,null,
				new GeoPoint(26.633639,118.182726),projection,
				547.0,405.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("三明市"),null,null,
				new GeoPoint(26.2563,117.6179),projection,
				543.0,428.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("龙岩市"),null,null,
				new GeoPoint(25.1028,117.0276),projection,
				551.0,339.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("漳州市"),null,null,
				new GeoPoint(24.5159,117.6542),projection,
				531.0,360.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("厦门市"),null,null,
				new GeoPoint(24.4718,118.1013),projection,
				550.0,322.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("泉州市"),null,null,
				new GeoPoint(24.9141,118.586),projection,
				495.0,371.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("莆田市"),null,null,
				new GeoPoint(25.4374,119.0113),projection,
				530.0,316.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("闽清县"),null,null,
				new GeoPoint(26.2240,118.8593),projection,
				494.0,406.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("福清市"),null,null,
				new GeoPoint(25.7279,119.3814),projection,
				544.0,331.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("永泰县"),null,null,
				new GeoPoint(25.8707,118.9325),projection,
				508.0,387.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("长乐市"),null,null,
				new GeoPoint(25.9598,119.5188),projection,
				519.0,368.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("平潭县"),null,null,
				new GeoPoint(25.5298,119.7768),projection,
				498.0,345.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("闽侯县"),null,null,
				new GeoPoint(26.1505,119.1338),projection,
				548.0,395.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("罗源县"),null,null,
				new GeoPoint(26.4908,119.5426),projection,
				515.0,421.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("连江县"),null,null,
				new GeoPoint(26.1994,119.5322),projection,
				512.0,408.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("沙县"),null,null,
				new GeoPoint(26.3980,117.7850),projection,
				562.0,418.0,
				null));
		// Two control-point entries for one county follow, with centers about 0.01° apart and
		// pairs 534, 420 and 530, 422.
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("浦城县控制点1"),null,null,
				new GeoPoint(27.924052,118.531802),projection,
				534.0,420.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("浦城县控制点2"),null,null,
				new GeoPoint(27.915861,118.540849),projection,
				530.0,422.0,
				null));
		// Center 28.1899, 112.9875 gives 40.9875 / 8 = 5.12 → 5 and 12.1899 / 8 = 1.52 → 1, key
		// "5_1". Its pair 627, 424 equals that of the first "4_1" entry.
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("长沙市"),null,null,
				new GeoPoint(28.1899,112.9875),projection,
				627.0,424.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("岳阳市"),null,null,
				new GeoPoint(29.3750,113.0993),projection,
				669.0,323.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("衡阳市"),null,null,
				new GeoPoint(26.8984,112.6036),projection,
				578.0,446.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("郴州市"),null,null,
				new GeoPoint(25.8025,113.0281),projection,
				616.0,354.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("湘潭市"),null,null,
				new GeoPoint(27.8674,112.8993),projection,
				601.0,440.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("益阳市"),null,null,
				new GeoPoint(28.5831,112.3472),projection,
				636.0,396.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("娄底市"),null,null,
				new GeoPoint(27.7306,112.0038),projection,
				616.0,417.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("梅州市"),null,null,
				new GeoPoint(24.3120,116.1132),projection,
				534.0,317.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("韶关市"),null,null,
				new GeoPoint(24.8036,113.5928),projection,
				582.0,371.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("常州市"),null,null,
				new GeoPoint(31.7787,119.9529),projection,
				529.0,265.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("马鞍山市"),null,null,
				new GeoPoint(31.6992,118.4777),projection,
				555.0,258.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("芜湖市"),null,null,
				new GeoPoint(31.3359,118.3719),projection,
				607.0,248.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("安庆市"),null,null,
				new GeoPoint(30.5161,117.0369),projection,
				599.0,291.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("贵池市"),null,null,
				new GeoPoint(30.6613,117.4788),projection,
				622.0,297.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("黄山市"),null,null,
				new GeoPoint(30.2970,118.1293),projection,
				601.0,296.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("宣州市"),null,null,
				new GeoPoint(30.9479,118.7533),projection,
				572.0,292.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("合肥市"),null,null,
				new GeoPoint(31.8645,117.2765),projection,
				611.0,262.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("六安市"),null,null,
				new GeoPoint(31.7603,116.5025),projection,
				563.0,281.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("巢湖市"),null,null,
				new GeoPoint(31.6019,117.8606),projection,
				581.0,276.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("铜陵市"),null,null,
				new GeoPoint(30.9280,117.7978),projection,
				590.0,296.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("景德镇市"),null,null,
				new GeoPoint(29.2947,117.2084),projection,
				593.0,334.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("南昌市"),null,null,
				new GeoPoint(28.6753,115.9075),projection,
				539.0,424.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("上饶市"),null,null,
				new GeoPoint(28.4479,117.9622),projection,
				566.0,418.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("鹰潭市"),null,null,
				new GeoPoint(28.2409,117.0313),projection,
				573.0,401.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("临川市"),null,null,
				new GeoPoint(27.9879,116.3545),projection,
				561.0,399.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("九江市"),null,null,
				new GeoPoint(29.7061,115.9812),projection,
				561.0,335.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("宜春市"),null,null,
				new GeoPoint(27.7946,114.3834),projection,
				590.0,391.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("萍乡市"),null,null,
				new GeoPoint(27.6351,113.8438),projection,
				587.0,425.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("吉安市"),null,null,
				new GeoPoint(27.1172,114.9798),projection,
				547.0,427.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("赣州市"),null,null,
				new GeoPoint(25.8553,114.9367),projection,
				535.0,387.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("新余市"),null,null,
				new GeoPoint(27.8043,114.9339),projection,
				542.0,431.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("武汉市"),null,null,
				new GeoPoint(30.5851,114.2744),projection,
				603.0,318.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("随州市"),null,null,
				new GeoPoint(31.8860,113.2507),projection,
				671.0,275.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("孝感市"),null,null,
				new GeoPoint(30.9521,113.9247),projection,
				609.0,321.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("黄冈市"),null,null,
				new GeoPoint(30.4494,114.8684),projection,
				563.0,343.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("荆门市"),null,null,
				new GeoPoint(31.0307,112.1971),projection,
				636.0,273.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("荆州市"),null,null,
				new GeoPoint(30.3068,112.2523),projection,
				638.0,327.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("鄂州市"),null,null,
				new GeoPoint(30.4036,114.8823),projection,
				559.0,348.0,
				null));
		subAdjustRegions5_1.add(new AdjustRegion(Arrays.asList("黄石市"),null,null,
				new GeoPoint(30.2119,115.0806),projection,
				612.0,304.0,
				null));
		// "5_1" uses the round pair 540.0, 380.0.
		adjustRegions.put("5_1", new AdjustRegion(null,new GeoPoint(24.0,112.0), new GeoPoint(32.0,120.0),
				null,projection,
				540.0,380.0,
				subAdjustRegions5_1));
		
		// "5_2" lists city districts as separate entries, so nearby centers carry different pairs.
		List<AdjustRegion> subAdjustRegions5_2= new ArrayList<AdjustRegion>();
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("北京市"),null,null,
				new GeoPoint(39.9023,116.3848),projection,
				694.0,-204.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("大兴区"),null,null,
				new GeoPoint(39.726,116.334),projection,
				683.0,-191.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("房山区"),null,null,
				new GeoPoint(39.699,115.976),projection,
				683.0,-176.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("丰台区"),null,null,
				new GeoPoint(39.846,116.283),projection,
				671.0,-177.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("门头沟区"),null,null,
				new GeoPoint(39.937,116.092),projection,
				704.0,-203.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("石景山区"),null,null,
				new GeoPoint(39.924,116.163),projection,
				677.0,-181.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("朝阳区"),null,null,
				new GeoPoint(39.946,116.526),projection,
				672.0,-180.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("海淀区"),null,null,
				new GeoPoint(39.990,116.271),projection,
				678.0,-184.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("通州区"),null,null,
				new GeoPoint(39.901,116.653),projection,
				653.0,-159.0,
				null));
		// 崇文区 repeats exactly the 694, −204 pair of the 北京市 entry at the top of this list.
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("崇文区"),null,null,
				new GeoPoint(39.885,116.416),projection,
				694.0,-204.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("宣武区"),null,null,
				new GeoPoint(39.882,116.365),projection,
				687.0,-194.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("东城区"),null,null,
				new GeoPoint(39.926,116.412),projection,
				694.0,-202.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("西城区"),null,null,
				new GeoPoint(39.924,116.363),projection,
				686.0,-193.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("天津市"),null,null,
				new GeoPoint(39.137,117.1878),projection,
				705.0,-153.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("安阳市"),null,null,
				new GeoPoint(36.1014,114.3457),projection,
				674.0,-14.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("濮阳市"),null,null,
				new GeoPoint(35.7663,115.0132),projection,
				653.0,-1.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("鹤壁市"),null,null,
				new GeoPoint(35.8997,114.1727),projection,
				701.0,-2.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("新乡市"),null,null,
				new GeoPoint(35.3131,113.8698),projection,
				662.0,75.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("焦作市"),null,null,
				new GeoPoint(35.2397,113.2300),projection,
				715.0,63.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("洛阳市"),null,null,
				new GeoPoint(34.6758,112.4322),projection,
				719.0,133.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("开封市"),null,null,
				new GeoPoint(34.7901,114.3462),projection,
				665.0,112.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("平顶山市"),null,null,
				new GeoPoint(33.7393,113.3072),projection,
				699.0,204.0,
				null));
		// Center latitude 32.1281 gives 16.1281 / 8 = 2.02 → 2, just inside the southern edge of
		// row 2.
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("信阳市"),null,null,
				new GeoPoint(32.1281,114.0717),projection,
				660.0,262.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("南阳市"),null,null,
				new GeoPoint(33.0044,112.5360),projection,
				685.0,253.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("驻马店市"),null,null,
				new GeoPoint(32.9775,114.0309),projection,
				658.0,240.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("郑州市"),null,null,
				new GeoPoint(34.7591,113.6329),projection,
				678.0,151.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("商丘市"),null,null,
				new GeoPoint(34.4500,115.6377),projection,
				606.0,175.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("许昌市"),null,null,
				new GeoPoint(34.0275,113.8136),projection,
				653.0,203.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("周口市"),null,null,
				new GeoPoint(33.6244,114.6439),projection,
				602.0,221.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("螺河市"),null,null,
				new GeoPoint(33.5651,114.0361),projection,
				673.0,201.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("滨州市"),null,null,
				new GeoPoint(37.3791,118.0165),projection,
				673.0,-103.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("东营市"),null,null,
				new GeoPoint(37.4226,118.6540),projection,
				620.0,-85.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("潍坊市"),null,null,
				new GeoPoint(36.7073,119.1047),projection,
				667.0,-74.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("德州市"),null,null,
				new GeoPoint(37.4446,116.2953),projection,
				647.0,-119.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("聊城市"),null,null,
				new GeoPoint(36.4537,115.9721),projection,
				631.0,-9.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("菏泽市"),null,null,
				new GeoPoint(35.2096,115.6022),projection,
				612.0,88.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("枣庄市"),null,null,
				new GeoPoint(34.8627,117.5597),projection,
				633.0,139.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("临沂市"),null,null,
				new GeoPoint(35.0613,118.3306),projection,
				633.0,67.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("莱芜市"),null,null,
				new GeoPoint(36.2037,117.6601),projection,
				652.0,3.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("济南市"),null,null,
				new GeoPoint(36.6539,116.9965),projection,
				648.0,-35.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("泰安市"),null,null,
				new GeoPoint(36.1895,117.1155),projection,
				677.0,-32.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("济宁市"),null,null,
				new GeoPoint(35.4085,116.5891),projection,
				590.0,58.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("淄博市"),null,null,
				new GeoPoint(36.8045,118.0522),projection,
				681.0,-69.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("徐州市"),null,null,
				new GeoPoint(34.2639,117.1897),projection,
				606.0,164.0,
				null));
		// Center 32.0526, 118.7690 gives row 2 and column 46.769 / 8 = 5.85 → 5, key "5_2".
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("南京市"),null,null,
				new GeoPoint(32.0526,118.7690),projection,
				580.0,268.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("宿迁市"),null,null,
				new GeoPoint(33.9621,118.2967),projection,
				622.0,171.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("淮阴市"),null,null,
				new GeoPoint(33.5937,119.0222),projection,
				611.0,179.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("扬州市"),null,null,
				new GeoPoint(32.3969,119.4435),projection,
				605.0,252.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("泰州市"),null,null,
				new GeoPoint(32.4899,119.9085),projection,
				526.0,294.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("镇江市"),null,null,
				new GeoPoint(32.2062,119.4451),projection,
				594.0,260.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("连云港市"),null,null,
				new GeoPoint(34.5987,119.1568),projection,
				628.0,128.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("阜阳市"),null,null,
				new GeoPoint(32.9036,115.8294),projection,
				602.0,266.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("蚌埠市"),null,null,
				new GeoPoint(32.9388,117.3530),projection,
				631.0,237.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("滁州市"),null,null,
				new GeoPoint(32.3114,118.3098),projection,
				600.0,266.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("淮南市"),null,null,
				new GeoPoint(32.6400,116.9976),projection,
				604.0,266.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("淮北市"),null,null,
				new GeoPoint(33.9762,116.8043),projection,
				600.0,191.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("宿州市"),null,null,
				new GeoPoint(33.6387,116.9821),projection,
				600.0,203.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("太原市"),null,null,
				new GeoPoint(37.8612,112.5693),projection,
				698.0,-72.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("朔州市"),null,null,
				new GeoPoint(39.3154,112.4227),projection,
				762.0,-169.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("忻州市"),null,null,
				new GeoPoint(38.4084,112.7327),projection,
				731.0,-81.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("阳泉市"),null,null,
				new GeoPoint(37.8631,113.5773),projection,
				712.0,-69.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("长治市"),null,null,
				new GeoPoint(36.1939,113.1089),projection,
				748.0,-19.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("晋城市"),null,null,
				new GeoPoint(35.5028,112.8349),projection,
				680.0,58.0,
				null));
		// Center 32.0337, 112.1389 sits near the cell's lower corner: 40.1389 / 8 = 5.02 → 5 and
		// 16.0337 / 8 = 2.004 → 2.
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("襄樊市"),null,null,
				new GeoPoint(32.0337,112.1389),projection,
				673.0,254.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("秦皇岛市"),null,null,
				new GeoPoint(39.9304,119.5924),projection,
				642.0,-161.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("唐山市"),null,null,
				new GeoPoint(39.6375,118.1974),projection,
				702.0,-192.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("廊坊市"),null,null,
				new GeoPoint(39.5163,116.7048),projection,
				664.0,-165.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("保定市"),null,null,
				new GeoPoint(38.863700,115.461000),projection,
				704.0,-134.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("沧州市"),null,null,
				new GeoPoint(38.3057,116.8654),projection,
				639.0,-76.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("衡水市"),null,null,
				new GeoPoint(37.7392,115.6912),projection,
				652.0,-102.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("石家庄市"),null,null,
				new GeoPoint(38.0434,114.4927),projection,
				668.0,-94.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("邢台市"),null,null,
				new GeoPoint(37.0641,114.4833),projection,
				656.0,-71.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("邯郸市"),null,null,
				new GeoPoint(36.6117,114.4787),projection,
				663.0,-32.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("林州市"),null,null,
				new GeoPoint(36.0688,113.8128),projection,
				687.0,21.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("广灵县"),null,null,
				new GeoPoint(39.764725,114.279742),projection,
				709.0,-170.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("浑源县"),null,null,
				new GeoPoint(39.699724,113.704032),projection,
				753.0,-158.0,
				null));
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("灵丘县"),null,null,
				new GeoPoint(39.439372,114.233761),projection,
				708.0,-158.0,
				null));
		// Center latitude 39.977936 gives 23.977936 / 8 = 2.997 → 2, so this control point belongs
		// to "5_2". The 大同市 entry at 40.0926 is placed in "5_3".
		subAdjustRegions5_2.add(new AdjustRegion(Arrays.asList("大同市控制点1"),null,null,
				new GeoPoint(39.977936,112.935657),projection,
				737.0,-143.0,
				null));
		// "5_2" uses 694.0, 133.0 as its cell-wide pair.
		adjustRegions.put("5_2", new AdjustRegion(null,new GeoPoint(32.0,112.0), new GeoPoint(40.0,120.0),
				null,projection,
				694.0,133.0,
				subAdjustRegions5_2));
		
		// "5_3" covers latitude 40–48 and longitude 112–120.
		List<AdjustRegion> subAdjustRegions5_3= new ArrayList<AdjustRegion>();
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("乌兰察布市"),null,null,
				new GeoPoint(40.9686,113.1137),projection,
				813.0,-263.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("锡林郭勒盟"),null,null,
				new GeoPoint(43.9443,116.0687),projection,
				735.0,-353.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("大同市"),null,null,
				new GeoPoint(40.0926,113.2875),projection,
				786.0,-175.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("赤峰市"),null,null,
				new GeoPoint(42.2706,118.9593),projection,
				699.0,-291.0,
				null));
		// 锡林浩特市 has a center within 0.01° of the 锡林郭勒盟 entry above, but a different pair, 773,
		// −343 against 735, −353.
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("锡林浩特市"),null,null,
				new GeoPoint(43.9437,116.0754),projection,
				773.0,-343.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("集宁市"),null,null,
				new GeoPoint(41.0311,113.1047),projection,
				802.0,-274.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("延庆县"),null,null,
				new GeoPoint(40.460000,115.965000),projection,
				680.0,-178.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("怀柔区"),null,null,
				new GeoPoint(40.318000,116.628000),projection,
				655.0,-163.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("密云县"),null,null,
				new GeoPoint(40.373000,116.844000),projection,
				674.0,-174.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("顺义区"),null,null,
				new GeoPoint(40.129000,116.650000),projection,
				652.0,-157.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("平谷区"),null,null,
				new GeoPoint(40.138000,117.117000),projection,
				730.0,-209.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("昌平区"),null,null,
				new GeoPoint(40.218000,116.227000),projection,
				676.0,-181.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("承德市"),null,null,
				new GeoPoint(40.969700,117.930700),projection,
				699.0,-227.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("张家口市"),null,null,
				new GeoPoint(40.811100,114.881300),projection,
				678.0,-192.0,
				null));
		// 蓟县 repeats the 735, −353 pair of the 锡林郭勒盟 entry; center latitude 40.0446 keeps it in
		// row 3.
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("蓟县"),null,null,
				new GeoPoint(40.044600,117.396600),projection,
				735.0,-353.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("天镇县"),null,null,
				new GeoPoint(40.413722,114.089377),projection,
				761.0,-207.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("阳高县"),null,null,
				new GeoPoint(40.356789,113.74374),projection,
				759.0,-177.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("左云县"),null,null,
				new GeoPoint(40.005622,112.708096),projection,
				747.0,-160.0,
				null));
		subAdjustRegions5_3.add(new AdjustRegion(Arrays.asList("大同县"),null,null,
				new GeoPoint(40.035164,113.599791),projection,
				741.0,-143.0,
				null));
		// "5_3" uses 707.04, −187.51.
		adjustRegions.put("5_3", new AdjustRegion(null,new GeoPoint(40.0,112.0), new GeoPoint(48.0,120.0),
				null,projection,
				707.04,-187.51,
				subAdjustRegions5_3));
		
		List<AdjustRegion> subAdjustRegions5_4 = new ArrayList<AdjustRegion>();
		// The only sub-region of "5_4". Center longitude 119.7472 gives 47.7472 / 8 = 5.97 → 5,
		// just west of column 6.
		subAdjustRegions5_4.add(new AdjustRegion(Arrays.asList("海拉尔市"),null,null,
				new GeoPoint(49.2163,119.7472),projection,
				-372.0,-607.0,
				null));
		// "5_4" uses 808.56, −335.61 with the one-entry list.
		adjustRegions.put("5_4", new AdjustRegion(null,new GeoPoint(48.0,112.0), new GeoPoint(56.0,120.0),
				null,projection,
				808.56,-335.61,
				subAdjustRegions5_4));
		
		//经度分区6
		adjustRegions.put("6_0", new AdjustRegion(null,new GeoPoint(16.0,120.0), new GeoPoint(24.0,128.0),
				null,projection,
				580.44,320.08,
				null));
		
		// "6_1" lists districts and nearby cities.
		List<AdjustRegion> subAdjustRegions6_1 = new ArrayList<AdjustRegion>();
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("上海市"),null,null,
				new GeoPoint(31.2301,121.4593),projection,
				512.0,245.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("嘉定区"),null,null,
				new GeoPoint(31.381,121.238),projection,
				493.0,256.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("宝山区"),null,null,
				new GeoPoint(31.374,121.483),projection,
				501.0,248.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("青浦区"),null,null,
				new GeoPoint(31.147,121.104),projection,
				512.0,244.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("松江区"),null,null,
				new GeoPoint(31.014,121.224),projection,
				493.0,276.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("闵行区"),null,null,
				new GeoPoint(31.007,121.402),projection,
				516.0,254.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("南汇区"),null,null,
				new GeoPoint(31.049,121.749),projection,
				486.0,275.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("金山区"),null,null,
				new GeoPoint(30.896,121.156),projection,
				504.0,270.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("奉贤区"),null,null,
				new GeoPoint(30.922,121.454),projection,
				508.0,266.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("普陀区"),null,null,
				new GeoPoint(31.256,121.401),projection,
				517.0,239.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("闸北区"),null,null,
				new GeoPoint(31.278,121.448),projection,
				512.0,241.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("虹口区"),null,null,
				new GeoPoint(31.278,121.481),projection,
				503.0,251.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("杨浦区"),null,null,
				new GeoPoint(31.297,121.530),projection,
				486.0,268.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("长宁区"),null,null,
				new GeoPoint(31.209,121.378),projection,
				516.0,242.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("静安区"),null,null,
				new GeoPoint(31.231,121.445),projection,
				513.0,244.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("黄浦区"),null,null,
				new GeoPoint(31.219,121.490),projection,
				497.0,260.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("卢湾区"),null,null,
				new GeoPoint(31.209,121.472),projection,
				504.0,252.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("徐汇区"),null,null,
				new GeoPoint(31.170,121.437),projection,
				514.0,245.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("崇明县"),null,null,
				new GeoPoint(31.6576,121.5259),projection,
				477.0,266.0,
				null));
		// Center longitude 120.2893 gives 48.2893 / 8 = 6.04 → 6, just east of the column
		// boundary.
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("无锡市"),null,null,
				new GeoPoint(31.5785,120.2893),projection,
				510.0,250.0,
				null));
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("苏州市"),null,null,
				new GeoPoint(31.3098,120.6133),projection,
				468.0,279.0,
				null));
		// Center 30.2941, 120.1686 gives row 14.2941 / 8 = 1.79 → 1, key "6_1".
		subAdjustRegions6_1.add(new AdjustRegion(Arrays.asList("杭州市"),null,null,
				new GeoPoint(30.2941,120.1686),projection,
				519.0,303.0,
				null));
		// Pair 492.06, 269.92 is shared with "7_1", which has no sub-regions.
		adjustRegions.put("6_1", new AdjustRegion(null,new GeoPoint(24.0,120.0), new GeoPoint(32.0,128.0),
				null,projection,
				492.06,269.92,
				subAdjustRegions6_1));
		
		
		// "6_2" covers latitude 32–40, longitude 120–128.
		List<AdjustRegion> subAdjustRegions6_2= new ArrayList<AdjustRegion>();
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("大连市"),null,null,
				new GeoPoint(38.9178,121.6104),projection,
				550.0,-110.0,
				null));
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("烟台市"),null,null,
				new GeoPoint(37.5398,121.3708),projection,
				566.0,-145.0,
				null));
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("青岛市"),null,null,
				new GeoPoint(36.1064,120.3478),projection,
				570.0,-40.0,
				null));
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("威海市"),null,null,
				new GeoPoint(37.5035,122.1106),projection,
				564.0,-146.0,
				null));
		// A second entry for the same city under a distinct name, with its own center, 36.9317,
		// 122.0343, and pair, 547, −91.
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("威海市1"),null,null,
				new GeoPoint(36.9317,122.0343),projection,
				547.0,-91.0,
				null));
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("盐城市"),null,null,
				new GeoPoint(33.3913,120.1269),projection,
				552.0,191.0,
				null));
		// Center latitude 32.0176 gives 2.002 → 2, placing it in row 2.
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("南通市"),null,null,
				new GeoPoint(32.0176,120.8539),projection,
				469.0,286.0,
				null));
		subAdjustRegions6_2.add(new AdjustRegion(Arrays.asList("文登市"),null,null,
				new GeoPoint(37.1877,122.0589),projection,
				556.0,-121.0,
				null));
		// Pair 560.14, −112.27 is shared with "7_2".
		adjustRegions.put("6_2", new AdjustRegion(null,new GeoPoint(32.0,120.0), new GeoPoint(40.0,128.0),
				null,projection,
				560.14,-112.27,
				subAdjustRegions6_2));
		
		// "6_3" has the longest list among the northern cells.
		List<AdjustRegion> subAdjustRegions6_3= new ArrayList<AdjustRegion>();
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("兴安盟"),null,null,
				new GeoPoint(46.0622,122.0648),projection,
				709.0,-323.0,
				null));
		// The name includes full-width parentheses; like every name it is an opaque label passed
		// in a one-element list.
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("哲里木盟（通辽市）"),null,null,
				new GeoPoint(43.6249,122.2877),projection,
				604.0,-366.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("长春市"),null,null,
				new GeoPoint(43.8816,125.3259),projection,
				720.0,-371.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("白山市"),null,null,
				new GeoPoint(41.9368,126.4205),projection,
				645.0,-377.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("通化市"),null,null,
				new GeoPoint(41.7236,125.9385),projection,
				630.0,-326.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("吉林市"),null,null,
				new GeoPoint(43.8488,126.5599),projection,
				630.0,-342.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("辽源市"),null,null,
				new GeoPoint(42.9160,125.1451),projection,
				714.0,-380.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("四平市"),null,null,
				new GeoPoint(43.1609,124.3760),projection,
				695.0,-398.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("松原市"),null,null,
				new GeoPoint(45.1787,124.8167),projection,
				704.0,-316.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("白城市"),null,null,
				new GeoPoint(45.6164,122.8359),projection,
				653.0,-308.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("辽阳市"),null,null,
				new GeoPoint(41.2632,123.1796),projection,
				658.0,-328.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("沈阳市"),null,null,
				new GeoPoint(41.7882,123.4199),projection,
				684.0,-364.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("铁岭市"),null,null,
				new GeoPoint(42.2994,123.8426),projection,
				650.0,-322.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("本溪市"),null,null,
				new GeoPoint(41.2926,123.7685),projection,
				646.0,-300.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("丹东市"),null,null,
				new GeoPoint(40.1091,124.3598),projection,
				648.0,-234.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("抚顺市"),null,null,
				new GeoPoint(41.8480,123.7907),projection,
				659.0,-329.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("鞍山市"),null,null,
				new GeoPoint(41.1170,122.9700),projection,
				609.0,-279.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("营口市"),null,null,
				new GeoPoint(40.6722,122.2269),projection,
				574.0,-225.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("盘锦市"),null,null,
				new GeoPoint(41.1925,122.0462),projection,
				605.0,-312.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("锦州市"),null,null,
				new GeoPoint(41.1187,121.1289),projection,
				630.0,-309.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("阜新市"),null,null,
				new GeoPoint(42.0155,121.6498),projection,
				601.0,-313.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("朝阳市"),null,null,
				new GeoPoint(41.5792,120.4436),projection,
				632.0,-343.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("葫芦岛市"),null,null,
				new GeoPoint(40.5679,120.1214),projection,
				653.0,-230.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("乌兰浩特市"),null,null,
				new GeoPoint(46.0696,122.0607),projection,
				712.0,-341.0,
				null));
		// 通辽市 and the entry with 通辽市 in parentheses above have centers about 0.03° apart and
		// slightly different pairs.
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("通辽市"),null,null,
				new GeoPoint(43.6129,122.2606),projection,
				611.0,-363.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("哈尔滨市"),null,null,
				new GeoPoint(45.7423,126.6455),projection,
				665.0,-314.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("齐齐哈尔市"),null,null,
				new GeoPoint(47.3397,123.9624),projection,
				741.0,-354.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("大庆市"),null,null,
				new GeoPoint(46.5996,125.0180),projection,
				758.0,-311.0,
				null));
		subAdjustRegions6_3.add(new AdjustRegion(Arrays.asList("绥化地区"),null,null,
				new GeoPoint(46.7950,126.7117),projection,
				709.0,-325.0,
				null));
		// "6_3" uses 691.52, −363.08.
		adjustRegions.put("6_3", new AdjustRegion(null,new GeoPoint(40.0,120.0), new GeoPoint(48.0,128.0),
				null,projection,
				691.52,-363.08,
				subAdjustRegions6_3));
		
		// "6_4" holds two sub-regions north of latitude 48.
		List<AdjustRegion> subAdjustRegions6_4= new ArrayList<AdjustRegion>();
		subAdjustRegions6_4.add(new AdjustRegion(Arrays.asList("黑河市"),null,null,
				new GeoPoint(50.2432,127.5035),projection,
				831.0,-307.0,
				null));
		// Center latitude 52.9701 gives 36.9701 / 8 = 4.62 → 4, still inside the topmost row,
		// which ends at 56.
		subAdjustRegions6_4.add(new AdjustRegion(Arrays.asList("漠河县"),null,null,
				new GeoPoint(52.9701,122.5293),projection,
				817.0,-306.0,
				null));
		// Pair 855.14, −248.42 is shared with "7_4".
		adjustRegions.put("6_4", new AdjustRegion(null,new GeoPoint(48.0,120.0), new GeoPoint(56.0,128.0),
				null,projection,
				855.14,-248.42,
				subAdjustRegions6_4));
		
		//经度分区7
		adjustRegions.put("7_0", new AdjustRegion(null,new GeoPoint(16.0,128.0), new GeoPoint(24.0,136.0),
				null,projection,
				580.44,320.08,
				null));
		// "7_1" reuses the "6_1" pair without sub-regions.
		adjustRegions.put("7_1", new AdjustRegion(null,new GeoPoint(24.0,128.0), new GeoPoint(32.0,136.0),
				null,projection,
				492.06,269.92,
				null));
		// "7_2" reuses the "6_2" pair without sub-regions.
		adjustRegions.put("7_2", new AdjustRegion(null,new GeoPoint(32.0,128.0), new GeoPoint(40.0,136.0),
				null,projection,
				560.14,-112.27,
				null));
		
		// "7_3" is the only cell in the easternmost column with sub-regions.
		List<AdjustRegion> subAdjustRegions7_3= new ArrayList<AdjustRegion>();
		// Center 42.9006, 129.5085 gives 57.5085 / 8 = 7.19 → 7 and 26.9006 / 8 = 3.36 → 3, key
		// "7_3".
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("延吉市"),null,null,
				new GeoPoint(42.9006,129.5085),projection,
				775.0,-373.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("鹤岗市"),null,null,
				new GeoPoint(47.3112,130.2713),projection,
				870.0,-395.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("鸡西市"),null,null,
				new GeoPoint(45.2939,130.9567),projection,
				834.0,-344.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("牡丹江市"),null,null,
				new GeoPoint(44.5914,129.6027),projection,
				785.0,-304.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("七台河市"),null,null,
				new GeoPoint(45.7938,130.8783),projection,
				823.0,-327.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("双鸭山市"),null,null,
				new GeoPoint(46.6263,131.1368),projection,
				898.0,-361.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("佳木斯市"),null,null,
				new GeoPoint(46.8055,130.3708),projection,
				879.0,-379.0,
				null));
		subAdjustRegions7_3.add(new AdjustRegion(Arrays.asList("伊春市"),null,null,
				new GeoPoint(47.7243,128.8958),projection,
				784.0,-366.0,
				null));
		// "7_3" uses 752.43, −279.47.
		adjustRegions.put("7_3", new AdjustRegion(null,new GeoPoint(40.0,128.0), new GeoPoint(48.0,136.0),
				null,projection,
				752.43,-279.47,
				subAdjustRegions7_3));
		
		// Last cell. Column 7 ends at longitude 136 and row 4 at latitude 56, so points east or
		// north of those edges get no cell and are returned unchanged.
		adjustRegions.put("7_4", new AdjustRegion(null,new GeoPoint(48.0,128.0), new GeoPoint(56.0,136.0),
				null,projection,
				855.14,-248.42,
				null));
	}
}
