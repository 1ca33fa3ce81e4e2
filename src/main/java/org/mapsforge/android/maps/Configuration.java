/*
 * Reads an XML map configuration and turns it into a base map mode plus a list of overlay objects,
 * which callers then read through the getters. Load parses the document, takes the first Map
 * element, reads its first Base element into the view mode and builds one overlay per
 * PolylineLayer or PointLayer child of the first Overlays element. Both fields stay unchanged when
 * their element is absent, so values from an earlier call or setter survive. Any failure while
 * parsing or building is rethrown as one IllegalArgumentException.
 */
package org.mapsforge.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Configuration {
	
	public void set_MapViewMode(MapViewMode _MapViewMode) {
		this._MapViewMode = _MapViewMode;
	}

	public MapViewMode get_MapViewMode() {
		return _MapViewMode;
	}

	public void set_Overlays(Collection<Overlay> _Overlays) {
		this._Overlays = _Overlays;
	}

	public Collection<Overlay> get_Overlays() {
		return _Overlays;
	}

	/* MapviewMode 地图基础图层 */
	private MapViewMode _MapViewMode;
	
	/* 叠加图层 */
	private Collection<Overlay> _Overlays;
	
    /**
     * Fills the two fields from the file at theConfigPath; the string goes to
     * DocumentBuilder.parse, which treats it as a URI.
     */
    public void Load(Context theContext, String theConfigPath) {
    	try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		// Entity references are left as reference nodes in the tree instead of being replaced
    		// by their text.
    		factory.setExpandEntityReferences(false);
			DocumentBuilder db = factory.newDocumentBuilder();
			
			Document document = db.parse(theConfigPath);
			
			/* 地图配置根节点 */
			NodeList mapNodeList = document.getElementsByTagName("Map");
			
			if(mapNodeList != null && mapNodeList.getLength()>0)
			{
				Element rootNode = (Element) mapNodeList.item(0);				
				// getElementsByTagName searches all descendants, so the first Base anywhere under
				// Map is used, not only a direct child.
				NodeList mapBaseModeNodeList = rootNode.getElementsByTagName("Base");
				
				if(mapBaseModeNodeList !=null && mapBaseModeNodeList.getLength() > 0)
				{
					/* 地图基础层节点 */
					Node layerNode = mapBaseModeNodeList.item(0);
					
					// valueOf needs the exact enum constant name; unknown text throws
					// IllegalArgumentException, which the catch below wraps.
					String layerValue = layerNode.getTextContent().trim();
					/* 设置地图基础图层 */
					this._MapViewMode = MapViewMode.valueOf(layerValue);
				}
				
				NodeList mapOverlaysNodeList = rootNode.getElementsByTagName("Overlays");
				if(mapOverlaysNodeList!=null && mapOverlaysNodeList.getLength() > 0)
				{
					// A fresh list replaces any earlier overlays only when an Overlays element
					// exists; an empty Overlays element yields an empty list.
					this._Overlays = new ArrayList<Overlay>();
					
					/* 地图叠加层节点 */
					Element mapOverlayNode = (Element) mapOverlaysNodeList.item(0);
					// Unlike the tag searches, getChildNodes returns only direct children, so
					// layer elements must sit immediately inside Overlays.
					NodeList mapOverlayNodeList = mapOverlayNode.getChildNodes();
					if (mapOverlayNodeList != null && mapOverlayNodeList.getLength() > 0) {
						for (int i = 0, len = mapOverlayNodeList.getLength(); i < len; i++) {
							/* skip whitespace and other non-element children */
							if (!(mapOverlayNodeList.item(i) instanceof Element)) {
								continue;
							}
							Element layerNode = (Element) mapOverlayNodeList.item(i);
							String layerType = layerNode.getNodeName().trim();
							// Matching is exact and case-sensitive; element names other than
							// PolylineLayer and PointLayer are skipped.
							if (layerType.equals("PolylineLayer")) {
								
								String layerName = null;
								Paint layerPaint = null;
								
								NodeList layerNamesNodeList = layerNode.getElementsByTagName("Name");
								if (layerNamesNodeList != null && layerNamesNodeList.getLength() > 0) {
									layerName = layerNamesNodeList.item(0).getTextContent().trim();
								}

								// Without a DefaultLineStyle element layerPaint stays null and is
								// passed to the overlay as null.
								NodeList layerDefaultLineStyleNodeList = layerNode.getElementsByTagName("DefaultLineStyle");
								if (layerDefaultLineStyleNodeList != null && layerDefaultLineStyleNodeList.getLength() > 0) {
									Element lineStyleNode = (Element) layerDefaultLineStyleNodeList.item(0);
									layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
									Paint.Style lineStyleType = Paint.Style.STROKE;	//线图层默认描边
									// With no Color element the colour stays 0, which is fully
									// transparent black.
									int lineStyleColor = 0;

									NodeList lineStyleTypeNodeList = lineStyleNode.getElementsByTagName("Type");
									if (lineStyleTypeNodeList != null && lineStyleTypeNodeList.getLength() > 0) {
										String typeDes = lineStyleTypeNodeList.item(0).getTextContent().trim();
										// Only the exact text Fill switches to FILL; anything else
										// keeps STROKE.
										if (typeDes.equals("Fill")) {
											lineStyleType = Paint.Style.FILL;
										}
									}

									NodeList lineStyleColorNodeList = lineStyleNode.getElementsByTagName("Color");
									if (lineStyleColorNodeList != null && lineStyleColorNodeList.getLength() > 0) {
										Element colorNode = (Element) lineStyleColorNodeList.item(0);
										// A missing channel counts as 0, so omitting A makes the
										// colour fully transparent.
										int a = 0, r = 0, g = 0, b = 0;

										NodeList aNodeList = colorNode.getElementsByTagName("A");
										if (aNodeList != null && aNodeList.getLength() > 0) {
											// Text must be a decimal integer, expected in 0–255;
											// non-numeric text throws NumberFormatException,
											// caught below.
											a = Integer.parseInt(((Element)aNodeList.item(0)).getTextContent().trim());
										}
										
										NodeList rNodeList = colorNode.getElementsByTagName("R");
										if (rNodeList != null && rNodeList.getLength() > 0) {
											r = Integer.parseInt(((Element)rNodeList.item(0)).getTextContent().trim());
										}
										
										NodeList gNodeList = colorNode.getElementsByTagName("G");
										if (gNodeList != null && gNodeList.getLength() > 0) {
											g = Integer.parseInt(((Element)gNodeList.item(0)).getTextContent().trim());
										}
										
										NodeList bNodeList = colorNode.getElementsByTagName("B");
										if (bNodeList != null && bNodeList.getLength() > 0) {
											b = Integer.parseInt(((Element)bNodeList.item(0)).getTextContent().trim());
										}
										// Packs the channels as 0xAARRGGBB, e.g. A=255, R=255,
										// G=0, B=0 gives 0xFFFF0000, opaque red.
										lineStyleColor = Color.argb(a, r, g, b);
									}


									layerPaint.setStyle(lineStyleType);
									layerPaint.setColor(lineStyleColor);
								}
								
								Overlay overlay = new ArrayWayOverlay(layerPaint, null);
								overlay.setName(layerName);
								this._Overlays.add(overlay);

							} else if (layerType.equals("PointLayer")) {
								String layerName = null;
								Drawable layerDefaultMarker = null;

								NodeList layerNamesNodeList = layerNode.getElementsByTagName("Name");
								if (layerNamesNodeList != null && layerNamesNodeList.getLength() > 0) {
									layerName = layerNamesNodeList.item(0).getTextContent().trim();
								}

								NodeList layerDefaultMarkerNodeList = layerNode.getElementsByTagName("DefaultMarker");
								if (layerDefaultMarkerNodeList != null && layerDefaultMarkerNodeList.getLength() > 0) {
									// createFromPath returns null when the file cannot be decoded,
									// leaving the overlay without a default marker.
									layerDefaultMarker = Drawable.createFromPath(layerDefaultMarkerNodeList.item(0).getTextContent().trim());
								}
								
								Overlay overlay = new ArrayItemizedOverlay(layerDefaultMarker, theContext);
								overlay.setName(layerName);
								this._Overlays.add(overlay);

							}
						}
					}
				}

			}
			
			
		} catch (Exception e) {
			// The message means "Failed to load the map configuration file"; the original
			// exception is kept as the cause.
			throw new IllegalArgumentException("地图配置文件加载失败！", e);
		}
    }
    
}
