/*
 * A way whose points are capped at 100, stored through the inherited getWayData and setWayData.
 * Points are appended in batches up to the cap, read by index, and the way can be emptied or cut
 * down to its last point. Every instance method is synchronized on the track.
 */
package com.selrifen.android.gps;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.android.maps.GeoPoint;

/**
 * 轨迹类。
 */
public class Track extends VisibilityWay{

	private static final long serialVersionUID = -4750995374739394261L;
	
	// 预定义轨迹点大小
	private static final int limitedSize=100;
	
	/**
	 * 得到轨迹大小。
	 * @return 轨迹大小。
	 */
	public synchronized int getPointSize(){
		GeoPoint[] points=getWayData();
		return points==null?0:points.length;
	}
	
	/**
	 * 得到轨迹的预定义大小。
	 * @return 轨迹的预定义大小。
	 */
	public static final int getLimitedSize(){
		return limitedSize;
	}
	
	/**
	 * 添加轨迹点列表。
	 * @param addingTrackPointList 要添加的轨迹点列表。
	 * @return 添加是否成功。
	 */
	public synchronized boolean add(List<GeoPoint> addingTrackPointList) {
		
		// Stays false when the track is full or when every point that would be added or kept is
		// null.
		boolean result=false;
		
		// 判断参数合法性
		if(addingTrackPointList==null||addingTrackPointList.size()<=0){
			throw new IllegalArgumentException("要添加的轨迹点列表无效！");
		}
		
		// 判断轨迹范围是否已有值。
		GeoPoint[] trackPoints = getWayData();
		if (trackPoints == null) {
			trackPoints = new GeoPoint[0];
		}
		// A track already at 100 points is returned unchanged with false.
		if (trackPoints.length < limitedSize) {
			
			// 判断添加的值
			int addingGptsLen = addingTrackPointList.size();
			// Example: with 95 points stored and 10 offered, 5 are added and the other 5 stay in
			// the caller's list.
			int needGptsLen = limitedSize - trackPoints.length;
			int actualAddingLen=0;
			if (addingGptsLen <= needGptsLen) {
				actualAddingLen=addingGptsLen;
			} else {
				actualAddingLen=needGptsLen;
			}
			// 添加
			List<GeoPoint> newGpts =new ArrayList<GeoPoint>();
			// Null entries in the stored array are dropped while copying.
			for(int i=0;i<trackPoints.length;i++){
				GeoPoint trackPoint=trackPoints[i];
				if(trackPoint!=null){
					newGpts.add(trackPoint);
				}
			}
			for(int i=0;i<actualAddingLen;i++){
				// Points are taken off the front of the caller's list, so the list loses every
				// point added; a null point still counts toward the cap but is skipped.
				GeoPoint addingTrackPt=addingTrackPointList.remove(0);
				if(addingTrackPt!=null){
					newGpts.add(addingTrackPt);
				}
			}
			GeoPoint[] addedGeoPoints=newGpts.toArray(new GeoPoint[newGpts.size()]);
			// 判断添加结果
			if(addedGeoPoints!=null&&addedGeoPoints.length>0){
				this.setWayData(addedGeoPoints);
				result=true;
			}
		}
		
		return result;
	}
	
	/**
	 * 清除绘制轨迹。
	 */
	public synchronized void clear(){
		setWayData(null);
	}

	/**
	 * 得到指定索引号的轨迹点。
	 * @param index 轨迹点索引号。
	 * @return 指定索引号的轨迹点，参见{@link GeoPoint}。
	 */
	public synchronized GeoPoint getLocation(int index){
		GeoPoint point=null;
		if(index>=0){
			GeoPoint[] locations = getWayData();
			if(locations!=null&&locations.length>index){
				point=locations[index];
			}
		}
		return point;
	}
	
	/**
	 * 更新轨迹上一点的位置。
	 * @param updatingGeoPoint 更新的点，参见{@link GeoPoint}。
	 */
	public synchronized void updateLastPoint(GeoPoint updatingGeoPoint){
		if(updatingGeoPoint==null){
			throw new NullPointerException("更新的点无效！");
		}else{
			GeoPoint[] trackPoints = getWayData();
			if(trackPoints!=null&&trackPoints.length>0){
				// Writes into the array returned by getWayData without calling setWayData; an
				// empty track is left unchanged.
				trackPoints[trackPoints.length-1]=updatingGeoPoint;
			}
		}
	}
	
	/**
	 * 清除到轨迹上最后一点。
	 */
	public synchronized void clearToLastPoint(){
		
		GeoPoint[] trackPoints = getWayData();
		if(trackPoints!=null&&trackPoints.length>0){
			GeoPoint lastPoint=trackPoints[trackPoints.length-1];
			// Keeps the last point as the start of a fresh one-point way.
			GeoPoint[] lastPointArray={ lastPoint };
			setWayData(lastPointArray);
		}
	}
}
