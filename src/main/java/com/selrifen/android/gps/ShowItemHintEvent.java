package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * 显示项目提示信息事件。
 */
public class ShowItemHintEvent extends EventObject {
	
	private static final long serialVersionUID = 6725508310384428292L;
	
	// 项目
	private LabeledItem item=null;
	

	/**
	 * 构造函数。
	 * @param initItem 项目，参见{@link LabeledItem}。
	 */
	public ShowItemHintEvent(LabeledItem initItem){
		// The item doubles as the event source, so a null item is rejected by EventObject.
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
