/*
 * Callback that receives an ItemHintTitleUpdatingEvent.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

public interface ItemHintTitleUpdatingListener extends EventListener {
	void onUpdate(ItemHintTitleUpdatingEvent e);
}
