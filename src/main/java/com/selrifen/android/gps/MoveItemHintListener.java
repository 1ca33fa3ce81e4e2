/*
 * Callback that receives the event raised when an item hint moves.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 提示信息移动事件侦听器。
 * 
 *
 */
public interface MoveItemHintListener extends EventListener {
	public void onMove(MoveItemHintEvent e);
}
