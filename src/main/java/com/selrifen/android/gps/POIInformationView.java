/*
 * Builds the form used in the add-POI dialog: a ScrollView holding a TableLayout with a name row
 * and a content row, each made of a label followed by an EditText. The getters return the current
 * text of those fields, and the setters prefill them.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * 兴趣点信息显示视图。
 * 
 *
 */
public class POIInformationView extends ScrollView {
	//名称文本框
	private EditText eTxtName = null;
	//内容文本框
	private EditText eTxtContent = null;
	/**
	 * 构造函数。
	 * 
	 * @param context 应用程序上下文
	 */
	public POIInformationView(Context context) {
		super(context);
		//生成视图布局参数
		ViewGroup.LayoutParams layoutParams = 
			new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		//设置布局参数 
		setLayoutParams(layoutParams);
		//增加表格布局。
		TableLayout poiInfoTableLayout = new TableLayout(context);
		TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.WRAP_CONTENT, 
				TableLayout.LayoutParams.WRAP_CONTENT);
		poiInfoTableLayout.setLayoutParams(tableLayoutParams);
		// Column 1 holds the EditTexts, so stretching it lets the input boxes take the width left
		// over after the labels in column 0.
		poiInfoTableLayout.setColumnStretchable(1, true);
		//表格行参数
		TableRow.LayoutParams tableRowLayoutParams = new 
			TableRow.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT);
		//表格行――名称
		TableRow nameRow = new TableRow(context);
		nameRow.setLayoutParams(tableRowLayoutParams);
		TextView nameTextView = new TextView(context);
		nameTextView.setText("名称：");
		nameRow.addView(nameTextView);
		eTxtName = new EditText(context);
		nameRow.addView(eTxtName);
		poiInfoTableLayout.addView(nameRow);
		//表格行――内容
		TableRow contentRow = new TableRow(context);
		contentRow.setLayoutParams(tableRowLayoutParams);
		TextView contentTextView = new TextView(context);
		contentTextView.setText("内容：");
		contentRow.addView(contentTextView);
		eTxtContent = new EditText(context);
		contentRow.addView(eTxtContent);
		poiInfoTableLayout.addView(contentRow);
		// ScrollView accepts a single direct child, so both rows go into the table and only the
		// table is added here.
		addView(poiInfoTableLayout);
	}
	/**
	 * 获取名称。
	 * 
	 * @return 名称
	 */
	public String getName() {
		// The text comes from the field's Editable, so an untouched field gives an empty name
		// rather than null.
		return eTxtName.getText().toString();
	}
	/**
	 * 设置名称。
	 * 
	 * @param name 名称
	 */
	public void setName(String name) {
		eTxtName.setText(name);
	}
	/**
	 * 获取内容文本。
	 * 
	 * @return 内容文本
	 */
	public String getContentText() {
		return eTxtContent.getText().toString();
	}
	/**
	 * 设置内容文本。
	 * 
	 * @param contentText 内容文本
	 */
	public void setContentText(String contentText) {
		eTxtContent.setText(contentText);
	}
}
