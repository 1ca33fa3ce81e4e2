/*
 * A map way of one or two points drawn with a black line paint, owning the node that marks its end
 * point, with a method that measures its length in projected meters.
 */
package com.selrifen.android.gps;

import android.graphics.Color;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;

public class MeasuringLine extends VisibilityWay {
	private MeasuringNode endingMeasuringNode = null;
	
	public MeasuringLine(GeoPoint firstEndingLocation) {
		super.setWayData(new GeoPoint[] {firstEndingLocation});
		super.setPaint(Symbolizer.buildLinePaint(Color.BLACK), null);
		
		// A single-point line's ending node sits on that same point.
		this.endingMeasuringNode = new MeasuringNode(firstEndingLocation);
	}
	
	public MeasuringLine(GeoPoint startingLocation, GeoPoint endingLocation) {
		super.setWayData(new GeoPoint[] {startingLocation, endingLocation});
		super.setPaint(Symbolizer.buildLinePaint(Color.BLACK), null);
		
		this.endingMeasuringNode = new MeasuringNode(endingLocation);
	}
	
	public MeasuringNode getEndingMeasuringNode() {
		return this.endingMeasuringNode;
	}
	
	/**
	 * Uses only the first two points: both are projected to meters and their straight-line
	 * distance is taken, so dx 300 and dy 400 give 500. Returns 0 for fewer than two points or a
	 * null endpoint.
	 */
	public double getDistance(Projection proj) {
		double distance = 0;
		
		// 获取起止点
		GeoPoint[] measuringLocations = super.getWayData();
		if (measuringLocations == null || measuringLocations.length <= 1) {
			return distance;
		}
		GeoPoint startingMeasuringLocation = measuringLocations[0];
		GeoPoint endingMeasuringLocation = measuringLocations[1];
		if (startingMeasuringLocation == null || endingMeasuringLocation == null) {
			return distance;
		}
		
		// 获取起端点和止端点的经度、纬度，并转换为米单位下的X、Y
		double startingLongitude = startingMeasuringLocation.getLongitude();
		double startingLatitude = startingMeasuringLocation.getLatitude();
		double endingLongitude = endingMeasuringLocation.getLongitude();
		double endingLatitude = endingMeasuringLocation.getLatitude();
		
		double startingXInMeters = proj.longitudeToXInMeters(startingLongitude);
		double startingYInMeters = proj.latitudeToYInMeters(startingLatitude);
		double endingXInMeters = proj.longitudeToXInMeters(endingLongitude);
		double endingYInMeters = proj.latitudeToYInMeters(endingLatitude);
		
		distance = Math.sqrt(Math.pow(endingXInMeters - startingXInMeters, 2) + Math.pow(endingYInMeters - startingYInMeters, 2));
		return distance;
	}
}
