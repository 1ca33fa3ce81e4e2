/*
 * Callback with no event argument, invoked by ItemContainer.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 
 * @class HideItemHintListener
 * HideItemHintListener 的功能是隐藏事件监听器。
 *
 */
public interface HideItemHintListener extends EventListener {
	void onHide();
}
