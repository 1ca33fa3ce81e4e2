/*
 * Event whose source and payload are the same LabeledItem; EventObject rejects a null source with
 * IllegalArgumentException.
 */
package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * 
 * @class HideItemHintEvent
 * HideItemHintEvent 的功能是隐藏事件。
 *
 */
public class HideItemHintEvent extends EventObject {
	private static final long serialVersionUID = 2957603790239132619L;
	
	private LabeledItem item = null;

	public HideItemHintEvent(LabeledItem item) {
		super(item);
		
		this.item = item;
	}
	
	public LabeledItem getItem() {
		return item;
	}
}
