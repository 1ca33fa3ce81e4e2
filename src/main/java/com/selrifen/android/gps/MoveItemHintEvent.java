package com.selrifen.android.gps;

import java.util.EventObject;

import org.mapsforge.android.maps.GeoPoint;

/**
 * 提示信息移动事件。
 * 
 *
 */
public class MoveItemHintEvent extends EventObject {
	private static final long serialVersionUID = 1616302403363263375L;
	/**
	 * 标识。
	 */
	private int itemIdentity = -1;
	/**
	 * 新位置。
	 */
	private GeoPoint newLocation = null;
	/**
	 * 构造函数。
	 * 
	 * @param initItemIdentity 标识
	 * @param initNewLocation 新位置
	 */
	public MoveItemHintEvent(int initItemIdentity,
			GeoPoint initNewLocation) {
		// The identity is boxed as the event source, so getSource returns an Integer equal to
		// getItemIdentity.
		super(initItemIdentity);
		itemIdentity = initItemIdentity;
		newLocation = initNewLocation;
	}
	/**
	 * 获取标识。
	 * 
	 * @return 标识
	 */
	public int getItemIdentity() {
		return itemIdentity;
	}
	/**
	 * 获取新位置。
	 * 
	 * @return 新位置
	 */
	public GeoPoint getNewLocation() {
		return newLocation;
	}

}
