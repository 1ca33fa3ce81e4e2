/*
 * Carries an item identity together with a hint title and hint text, delivered to
 * UpdateItemHintListener.onUpdate. The identity also serves as the event source, boxed to an
 * Integer, so the source is never null.
 */
package com.selrifen.android.gps;

import java.util.EventObject;

/**
 * 更新项目提示事件
 * 
 *
 */
public class UpdateItemHintEvent extends EventObject {

	private static final long serialVersionUID = -2164794877262195987L;

	/**
	 * 项目识别
	 */
	private int itemIdentity;

	/**
	 * 获取项目识别
	 * @return
	 */
	public int getItemIdentity(){
		return this.itemIdentity;
	}

	/**
	 * 提示标题
	 */
	private String hintTitle;

	/**
	 * 获取提示标题
	 * @return
	 */
	public String getHintTitle(){
		return this.hintTitle;
	}

	/**
	 * 提示文本
	 */
	private String hintText;

	/**
	 * 获取提示文本
	 * @return
	 */
	public String getHintText(){
		return this.hintText;
	}

	/**
	 * 构造函数
	 * @param initItemIdentity
	 * @param initHintTitle
	 * @param initHintText
	 */
	public UpdateItemHintEvent(int initItemIdentity,String initHintTitle,String initHintText) {
		super(initItemIdentity);

		this.itemIdentity = initItemIdentity;
		this.hintTitle = initHintTitle;
		this.hintText = initHintText;
	}
}
