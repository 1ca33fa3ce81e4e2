/*
 * Builds a measured path on the map from locations added one by one, drawing segments on a way
 * overlay and end nodes on a labeled-item overlay. The constructor reuses the first overlay of
 * each kind already in the map list and creates only the missing ones, noting those in ownlays so
 * that finalize removes just them. Each added location becomes one MeasuringLine joined to the
 * previous line's last point, and the distance is the sum over all lines.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;
import org.mapsforge.android.maps.Projection;

public class MeasuringContainer extends Container {
	/**
	 * Shared with the caller; the constructor may append overlays to it and finalize removes them
	 * again.
	 */
	private List<Overlay> maplays = null;
	private List<MeasuringLine> measuringLines = null;
	private VisibilityWaysOverlay measuringLineslay = null;
	private LabeledItemsOverlay measuringNodeslay = null;
	private List<Overlay> ownlays = new ArrayList<Overlay>();	//本容器自己加入地图的图层

	public MeasuringContainer(Context initContext,
			List<Overlay> initMaplays, Adjuster initAdjuster) {
		super(initAdjuster);
		
		if (initMaplays == null) {
			throw new NullPointerException("地图图层集合无效！");
		}
		this.maplays = initMaplays;
		
		for (Overlay lay : this.maplays) {
			if (lay == null) {
				continue;
			}
			// Only the first match of each type is kept; later ones are ignored.
			if (this.measuringNodeslay == null && lay instanceof LabeledItemsOverlay) {
				this.measuringNodeslay = (LabeledItemsOverlay) lay;
			}
			if (this.measuringLineslay == null && lay instanceof VisibilityWaysOverlay) {
				this.measuringLineslay = (VisibilityWaysOverlay) lay;
			}
		}
		
		if (this.measuringNodeslay == null) {
			Drawable defaultMeasuringNodeSymbol = MeasuringSymbolizer.buildMeasuringNodeSymbol();
			this.measuringNodeslay = new LabeledItemsOverlay(
					initContext, 
					defaultMeasuringNodeSymbol, 
					null, 
					null);
			this.maplays.add(this.measuringNodeslay);
			this.ownlays.add(this.measuringNodeslay);
		}
		
		if (this.measuringLineslay == null) {
			Paint defaultMeasuringLinePaint = MeasuringSymbolizer.buildMeasuringLinePaint();
			this.measuringLineslay = new VisibilityWaysOverlay(
					defaultMeasuringLinePaint,
					null);
			this.maplays.add(this.measuringLineslay);
			this.ownlays.add(this.measuringLineslay);
		}
		
		this.measuringLines = new ArrayList<MeasuringLine>();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		this.clear();	//图层可能与其他集合共用，先删掉自己的量算线和节点
		this.maplays.removeAll(this.ownlays);
	}
	
	/**
	 * The first line holds a single point and adds 0; each later line adds its straight segment
	 * length, so three locations give the sum of two segment lengths.
	 */
	public double getDistance(Projection proj) {
		double distance = 0;
		
		for (MeasuringLine measuringLine : this.measuringLines) {
			distance += measuringLine.getDistance(proj);
		}
		
		return distance;
	}
	
	/**
	 * Sums the point counts of each line's way data, skipping null lines and empty arrays; the
	 * first line has one point and each later line two.
	 */
	public long getMeasuringNodeCount() {
		long nodeCount = 0;
		
		if (this.measuringLines != null) {
			int size = this.measuringLines.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					MeasuringLine measuringLine = this.measuringLines.get(i);
					if (measuringLine == null) {
						continue;
					}
					GeoPoint[] measuringNodePts = measuringLine.getWayData();
					if (measuringNodePts != null 
							&& measuringNodePts.length > 0) {
						nodeCount += measuringNodePts.length; 
					}
				}
			}
		}
		
		return nodeCount;
	}

	public void addMeasuringLine(GeoPoint newLocation) {
		if (newLocation == null) {
			throw new NullPointerException("要添加的测量线无效！");
		}
		
		MeasuringLine lastMeasuringLine = null;
		int measuringLinesSize = this.measuringLines.size();
		if (measuringLinesSize > 0) {
			lastMeasuringLine = this.measuringLines.get(measuringLinesSize - 1);
		}
		
		MeasuringLine newMeasuringLine = null;
		if (lastMeasuringLine != null) {
			GeoPoint[] lastMeasuringLineLocations = lastMeasuringLine.getWayData();
			// Chaining from the previous line's last point keeps the path continuous; each line
			// created here is given one or two points, so the array is not empty.
			GeoPoint lastLocation = lastMeasuringLineLocations[lastMeasuringLineLocations.length - 1];
			newMeasuringLine = new MeasuringLine(lastLocation, newLocation);	
		} else {
			newMeasuringLine = new MeasuringLine(newLocation);
		}
		
		this.measuringLines.add(newMeasuringLine);

		this.measuringLineslay.addWay(newMeasuringLine);
		
		// 增加新的量算节点
		MeasuringNode endingNode = newMeasuringLine.getEndingMeasuringNode();
		// Only the ending node is added, so each location gets one node, including the first.
		this.measuringNodeslay.addItem(endingNode);
	}

	/**
	 * Removes only this container's lines and nodes from the overlays, which may hold other items,
	 * then asks both to redraw; does nothing when no line exists.
	 */
	public void clear() {
		if (this.measuringLines != null 
				&& this.measuringLines.size() > 0) {
			for (MeasuringLine measuringLine : this.measuringLines) {
				if (measuringLine != null) {
					// 从图层中删除量算线
					this.measuringLineslay.removeWay(measuringLine);
					// 从图层中删除量算节点
					MeasuringNode measuringNode = measuringLine.getEndingMeasuringNode();
					if (measuringNode != null) {
						this.measuringNodeslay.removeItem(measuringNode);
					}
				}
			}
			
			if (this.measuringLines != null 
					&& this.measuringLines.size() > 0) {
				this.measuringLines.clear();
			}
			
			// 重绘图层
			this.measuringNodeslay.requestRedraw();
			this.measuringLineslay.requestRedraw();
		}
	}
}
