/*
 * Event pairing an item's integer identity with a hint title, which may be null; the boxed
 * identity is the EventObject source.
 */
package com.selrifen.android.gps;

import java.util.EventObject;

public class ItemHintTitleUpdatingEvent extends EventObject {
	private static final long serialVersionUID = 6618811402570564688L;
	
	protected int itemIdentity = -1;
	protected String hintTitle = null;

	public ItemHintTitleUpdatingEvent(int itemIdentity, String hintTitle) {
		super(itemIdentity);
		
		this.itemIdentity = itemIdentity;
		this.hintTitle = hintTitle;
	}

	public int getItemIdentity() {
		return itemIdentity;
	}
	
	public String getHintTitle() {
		return hintTitle;
	}
}
