/*
 * Shows a scrollable table of titled groups, each followed by rows of clickable item views placed
 * a fixed number per row. The layout IDs and column count are set first (the count may also come
 * from the columnCount XML attribute), then setData rebuilds the inner table from a map of groups.
 * Each item view carries its key and value in its tag, and a click hands them to the registered
 * listeners in the order they were added.
 */
package com.callano.gis.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 内容分组视图
 * @category Android UI API
 *
 */
public class ContentGroupsView extends TableLayout {
	/**
	 * 数据项单击事件监听器接口
	 * @category Android UI API
	 *
	 */
	public interface OnItemClickListener{
		/**
		 * 数据项单击后执行方法
		 * @param v
		 * @param key
		 * @param dataItem
		 */
		void onItemClick(View v, String key, Object dataItem);
	}
	
	/**
	 * 上下文
	 */
	protected Context				mContext				= null;
	/**
	 * 内容分组表格
	 */
	protected TableLayout			mTLContentGroups		= null;
	/**
	 * 内容分组的内容分组标题
	 */
	protected int					mGroupTitleViewID		= -1;
	/**
	 * 内容分组的内容分组标题标题
	 */
	protected int					mGroupTitleCaptionViewID	= -1;
	/**
	 * 每内容分组中数据项的列数
	 */
	protected int					mColCount				= 3;
	/**
	 * 数据项视图ID
	 */
	protected int					mDataItemViewID			= -1;
	/**
	 * 数据项标题视图ID
	 */
	protected int					mDataItemCaptionViewID	= -1;
	/**
	 * 数据项单击监听器
	 */
	protected Vector<OnItemClickListener>	mOnItemClickListeners	= null;
	
	/**
	 * 构造内容分组视图对象
	 * @param context 上下文
	 * @param attrs 视图属性
	 */
	public ContentGroupsView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		mContext = context;
		
		mOnItemClickListeners = new Vector<OnItemClickListener>();
		
		// The attribute is read with a null namespace; a non-numeric value is logged and the
		// default of 3 columns stays.
		String columnCountDes = attrs.getAttributeValue(null, "columnCount");
		if (columnCountDes != null && columnCountDes.length() > 0) {
			try {
				mColCount = Integer.parseInt(columnCountDes);
			} catch (Exception e) {
				Log.e("ContentGroupsView", e.getMessage());
			}
		}
		
		// Rows go into an inner table inside a ScrollView, so long content scrolls within this
		// view.
		ScrollView vScroll = new ScrollView(mContext);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		vScroll.setLayoutParams(flp);
				
		mTLContentGroups = new TableLayout(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mTLContentGroups.setLayoutParams(lp);
		mTLContentGroups.setStretchAllColumns(true);
		mTLContentGroups.setShrinkAllColumns(true);
		vScroll.addView(mTLContentGroups);
		
		addView(vScroll);
	}
	
	/**
	 * 设置内容分组的标题视图ID
	 * @param groupTitleViewID 内容分组的标题视图ID
	 */
	public void setGroupTitleViewID(int groupTitleViewID) {
		mGroupTitleViewID = groupTitleViewID;
	}
	
	/**
	 * 设置内容分组标题的标题视图ID
	 * @param groupTitleCaptionViewID 内容分组标题的标题视图ID
	 */
	public void setGroupTitleCaptionViewID(int groupTitleCaptionViewID) {
		mGroupTitleCaptionViewID = groupTitleCaptionViewID;
	}
	
	/**
	 * 设置每内容分组的数据项列数
	 * @param colCount 每内容分组的数据项列数
	 */
	public void setColCount(int colCount) {
		mColCount = colCount;
	}
	
	/**
	 * 设置数据项视图ID
	 * @param dataItemViewID 数据项视图ID
	 */
	public void setDataItemViewID(int dataItemViewID) {
		mDataItemViewID = dataItemViewID;
	}
	
	/**
	 * 设置数据项的标题视图ID
	 * @param dataItemCaptionViewID 数据项的标题视图ID
	 */
	public void setDataItemCaptionViewID(int dataItemCaptionViewID) {
		mDataItemCaptionViewID = dataItemCaptionViewID;
	}
	
	/**
	 * 设置内容分组及其中数据项的值
	 * @param data 内容分组及其中数据项的值，格式为：
	 * {内容分组1标题={数据项1标题=数据项1之值, 数据项2标题=数据项2之值，……}，……}
	 */
	public void setData(Map<String, Map<String, Object>> data) {
		// Old rows are cleared first, so a null or empty map leaves the view empty. The title,
		// caption, item and item-caption IDs must be set beforehand, since they are used here as
		// layout and view resource IDs.
		mTLContentGroups.removeAllViews();
		
		if (data == null || data.size() <= 0) {
			return;
		}
		
		for (String groupKey : data.keySet()) {
			if (groupKey == null) {
				continue;
			}
			
			// The title is inflated even when the group's map is null or empty, so such groups
			// still show their heading.
			View vGroupTitle = LayoutInflater.from(mContext).inflate(mGroupTitleViewID,
					null);
			if (vGroupTitle != null) {
				View vGroupTitleCaption = vGroupTitle.findViewById(mGroupTitleCaptionViewID);
				if (vGroupTitleCaption != null && vGroupTitleCaption instanceof TextView) {
					((TextView) vGroupTitleCaption).setText(groupKey);
				}
				mTLContentGroups.addView(vGroupTitle);
			}
			
			Map<String, Object> group = data.get(groupKey);
			if (group == null || group.size() <= 0) {
				continue;
			}
			int colIdx = 0;
			TableRow trDataItems = null;
			for (String key : group.keySet()) {
				if (key == null) {
					continue;
				}
				// Entries with a null key or null value are skipped without taking a column slot.
				Object dataObj = group.get(key);
				if (dataObj == null) {
					continue;
				}
				
				// A new row starts whenever colIdx is back at 0. With mColCount 3 and seven items,
				// colIdx runs 0,1,2 for each full row, which is added at 2 and reset; the seventh
				// item leaves colIdx at 1, so its one-item row is added after the loop.
				if (colIdx <= 0) {
					trDataItems = new TableRow(mContext);
				}
				
				View vDataItem = LayoutInflater.from(mContext).inflate(mDataItemViewID,
						null);
				if (vDataItem != null) {
					// Key and value travel in the view's tag under "Key" and "DataItem", so the
					// click handler reads them back from the clicked view.
					final Map<String,Object> keyAndDataItem	= new HashMap<String,Object>();
					keyAndDataItem.put("Key", key);
					keyAndDataItem.put("DataItem", dataObj);
					vDataItem.setTag(keyAndDataItem);
					vDataItem.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// The tag is checked inside the listener loop; since it is the same
							// for each pass, a malformed tag ends the loop before any listener is
							// called.
							for (OnItemClickListener listener:mOnItemClickListeners){
								Object keyAndDataItemObj = v.getTag();
								if (keyAndDataItemObj == null || !(keyAndDataItemObj instanceof Map)){
									break;
								}
								Map<String, Object> keyAndDataItem = (Map<String, Object>)keyAndDataItemObj;
								Object keyObj = keyAndDataItem.get("Key");
								if (keyObj == null || !(keyObj instanceof String)){
									break;
								}
								Object dataItemObj = keyAndDataItem.get("DataItem");
								if (dataItemObj == null){
									break;
								}
								listener.onItemClick(v, keyObj.toString(), dataItemObj);
							}
						}
					});
					View vDataItemCaption = vDataItem.findViewById(mDataItemCaptionViewID);
					// The caption shows the value's toString(), not the key.
					if (vDataItemCaption != null && vDataItemCaption instanceof TextView) {
						((TextView) vDataItemCaption).setText(dataObj.toString());
					}
					trDataItems.addView(vDataItem);
					
					// With mColCount of 1 or less this holds at colIdx 0, so each item gets its
					// own row.
					if (colIdx >= mColCount - 1) {
						mTLContentGroups.addView(trDataItems);
						colIdx = 0;
					} else {
						colIdx++;
					}
				}
			}
			if (colIdx > 0) {
				mTLContentGroups.addView(trDataItems);
			}
		}
	}
	
	/**
	 * 添加数据项单击监听器
	 * @param listener 数据项单击监听器
	 */
	public void addOnItemClickListener(OnItemClickListener listener){
		// Duplicates are kept, so a listener added twice is called twice per click.
		if (mOnItemClickListeners != null){
			mOnItemClickListeners.add(listener);
		}
	}
	
	/**
	 * 清除数据项单击监听器列表
	 */
	public void clearOnItemClickListener(){
		if (mOnItemClickListeners != null){
			mOnItemClickListeners.clear();
		}
	}
}
