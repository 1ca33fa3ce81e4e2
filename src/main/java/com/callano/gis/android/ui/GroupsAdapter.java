package com.callano.gis.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 分组适配器
 * @category Android UI API
 *
 */
public class GroupsAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	protected Context				mContext			= null;
	/**
	 * 分组数据列表
	 */
	protected List<List<? extends Map<String, ?>>>	mData				= null;
	
	/**
	 * 分组所用设置
	 */
	protected int					mGroupResource		= -1;
	protected String[]				mGroupsFrom			= null;
	protected int[]					mGroupsTo			= null;
	/**
	 * 分组-分组视图资源ID
	 */
	protected int					mGroupViewResource	= -1;
	
	/**
	 * 组内数据所用设置
	 */
	protected int					mResource			= -1;
	protected String[]				mFrom				= null;
	protected int[]					mTo					= null;
	
	/**
	 * 构造分组适配器对象
	 * @param context 上下文
	 * @param data 数据
	 * @param groupResource 分组设置资源
	 * @param groupsFrom 分组数据来源
	 * @param groupsTo 分组数据目的视图ID
	 * @param groupViewResource 分组视图资源
	 * @param resource 组内数据设置资源
	 * @param from 组内数据来源
	 * @param to 组内数据目的视图ID
	 */
	public GroupsAdapter(Context context, List<List<? extends Map<String, ?>>> data, int groupResource,
			String[] groupsFrom, int[] groupsTo, int groupViewResource, int resource, String[] from, int[] to){
		mContext = context;
		mData = data;
		
		mGroupResource = groupResource;
		mGroupsFrom = groupsFrom;
		mGroupsTo = groupsTo;
		mGroupViewResource = groupViewResource;
		
		mResource = resource;
		mFrom = from;
		mTo = to;
	}
	
	/**
	 * 获取数据个数
	 */
	@Override
	public int getCount() {
		// One list row per group. mData must not be null.
		return mData.size();
	}
	
	/**
	 * 获取指定索引处的数据对象
	 * @param position 数据索引
	 * 返回：数据对象
	 */
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	
	/**
	 * 获取指定索引处的数据ID
	 * @param position 数据索引
	 * 返回：数据ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 获取指定索引处的视图
	 * @param position 数据索引
	 * @param convertView 视图
	 * @param parent 视图容器
	 * 返回：视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//如果视图不存在，则建立之
		if (convertView == null){
			// Inflated with a null parent, so the root's own layout params are not applied.
			convertView = LayoutInflater.from(mContext).inflate(mGroupResource, null);
		}
		
		// Only a TableLayout root is filled. Any other root is returned unbound.
		if (convertView != null && convertView instanceof TableLayout){
			List<? extends Map<String, ?>> group = mData.get(position);
			if (group != null && group instanceof List){
				//建立分组 适配器
				View vGroup = convertView.findViewById(mGroupViewResource);
				if (vGroup != null && vGroup instanceof AbsListView){
					AbsListView covertAbsListView = (AbsListView)vGroup;
					// A new SimpleAdapter is built on every call, so a recycled row is rebound to
					// the current group.
					SimpleAdapter groupAdapter = new SimpleAdapter(
							mContext,
							group,
							mResource,
							mFrom,
							mTo);
					covertAbsListView.setAdapter(groupAdapter);
				}				
			}
		}
		
		return convertView;
	}
	
	/**
	 * 设置视图数据
	 * @param vSetting 视图
	 * @param item 数据
	 * @param from 数据绑定数据来源
	 * @param to 与from相对的，绑定数据的目标视图资源ID
	 * 返回：设置后的视图
	 */
	protected View setViewValue(View vSetting, Map<String, Object> item, String[] from, int[] to) {
		if (vSetting == null) {
			return null;
		}
		
		// from and to are paired by index. to must be at least as long as from. Empty keys,
		// negative ids, missing views and null values are skipped.
		for (int i = 0; i < from.length; i++) {
			final String oneFrom = from[i];
			final int oneTo = to[i];
			if (oneFrom == null || oneFrom.length() <= 0 || oneTo < 0) {
				continue;
			}
			
			View vTo = vSetting.findViewById(oneTo);
			if (vTo == null) {
				continue;
			}
			
			Object oneFromValue = item.get(oneFrom);
			if (oneFromValue == null) {
				continue;
			}
			
			// TextViews get toString. ImageViews accept only Integer resource ids, and other types
			// are ignored.
			if (vTo instanceof TextView) {
				((TextView) vTo).setText(oneFromValue.toString());
			} else if (vTo instanceof ImageView) {
				if (oneFromValue instanceof Integer) {
					((ImageView) vTo).setImageResource((Integer) oneFromValue);
				}
			}
		}
		
		return vSetting;
	}
}
