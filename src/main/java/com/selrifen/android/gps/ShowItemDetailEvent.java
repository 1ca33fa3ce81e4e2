/*
 * Event that carries the LabeledItem whose details should be shown; the item is both the event
 * source and the value returned by getItem.
 */
package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * 显示项目详细信息事件。
 */
public class ShowItemDetailEvent extends EventObject {
	
	private static final long serialVersionUID = 3933371468768878597L;
	
	private LabeledItem item=null;
	
	/**
	 * 构造函数。
	 * @param initItem 显示详细信息的项目。
	 */
	public ShowItemDetailEvent(LabeledItem initItem){
		super(initItem);
		item=initItem;
	}
	
	/**
	 * 得到项目。
	 * @return 项目，参见{@link LabeledItem}。
	 */
	public LabeledItem getItem(){
		return item;
	}

}
