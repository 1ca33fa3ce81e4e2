package com.selrifen.android.gps;

import android.view.MotionEvent;

/**
 * 触摸工具。触摸工具负责响应实现功能的点击事件，及对地图进行操作。
 */
public interface TouchTool {
	
	/**
	 * 安装。引入新实例之前，先清除已有实例。参见：{@link #clear()}。
	 */
	void install();
	
	/**
	 * 卸载。注意清除资源，以免内存泄漏。参见：{@link #clear()}。
	 */
	void unInstall();
	
	/**
	 * 触摸。派生类需要重载此方法以实现针对点击操作的功能扩展。迭代触摸工具时，现有触摸工具不能在此对Activity焦点捕获消息事件进行拦截。
	 */
	void onTapEvent(MotionEvent event);
	
	
	/**
	 * 撤销所做的全部修改，包括对全局变量的赋值。
	 */
	void clear();

}
