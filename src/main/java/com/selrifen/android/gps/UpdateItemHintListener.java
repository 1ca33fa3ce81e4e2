/*
 * Callback that receives each UpdateItemHintEvent through onUpdate.
 */
package com.selrifen.android.gps;

import java.util.EventListener;

/**
 * 更新项目提示事件侦听器
 * 
 *
 */
public interface UpdateItemHintListener extends EventListener {
	void onUpdate(UpdateItemHintEvent e);
}
