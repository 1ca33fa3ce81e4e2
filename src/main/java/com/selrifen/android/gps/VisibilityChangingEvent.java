package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * Raised by a VisibilityWay when its visibility flips. The index is the way's position in the
 * overlay list and also serves as the event source.
 */
public class VisibilityChangingEvent extends EventObject {

	private static final long serialVersionUID = -2682606777996197091L;

	/**
	 * 构造函数
	 * @param initIndex 待更改的索引
	 * @param initVisible 待更改的可见性
	 */
	public VisibilityChangingEvent(int initIndex,boolean initVisible) {
		super(initIndex);

		this.index = initIndex;
		this.visible = initVisible;
	}

	/**
	 * 待更改的索引
	 */
	private int index;

	/**
	 * 返回待更改的索引
	 * @return
	 */
	public int getIndex(){
		return this.index;
	}

	/**
	 * 待更改的可见性
	 */
	private boolean visible;

	/**
	 * 返回待更改的可见性
	 * @return
	 */
	public boolean getVisible(){
		return this.visible;
	}
}
