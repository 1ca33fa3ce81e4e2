/*
 * Keeps the traffic states currently shown on a map, each keyed by its object ID, and mirrors them
 * into one VisibilityWaysOverlay taken from the map's overlay list. The constructor finds or
 * creates that overlay. add, remove and clear keep the map and the overlay in step.
 * showTrafficStates fetches an XML document through WebClient, builds one TrafficState per
 * RoadStateInfo element and passes each to add. Every public method locks on the container, so a
 * running fetch-and-parse holds off add, remove or clear calls until it finishes.
 */
package com.selrifen.android.gps;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.callano.gis.android.web.WebClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 路况容器
 * 
 *
 */
public class TrafficStateContainer extends Container {

	/**
	 * 地图图层
	 */
	private List<Overlay> mMaplays = null;

	/**
	 * 标识的路况
	 * trafficStateId->traffic state
	 */
	private Map<String,TrafficState> mTrafficStates = null;

	/**
	 * 标识的路况图层
	 */
	protected VisibilityWaysOverlay mTrafficStatesLay = null;

	/**
	 * 坐标修正器
	 */
	private Adjuster mAdjuster = null;

	/**
	 * 构造函数
	 * @param maplays 地图图层集合
	 * @param adjuster 坐标修正器
	 * @throws IllegalArgumentException
	 */
	public TrafficStateContainer(List<Overlay> maplays,Adjuster adjuster) {
		super(adjuster);

		// A null or empty list is rejected because the traffic overlay must be found in it or
		// inserted into it.
		if(maplays == null || maplays.size() <= 0)
			throw new IllegalArgumentException("地图图层集合无效！");
		this.mMaplays = maplays;

		// 路况图层
		for(Overlay lay : mMaplays){
			// Later matches overwrite earlier ones, so if the list holds several
			// VisibilityWaysOverlay entries the last one is used.
			if(lay != null && lay instanceof VisibilityWaysOverlay)
				this.mTrafficStatesLay = (VisibilityWaysOverlay)lay;
		}
		// With none present, a blue-line overlay is created and inserted at index 0 of the
		// caller's list, so that list must accept additions.
		if(this.mTrafficStatesLay == null){
			Paint trafficStatesDefaultPaintFill = Symbolizer.buildLinePaint(Color.BLUE);
			this.mTrafficStatesLay = new VisibilityWaysOverlay(trafficStatesDefaultPaintFill,null);
			this.mMaplays.add(0,this.mTrafficStatesLay);
		}

		// Hashtable rejects null keys and values, so every stored state needs a non-null object
		// ID.
		this.mTrafficStates = new Hashtable<String,TrafficState>();

		this.mAdjuster = adjuster;
	}

	/**
	 * 是否标识有路况
	 * @return
	 */
	public synchronized boolean isTrafficStatesOn(){
		return this.mTrafficStates != null && this.mTrafficStates.size() > 0;
	}

	/**
	 * 添加路况
	 * @param trafficState
	 * @throws NullPointerException
	 */
	public synchronized void add(TrafficState trafficState){
		// The way goes on the overlay first, then the map entry for its object ID is replaced; put
		// returns the previous state for that ID, or null if there was none.
		this.mTrafficStatesLay.addWay(trafficState);
		TrafficState replacedState = this.mTrafficStates.put(trafficState.getObjectID(),trafficState);
		// 同一路段的旧路况从图层上去掉
		if(replacedState != null && replacedState != trafficState)
			this.mTrafficStatesLay.removeWay(replacedState);
	}

	/**
	 * 移除路况
	 * @param trafficState
	 */
	public synchronized void remove(TrafficState trafficState){
		// Removing from the overlay also resets the way's index to -1. A state without an object
		// ID can never have been stored in the Hashtable, so only the overlay is touched.
		this.mTrafficStatesLay.removeWay(trafficState);
		String objectID = trafficState.getObjectID();
		if(objectID != null)
			this.mTrafficStates.remove(objectID);
	}

	/**
	 * 显示路况
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 * @throws ParseException 
	 * @throws XmlPullParserException 
	 */
	public synchronized void showTrafficStates(String trafficStateUrl) throws ClientProtocolException, IOException, XmlPullParserException, ParseException, ParserConfigurationException {
		// The call is made with an empty argument list and only the first returned string is
		// treated as the XML payload; a null or empty result leaves the current states unchanged.
		WebClient webClient = new WebClient(trafficStateUrl);

		long wsStartTime = System.currentTimeMillis();
		List<String> trafficStatesDesList = webClient.Execute(new ArrayList());
		// Date(elapsed).getSeconds() logs only the seconds-of-minute field of the elapsed time,
		// e.g. 75000 ms logs 15.
		Log.i("WebServiceTime",String.valueOf(new Date(System.currentTimeMillis() - wsStartTime).getSeconds()));

		long getAndRenderTimeStart = System.currentTimeMillis();

		if(trafficStatesDesList != null && trafficStatesDesList.size() > 0){
			String trafficStatesDes = trafficStatesDesList.get(0);

			if(trafficStatesDes != null && trafficStatesDes.length() > 0){

				InputStream trafficStatesStream = new ByteArrayInputStream(trafficStatesDes.getBytes());

				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();         
				parser.setInput(trafficStatesStream, "UTF-8");

				// These fields collect the children of the current RoadStateInfo element and are
				// reset after each one, so values never carry into the next record; averageSpeed
				// stays 0 when no AverSpeed element appears.
				String objectID = null,roadID = null,roadSubID = null,roadName = null;
				List<GeoPoint> trafficVertexList = new ArrayList<GeoPoint>();
				double averageSpeed = 0.0f;

				int event = parser.getEventType();          
				String nodeName = null;
				while (event != XmlPullParser.END_DOCUMENT) {              
					switch (event) {              
					case XmlPullParser.START_TAG:              
						// The start tag records which element the following text belongs to.
						nodeName = parser.getName();                                                                                                                                                                           
						break;              
					case XmlPullParser.END_TAG:
						nodeName = parser.getName();
						// A closing RoadStateInfo ends one record: a TrafficState is built from
						// what was gathered and added, replacing any earlier state with the same
						// object ID; an IllegalArgumentException from its constructor skips only
						// that record.
						if(nodeName.equalsIgnoreCase("RoadStateInfo")){
							try{
								this.add(new TrafficState(objectID,roadID,roadSubID,roadName,trafficVertexList.toArray(new GeoPoint[0]),averageSpeed));
							}catch(IllegalArgumentException ex){
								Log.e("SelriFen_TrafficState", "跳过无效路况：" + ex.getMessage());
							}
							objectID = null;roadID = null;roadSubID = null;roadName = null;trafficVertexList.clear();averageSpeed = 0.0f;
						}
						// Clearing the name after every end tag gives whitespace between elements
						// a null name, so that text is ignored.
						nodeName = null;               
						break;              
					case XmlPullParser.TEXT:              
						if(nodeName != null && nodeName.length() > 0){
							if(nodeName.equalsIgnoreCase("ObjectID")){
								objectID = parser.getText();
							}else if(nodeName.equalsIgnoreCase("RoadID")){
								roadID = parser.getText();
							}else if(nodeName.equalsIgnoreCase("RoadSubID")){
								roadSubID = parser.getText();
							}else if(nodeName.equalsIgnoreCase("Coordinates")){
								String coordinatesDes = parser.getText();
								if(coordinatesDes != null && coordinatesDes.length() > 0){ 
									// Coordinates are semicolon-separated longitude,latitude
									// pairs, e.g. "120.1,30.2;120.3,30.4" yields two vertices.
									String[] coordinateDesArray = coordinatesDes.split(";");
									if(coordinateDesArray != null && coordinateDesArray.length > 0){
										for(String coordinateDes : coordinateDesArray){
											if(coordinateDes != null && coordinateDes.length() > 0){ 
												String[] lonlatDes = coordinateDes.split(",");
												if(lonlatDes != null && lonlatDes.length > 0){ 
													double longitude,latitude;
													// A pair that lacks a latitude or fails to parse
													// throws here, as an index or number error, and only
													// that pair is skipped; the remaining pairs are
													// still used.
													try{
														longitude = Double.parseDouble(lonlatDes[0]);
														latitude = Double.parseDouble(lonlatDes[1]);
													}catch(Exception ex){
														Log.e("SelriFen_TrafficState", "解析路况坐标失败：" + ex.getMessage());
														continue;
													}													
													// Each raw point is passed through the adjuster
													// before it becomes a vertex.
													trafficVertexList.add(this.mAdjuster.Adjust(longitude, latitude));
												}
											}
										}
									}
								}
							}else if(nodeName.equalsIgnoreCase("AverSpeed")){
								String averageSpeedDes = parser.getText();
								if(averageSpeedDes != null && averageSpeedDes.length() > 0){ 
									try{
										averageSpeed = Double.parseDouble(averageSpeedDes);
									}catch(Exception ex){
										Log.e("SelriFen_TrafficState", "解析路况平均速度失败：" + ex.getMessage());
										// An unparsable speed is stored as -1.
										averageSpeed = -1;
									}
								}
							}else if(nodeName.equalsIgnoreCase("RoadName")){
								roadName = parser.getText();
							}
						}
						break;              
					}              
					event = parser.next();              
				} 

				Log.i("GetAndRenderTimeStart",String.valueOf(new Date(System.currentTimeMillis() - getAndRenderTimeStart).getSeconds()));
			}
		}	
	}

	/**
	 * 清除
	 */
	public synchronized void clear(){
		// Each stored state is taken off the overlay before the map is emptied; overlay ways that
		// were never in the map stay in place.
		for(String trafficStateKey : this.mTrafficStates.keySet()){
			if(trafficStateKey != null && trafficStateKey.length() > 0){
				TrafficState trafficState = this.mTrafficStates.get(trafficStateKey);

				this.mTrafficStatesLay.removeWay(trafficState);
			}
		}

		this.mTrafficStates.clear();
	}
}
