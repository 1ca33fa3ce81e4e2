/*
 * Keeps POIs by name in a Hashtable and mirrors each change onto one LabeledItemsOverlay in the
 * map's overlay list, so the lookup table and the drawn markers stay in step. The constructor
 * reuses the first such overlay already in the list, or else creates one and wires its show, hide,
 * move, delete and update hint events to the container's own activate methods before appending it.
 * add, deletePOI, deleteAllPOI and both showFlag variants update the table and the layer together
 * under the container's lock.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Overlay;

/**
 * 兴趣点集合及管理类。支持兴趣点的添加、删除、修改、提示等动态管理。同时支持兴趣点的标注
 * 动作。
 * 
 *
 */
public class POIContainer extends ItemContainer {
	//地图视图中由映射引擎支持的管理地图图层的类
	private List<Overlay> maplays = null;
	//兴趣点图层
	private LabeledItemsOverlay poiLay = null;
	//兴趣点集合。
	private Map<String, POI> poiCollection = null;
	/**
	 * 构造函数。
	 * 
	 * @param initContext 应用上下文
	 * @param initMaplays 地图图层集
	 * @param initAdjuster 绘制位置纠偏类，在不同地图系统里呈现的地图不同，需要进行纠偏，GPS信息用于修正位置，
	 *        通常GPS为全球通用GPS系统坐标，而一般要显示的地图为经过国家别局“纠偏”后的国家坐标或其
	 *        它经过加密的地图，此时需要根据具体的需求将GPS位置纠偏到要显示的地图坐标系内
	 */
	public POIContainer (Context initContext, List<Overlay> initMaplays, Adjuster initAdjuster) {
		super(initAdjuster);
		if(initMaplays == null) {
			throw new IllegalArgumentException("地图图层集合无效！");
		}
		maplays = initMaplays;
		//检测是否已经存在兴趣点标记图层
		for(Overlay lay : maplays) {
			// Only the first non-null LabeledItemsOverlay is kept; later ones are skipped because
			// poiLay is no longer null.
			if(lay != null && poiLay == null) {
				if(lay instanceof LabeledItemsOverlay) 
					poiLay = (LabeledItemsOverlay)lay;
			}
		}
		// Event forwarding is attached only to a layer created here; a reused layer is left with
		// whatever listeners it already had.
		if(poiLay == null) {
			Drawable defaultPOISymbol = POISymbolizer.buildSymbol();
			poiLay = new LabeledItemsOverlay(initContext, 
					defaultPOISymbol, 
					null,
					null);
			//转发兴趣点图层的提示事件，并将图层绑定到Overlay组。
			poiLay.addShowItemHintListener(new ShowItemHintListener() {
				public void onShow(ShowItemHintEvent e) {
					//捕获显示事件并激活之
					activateShowItemHintEvent(e);
				}
			});
			poiLay.addHideItemHintListener(new HideItemHintListener() {
				public void onHide() {
					//捕获隐藏事件并激活之
					activateHideItemHintEvent();
				}
			});
			poiLay.addMoveItemHintListener(new MoveItemHintListener() {
				public void onMove(MoveItemHintEvent e) {
					//捕获移动事件并激活之
					activateMoveItemHintEvent(e);
				}
			});
			poiLay.addDeleteItemHintListener(new DeleteItemHintListener() {
				public void onDelete(DeleteItemHintEvent e) {
					//捕获删除事件并激活之
					activateDeleteItemHintEvent(e);
				}
			});
			poiLay.addUpdateItemHintListener(new UpdateItemHintListener() {
				public void onUpdate(UpdateItemHintEvent e) {
					//捕获更新事件并激活之
					activateUpdateItemHintEvent(e);
				}
			});
			maplays.add(poiLay);
		}
		poiCollection = new Hashtable<String, POI>();
	}
	/**
	 * 添加一个兴趣点到集合中并使之在地图上显示出来。
	 *
	 * @param poi 兴趣点
	 * @see POI
	 */
	public synchronized void add(POI poi) {
		if(poi == null) 
			throw new NullPointerException("兴趣点（POI）无效！");
		// The Hashtable rejects a null name with a NullPointerException. put returns the POI
		// previously stored under the same name, and that POI is taken off the layer so each name
		// has one marker.
		POI replacedPOI = poiCollection.put(poi.getPOIName(), poi);
		if(replacedPOI != null) 	//同名的兴趣点被取代，也从图层中删除
			poiLay.removeItem(replacedPOI);
		poiLay.addItem(poi);
	}
	/**
	 * 根据兴趣点名称删除一个兴趣点。
	 *
	 * @param poiName 兴趣点名称。
	 * @return 是否删除了一个兴趣点
	 */
	public synchronized boolean deletePOI(String poiName) {
		// A name not in the table returns false without a redraw; a null name makes Hashtable.get
		// throw.
		POI removingPOI = poiCollection.get(poiName);
		if(removingPOI == null) 
			return false;
		poiLay.removeItem(removingPOI);
		poiCollection.remove(poiName);
		//提请刷新地图。
		poiLay.requestRedraw();
		return true;
	}
	/**
	 * 删除全部兴趣点。
	 * 
	 * @return 是否全部删除
	 */
	public synchronized boolean deleteAllPOI() {
		if(poiCollection != null && poiCollection.size() > 0) {
			Set<String> keySet = poiCollection.keySet();
			// The loop only reads, and the table is cleared after it, because removing entries
			// while iterating the key set would break the iteration.
			for(String key : keySet) {
				POI removingPOI = poiCollection.get(key);
				if(removingPOI != null) 
					poiLay.removeItem(removingPOI);
			}
			poiCollection.clear();
			//提请刷新地图。
			poiLay.requestRedraw();
			return true;
		}
		// An empty table returns false and requests no redraw.
		return false;
	}
	/**
	 * 获取兴趣点。
	 * 
	 * @param name 兴趣点名称
	 * @return 兴趣点
	 */
	public synchronized POI getPOI(String name) {
		if(name == null || name.length() <= 0) 
			throw new IllegalArgumentException("兴趣点标注名称无效！");
		return poiCollection.get(name);
	}
	/**
	 * 地图标注。
	 * 
	 * @param name 名称
	 * @param hint 提示信息
	 * @param adjustedLocation 调整后的位置
	 * @param bmpName 兴趣点图片文件名
	 * @param isDisplayingItemExist 其它兴趣点的信息提示显示视图是否已经显示
	 * @param isInBounds 位置是否在地图显示视图内
	 * @return 添加的兴趣点
	 */
	public synchronized POI showFlag(String name, String hint, 
			GeoPoint adjustedLocation, String bmpName, 
			boolean isDisplayingItemExist, boolean isInBounds) {
		if(name == null || name.length() <= 0) 
			throw new IllegalArgumentException("兴趣点标注名称无效！");
		POI poi = new POI(adjustedLocation, name, hint, bmpName);
		// The marker is visible only when no other hint view is showing and the point is in view;
		// for example, isDisplayingItemExist true with isInBounds true gives false.
		poi.setFactVisible((!isDisplayingItemExist) && isInBounds);
		// add replaces a same-named POI but does not redraw, which is why a redraw is requested
		// next.
		add(poi);
		poiLay.requestRedraw();
		return poi;
	}
	/**
	 * 地图标注。
	 * 
	 * @param name 名称
	 * @param hint 提示信息
	 * @param adjustedLocation 调整后的位置
	 * @param bmpName 兴趣点图片文件名
	 * @param isInBounds 位置是否在地图显示视图内
	 * @return 添加的兴趣点
	 */
	public synchronized POI showFlag(String name, String hint, 
			GeoPoint adjustedLocation, String bmpName, boolean isInBounds) {
		if(name == null || name.length() <= 0) 
			throw new IllegalArgumentException("兴趣点标注名称无效！");
		POI poi = new POI(adjustedLocation, name, hint, bmpName);
		poi.setFactVisible(isInBounds);
		add(poi);
		poiLay.requestRedraw();
		return poi;
	}
	/**
	 * 返回全部兴趣点。
	 * 
	 * @return 兴趣点集合
	 */
	public synchronized Collection<POI> getAllPOI() {
		// The returned collection is the table's live values view, so later adds and deletes show
		// through it.
		return poiCollection.values();
	}
	/**
	 * 是否有兴趣点被点击。
	 * 
	 * @return 有兴趣点被点击
	 */
	public boolean isTapped() {
		return poiLay.isTapped();
	}
	/**
	 * 初始化点击状态。
	 * 
	 */
	public void initialTapped() {
		poiLay.initialTapped();
	}
}
