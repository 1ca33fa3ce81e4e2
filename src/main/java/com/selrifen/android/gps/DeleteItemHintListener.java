/*
 * Callback that ItemContainer invokes with a DeleteItemHintEvent for each registered listener.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 
 * @class DeleteItemHintListener
 * DeleteItemHintListener 的功能是删除事件监听器。
 *
 */
public interface DeleteItemHintListener extends EventListener {
	void onDelete(DeleteItemHintEvent e);
}
