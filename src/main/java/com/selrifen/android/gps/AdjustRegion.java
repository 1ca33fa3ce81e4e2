/*
 * Shifts a position by a fixed east and north offset in metres for a region, and can reverse that
 * shift. A region with a non-empty sub-region list uses none of its own offsets. Instead it picks
 * the child whose center is nearest to the input and hands the call to it, repeating until it
 * reaches a region with no sub-regions. That leaf converts the position to projected metres,
 * applies its offsets and converts back to latitude and longitude. Adjust and AdjustFromProjected
 * apply the offset, and unAdjust and unAdjustFromProjected apply it with the opposite signs.
 */
package com.selrifen.android.gps;

import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;

/***
 * AdjustRegion 类，保存区域属性、包含该区域的地图投影坐标系等，实现相应区域的地理坐标系的偏差纠正
 * 
 * 区域可包含子区域，纠偏时选取中心距离最近的子区域进行纠偏
 */
public class AdjustRegion
{
	// 区域的描述列表
	private List<String> districtDescriptions = null;
	// 最小纬经度定义的位置
	private GeoPoint minPosition = null;
	// 区域的中心
	private GeoPoint center = null;
	// 最大纬经度定义的位置
	private GeoPoint maxPosition = null;
	
	// 该区域所属的投影，主要用于计算对应投影坐标系的东北向的坐标
	private Projection projection = null;
	
	// 东向的偏移量
	private double adjustDXInMeter = 0.0f;
	// 北向的偏移量
	private double adjustDYInMeter = 0.0f;
	
	/**
	 * When this list is non-empty, this region's own offsets are never read; every call is passed
	 * to exactly one child.
	 */
	private List<AdjustRegion> subRegions = null;
	
	/**
	 * Only the projection and the two offsets are checked. The descriptions, the bounds, the
	 * center and the list can be null, and the list reference is stored as given.
	 */
	public AdjustRegion(List<String> initDistrictDescriptions,
			GeoPoint initMinPosition, GeoPoint initMaxPosition, GeoPoint initCenter,
			Projection initProjection, 
			double initAdjustDXInMeter, double initAdjustDYInMeter, List<AdjustRegion> initSubRegions)
	{
		if(initProjection == null)
		{
			throw new NullPointerException("投影无效！");
		}
		// Only NaN is rejected here; infinite offsets are still accepted.
		if(Double.isNaN(initAdjustDXInMeter) 
				|| Double.isNaN(initAdjustDYInMeter))
		{
			throw new IllegalArgumentException("纠偏参数无效！");
		}
		
		districtDescriptions = initDistrictDescriptions;
		minPosition = initMinPosition;
		maxPosition = initMaxPosition;
		center = initCenter;
		projection = initProjection;
		adjustDXInMeter = initAdjustDXInMeter;
		adjustDYInMeter = initAdjustDYInMeter;
		subRegions = initSubRegions;
	}
	
	public List<String> getDistrictDescriptions()
	{
		return this.districtDescriptions;
	}
	
	/**
	 * The min and max positions are only stored and returned here; no adjustment method reads
	 * them.
	 */
	public GeoPoint getMinPosition()
	{
		return this.minPosition;
	}
	
	public GeoPoint getMaxPosition()
	{
		return this.maxPosition;
	}
	
	public GeoPoint getCenter()
	{
		return this.center;
	}
	
	/***
	 * 根据经纬度坐标进行纠偏
	 * 
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @return 纠偏后的GeoPoint
	 */
	public GeoPoint Adjust(double longitude, double latitude)
	{
		// A NaN coordinate is rejected before the recursion, so no leaf ever receives one.
		if(Double.isNaN(longitude) || Double.isNaN(latitude))
		{
			throw new IllegalArgumentException("要纠偏的经纬度坐标无效！");
		}
		
		if(subRegions != null && subRegions.size() > 0)
		{
			// NaN marks that nothing has been chosen yet, so the first child is always taken.
			// Because the test is a strict less-than, a tie keeps the earlier child in the list.
			double minDistance = Double.NaN;
			AdjustRegion targetSubRegion = null;
			for(AdjustRegion subRegion : subRegions)
			{
				// Each child needs a non-null center, or this call fails.
				GeoPoint subRegionCenter = subRegion.getCenter();
				double centerLongitude = subRegionCenter.getLongitude();
				double centerLatitude = subRegionCenter.getLatitude();
				// 用经纬度的欧氏距离作为度量
				double curDistance = Math.sqrt(Math.pow(centerLongitude - longitude, 2) + Math.pow(centerLatitude - latitude, 2));
				if(Double.isNaN(minDistance) || curDistance < minDistance)
				{
					minDistance = curDistance;
					targetSubRegion = subRegion;
				}
			}
			
			// The leaf applies its own projection and offsets.
			return targetSubRegion.Adjust(longitude, latitude);
		}
		else
		{
			// The east offset is added to x, but the north offset is subtracted from y. With
			// dx=100 and dy=50, x=1000 becomes 1100 and y=2000 becomes 1950.
			double adjustedLongitude = projection.xInMetersToLongitude(projection.longitudeToXInMeters(longitude) + adjustDXInMeter);
			double adjustedLatitude = projection.yInMetersToLatitude(projection.latitudeToYInMeters(latitude) - adjustDYInMeter);
			return new GeoPoint(adjustedLatitude, adjustedLongitude);
		}
	}
	
	/***
	 * 根据经纬度坐标进行反纠偏
	 * 
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @return 反纠偏后的GeoPoint
	 */
	public GeoPoint unAdjust(double longitude, double latitude)
	{
		if(Double.isNaN(longitude) || Double.isNaN(latitude))
		{
			throw new IllegalArgumentException("要反纠偏的经纬度坐标无效！");
		}
		
		// The nearest child is found from the point passed in here. After a large offset, that may
		// not be the same child Adjust chose for the original point.
		if(subRegions != null && subRegions.size() > 0)
		{
			double minDistance = Double.NaN;
			AdjustRegion targetSubRegion = null;
			for(AdjustRegion subRegion : subRegions)
			{
				GeoPoint subRegionCenter = subRegion.getCenter();
				double centerLongitude = subRegionCenter.getLongitude();
				double centerLatitude = subRegionCenter.getLatitude();
				// 用经纬度的欧氏距离作为度量
				double curDistance = Math.sqrt(Math.pow(centerLongitude - longitude, 2) + Math.pow(centerLatitude - latitude, 2));
				if(Double.isNaN(minDistance) || curDistance < minDistance)
				{
					minDistance = curDistance;
					targetSubRegion = subRegion;
				}
			}
			
			return targetSubRegion.unAdjust(longitude, latitude);
		}
		else
		{
			// The signs are the reverse of Adjust's: dx is subtracted and dy is added.
			double unAdjustedLongitude = projection.xInMetersToLongitude(projection.longitudeToXInMeters(longitude) - adjustDXInMeter);
			double unAdjustedLatitude = projection.yInMetersToLatitude(projection.latitudeToYInMeters(latitude) + adjustDYInMeter);
			return new GeoPoint(unAdjustedLatitude, unAdjustedLongitude);
		}
	}
	
	/***
	 * 根据Web墨卡托投影坐标系的坐标进行纠偏
	 * 
	 * @param x_m Web墨卡托投影坐标系的东向坐标，以米为单位
	 * @param y_m Web墨卡托投影坐标系的北向坐标，以米为单位
	 * @return 纠偏后的GeoPoint
	 */
	public GeoPoint AdjustFromProjected(double x_m, double y_m)
	{
		if(Double.isNaN(x_m) || Double.isNaN(y_m))
		{
			throw new IllegalArgumentException("要纠偏的Web墨卡托投影坐标无效！");
		}
		
		if(subRegions != null && subRegions.size() > 0)
		{
			double minDistance = Double.NaN;
			AdjustRegion targetSubRegion = null;
			for(AdjustRegion subRegion : subRegions)
			{
				GeoPoint subRegionCenter = subRegion.getCenter();
				// The children's centers are projected with this region's projection, not their
				// own, so the distance here is in metres.
				double centerX = projection.longitudeToXInMeters(subRegionCenter.getLongitude());
				double centerY = projection.latitudeToYInMeters(subRegionCenter.getLatitude());
				// 用欧氏距离作为度量
				double curDistance = Math.sqrt(Math.pow(centerX - x_m, 2) + Math.pow(centerY - y_m, 2));
				if(Double.isNaN(minDistance) || curDistance < minDistance)
				{
					minDistance = curDistance;
					targetSubRegion = subRegion;
				}
			}
			
			return targetSubRegion.AdjustFromProjected(x_m, y_m);
		}
		else
		{
			// The input is already in projected metres, so only the inverse conversion is needed.
			double adjustedLongitude = projection.xInMetersToLongitude(x_m + adjustDXInMeter);
			double adjustedLatitude = projection.yInMetersToLatitude(y_m - adjustDYInMeter);
			return new GeoPoint(adjustedLatitude, adjustedLongitude);
		}
	}
	
	/***
	 * 根据Web墨卡托投影坐标系的坐标进行反纠偏
	 * 
	 * @param x_m Web墨卡托投影坐标系的东向坐标，以米为单位
	 * @param y_m Web墨卡托投影坐标系的北向坐标，以米为单位
	 * @return 反纠偏后的GeoPoint
	 */
	public GeoPoint unAdjustFromProjected(double x_m, double y_m)
	{
		if(Double.isNaN(x_m) || Double.isNaN(y_m))
		{
			throw new IllegalArgumentException("要纠偏的Web墨卡托投影坐标无效！");
		}
		
		if(subRegions != null && subRegions.size() > 0)
		{
			double minDistance = Double.NaN;
			AdjustRegion targetSubRegion = null;
			for(AdjustRegion subRegion : subRegions)
			{
				GeoPoint subRegionCenter = subRegion.getCenter();
				double centerX = projection.longitudeToXInMeters(subRegionCenter.getLongitude());
				double centerY = projection.latitudeToYInMeters(subRegionCenter.getLatitude());
				// 用欧氏距离作为度量
				double curDistance = Math.sqrt(Math.pow(centerX - x_m, 2) + Math.pow(centerY - y_m, 2));
				if(Double.isNaN(minDistance) || curDistance < minDistance)
				{
					minDistance = curDistance;
					targetSubRegion = subRegion;
				}
			}
			
			return targetSubRegion.unAdjustFromProjected(x_m, y_m);
		}
		else
		{
			double unAdjustedLongitude = projection.xInMetersToLongitude(x_m - adjustDXInMeter);
			double unAdjustedLatitude = projection.yInMetersToLatitude(y_m + adjustDYInMeter);
			return new GeoPoint(unAdjustedLatitude, unAdjustedLongitude);
		}
	}
	
}
