/*
 * One road segment's traffic state, shown as a way coloured by its average speed. The constructor
 * validates every field, stores the vertices as way data and picks the line paint; after that the
 * values are only read through the getters.
 */
package com.selrifen.android.gps;

import android.graphics.Color;

import org.mapsforge.android.maps.GeoPoint;

/**
 * 路况。
 */
public class TrafficState extends VisibilityWay {
	
	// 路段唯一标识
	protected String mObjectID = null;
	// 道路标识
	protected String mRoadID = null;
	// 路况标识
	protected String mRoadSubID = null;
	// 道路名称
	protected String mName = null;
	// 平均速度（单位：km/h）
	protected double mAverageSpeed = -1;
	
	/**
	 * Empty or null ids or name, fewer than two vertices, or a negative speed throw
	 * IllegalArgumentException; fields are set in order, so an earlier field may already be
	 * assigned when a later check fails.
	 */
	public TrafficState(String objID,String roadID,String roadSubID,String name,GeoPoint[] vertices,double averageSpeed){
		if(objID==null||objID.length()<=0){
			throw new IllegalArgumentException("ObjectID无效");
		}else{
			mObjectID=objID;
		}
		if(roadID==null||roadID.length()<=0){
			throw new IllegalArgumentException("道路ID无效");
		}else{
			mRoadID=roadID;
		}
		if(roadSubID==null||roadSubID.length()<=0){
			throw new IllegalArgumentException("路况ID无效");
		}else{
			mRoadSubID=roadSubID;
		}
		if(name==null||name.length()<=0){
			throw new IllegalArgumentException("道路名称无效");
		}else{
			mName=name;
		}
		if(vertices==null||vertices.length<2){
			throw new IllegalArgumentException("路况坐标无效");
		}else{
			super.setWayData(vertices);
		}
		if(averageSpeed<0){
			throw new IllegalArgumentException("路况速度无效");
		}else{
			mAverageSpeed=averageSpeed;
			// Speeds up to 20 km/h are red, above 20 up to 40 yellow, above 40 green; for example
			// 35 is yellow, and 20 exactly stays red.
			if(mAverageSpeed>=0&&mAverageSpeed<=20){
				super.setPaint(Symbolizer.buildLinePaint(Color.RED), null);
			}else if(mAverageSpeed>20&&mAverageSpeed<=40){
				super.setPaint(Symbolizer.buildLinePaint(Color.YELLOW), null);
			}else if(mAverageSpeed>40){
				super.setPaint(Symbolizer.buildLinePaint(Color.GREEN), null);
			}
		}
	}
	
	/**
	 * 得到路段唯一标识。
	 * @return 路段唯一标识。
	 */
	public String getObjectID(){
		return mObjectID;
	}
	
	/**
	 * 得到道路ID。
	 * @return 道路ID。
	 */
	public String getRoadID(){
		return mRoadID;
	}
	
	/**
	 * 得到路况ID。
	 * @return 路况ID。
	 */
	public String getRoadSubID(){
		return mRoadSubID;
	}
	
	/**
	 * 得到道路名称。
	 * @return 道路名称。
	 */
	public String getName(){
		return mName;
	}
	
	/**
	 * 得到地理位置串。
	 * @return 地理位置串，参见{@link GeoPoint}。
	 */
	public GeoPoint[] getGeoPoints(){
		return super.getWayData();
	}
	
	/**
	 * 得到平均车速。
	 * @return 平均车速（单位：千米/小时）。
	 */
	public double getAverageSpeed(){
		return mAverageSpeed;
	}

}
