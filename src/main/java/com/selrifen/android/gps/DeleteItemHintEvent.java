/*
 * Event carrying an item's integer identity; the int is boxed to serve as the EventObject source,
 * and getItemIdentity returns it unboxed.
 */
package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * 
 * @class DeleteItemHintEvent
 * DeleteItemHintEvent 的功能是删除事件。
 *
 */
public class DeleteItemHintEvent extends EventObject {
	private static final long serialVersionUID = 8627811380111022391L;
	
	private int itemIdentity = -1;

	public DeleteItemHintEvent(int itemIdentity) {
		super(itemIdentity);
		
		this.itemIdentity = itemIdentity;
	}

	public int getItemIdentity() {
		return itemIdentity;
	}
}
