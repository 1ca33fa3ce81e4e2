/*
 * Extends SimpleAdapter so that, after normal binding, a row's image children get the row's mark
 * drawn on them. getView reads the value under mMarkKey from the row's map, and for every direct
 * ImageView child showing a BitmapDrawable swaps in a MarkBitmapGenerator copy carrying that
 * value's text. Rows without the key, or row views that are not a ViewGroup, are returned as
 * bound.
 */
package com.callano.gis.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 编号简单型适配器
 * @category Android UI API
 *
 */
public class MarkSimpleAdapter extends SimpleAdapter {
	/**
	 * 上下文
	 */
	protected Context			mContext		= null;
	/**
	 * 数据列表
	 */
	protected List<? extends Map<String, ?>>				mData			= null;
	/**
	 * 数据来源
	 */
	protected String[]			mFrom			= null;
	/**
	 * 数据目标
	 */
	protected int[]				mTo				= null;
	/**
	 * 列表中包含编号的键
	 */
	protected String			mMarkKey		= null;

	/**
	 * 构造编号简单型适配器
	 * @param context 上下文
	 * @param data 数据列表
	 * @param resource 适配器配置
	 * @param from 数据来源
	 * @param to 数据目标
	 * @param markKey 数据列表中包含编号的键
	 */
	public MarkSimpleAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to, String markKey){
		super(context, data, resource, from, to);
		
		// The check follows the super call because Java requires super first; the
		// NullPointerException still stops construction on a null context, data, from or to.
		if (context == null || data == null || from == null || to == null){
			throw new NullPointerException("构造MarkSimpleAdapter失败：参数无效");
		}
		
		mContext  = context;
		mData = data;
		mFrom = from;
		mTo = to;
		mMarkKey = markKey;
	}
	
	/**
	 * 获取视图
	 * @param position 数据位置
	 * @param convertView 数据视图
	 * @param parent 父视图组
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//取得视图
		View view = super.getView(position, convertView, parent);
		if (view == null || !(view instanceof ViewGroup) ||
				mMarkKey == null || mMarkKey.length() <= 0){
			return view;
		}
		
		// Indexing mData by position relies on it being the same list given to the superclass.
		Map<String, ?> item = mData.get(position);
		if (item == null){
			return view;
		}
		
		Object markObj = item.get(mMarkKey);
		if (markObj == null){
			return view;
		}
		
		Resources res = mContext.getResources();
		if (res == null){
			return view;
		}
		
		//为子图像视图绘制标志
		ViewGroup viewGroup = (ViewGroup)view;
		int childCount = viewGroup.getChildCount();
		// Only direct children are scanned; ImageViews nested in inner layouts are not marked.
		for (int i=0; i<childCount; i++){
			View childView = viewGroup.getChildAt(i);
			if (childView == null || !(childView instanceof ImageView)){
				continue;
			}
			ImageView childImageView = (ImageView)childView;
			Drawable childDrawable = childImageView.getDrawable();
			if (childDrawable == null || !(childDrawable instanceof BitmapDrawable)){
				continue;
			}
			Bitmap oriBitmap = ((BitmapDrawable)childDrawable).getBitmap();
			if (oriBitmap == null){
				continue;
			}
			
			MarkBitmapGenerator generator = new MarkBitmapGenerator(oriBitmap);
			// The mark is drawn on whatever bitmap the view holds after super.getView has bound
			// the row.
			Bitmap  markBitmap = generator.generate(markObj.toString());
			
			Drawable markDrawable = new BitmapDrawable(res, markBitmap);
			childImageView.setImageDrawable(markDrawable);
		}
		
		return view;
	}
}
