/*
 * Shows a speech-bubble popup with a bold title, a content text and a "详细" button, anchored to a
 * geographic point on a map. setTitle and setContent set the text and also estimate the popup's
 * pixel width and height from the measured text, because popup, move and update place the view
 * directly with layout() instead of through measurement. Those three methods convert the stored
 * GeoPoint to screen pixels through the projection given to the constructor, so the popup's
 * bottom-centre sits on that point. onLayout then positions the children by fixed offsets within
 * that box, and a touch listener swaps the background between the normal and pressed bubble
 * images.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URL;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;

/**
 * 弹出内容视图。
 */
public class PopupView extends LinearLayout {
	
	/**
	 * Placed by onLayout in a 50-pixel-wide strip at the top right, and not clickable.
	 */
	private Button buttonClose = null;
	
	// TITLE信息
	private TextView mTVTitle=null;
	// 内容信息
	private TextView mTVContent=null;
	
	// 预定义TITLE宽度，像素值
	private double mPreDefinedTitleWidth = 0;
	// 预定义内容宽度，像素值
	private double mPreDefinedContentWidth = 0;
	// 预定义宽度，像素值
	private int preDefinedWidth = 0;
	// 预定义TITLE高度，像素值
	private double mPreDefinedTitleHeight=0;
	// 预定义内容高度，像素值
	private double mPreDefinedContentHeight=0;
	// 预定义高度，像素值
	private int preDefinedHeight = 0;
	// 项目标识
	private int itemIdentity = -1;
	// 位置
	private GeoPoint location = null;
	
	// 地图上的视图信息
	private Projection projection = null;

	/**
	 * Background shown normally and restored on ACTION_UP.
	 */
	private Drawable mBubbleDrawable=null;
	/**
	 * Background shown while the popup is pressed, set on ACTION_DOWN.
	 */
	private Drawable mBubbleDownDrawable=null;
	
	/**
	 * 构造函数。
	 * @param context 上下文，参见{@link Context}。
	 * @param pProjection 地图投影，参见{@link Projection}。
	 */
	public PopupView(Context context,Projection pProjection) {
		super(context);
		// The projection is required because popup, move and update all convert locations through
		// it.
		if (pProjection == null) {
			throw new NullPointerException("地图投影无效！");
		}
		setOrientation(LinearLayout.VERTICAL);
		// The image path is relative to this class's package; a nine-patch is tried first, and the
		// plain drawable is used when the image carries no nine-patch chunk.
		URL bubbleURL=PopupView.class.getResource("views/bubble.9.png"); 
		mBubbleDrawable=Symbolizer.buildNinePatchDrawableSymbol(bubbleURL);
		if(mBubbleDrawable==null){
			mBubbleDrawable=Symbolizer.buildSymbol(bubbleURL);
		}
		URL bubbleDownURL=PopupView.class.getResource("views/bubble_down.9.png");
		mBubbleDownDrawable=Symbolizer.buildNinePatchDrawableSymbol(bubbleDownURL);
		if(mBubbleDownDrawable==null){
			mBubbleDownDrawable=Symbolizer.buildSymbol(bubbleDownURL);
		}
		setBackgroundDrawable(mBubbleDrawable);
		
		// 布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setPadding(5, 5, 5, 20);

		// 按钮
		this.buttonClose = new Button(context);
		RelativeLayout.LayoutParams btnCloselayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnCloselayoutParams
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonClose.setLayoutParams(btnCloselayoutParams);
		buttonClose.setClickable(false);
		buttonClose.setBackgroundDrawable(CarSymbolizer.buildExpanderSymbol());
		buttonClose.setText("详细");
		buttonClose.setTextColor(Color.BLACK);
		buttonClose.setGravity(Gravity.LEFT);
		addView(buttonClose);
		// 标题
		mTVTitle=new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mTVTitle.setLayoutParams(layoutParams);
		mTVTitle.setGravity(Gravity.LEFT);
		mTVTitle.setTextSize(18);
		mTVTitle.setTypeface(Typeface.DEFAULT_BOLD,Typeface.BOLD);
		mTVTitle.setTextColor(Color.BLACK);
		addView(mTVTitle);
		// 内容
		mTVContent=new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mTVContent.setLayoutParams(layoutParams);
		mTVContent.setGravity(Gravity.LEFT);
		mTVContent.setTextColor(Color.BLACK);
		addView(mTVContent);
		
		// Stays hidden until popup is called.
		setVisibility(GONE);

		projection = pProjection;
		// 触摸监听器
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				final int action = e.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					v.setBackgroundDrawable(mBubbleDrawable);
					break;
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundDrawable(mBubbleDownDrawable);
					break;
				}
				// Returning false leaves the event unconsumed, so normal touch handling still runs
				// after the background swap.
				return false;
			}
		});

	}
	
	public String getTitle(){
		return mTVTitle.getText().toString();
	}
	public void setTitle(String title){
		if(title!=null){
			mTVTitle.setText(title);
			float textSize=mTVTitle.getTextSize();
			Paint font = new Paint();
			font.setTextSize(textSize);
			Rect txtRect = new Rect();
			String[] textArray=mTVTitle.getText().toString().split("\n");
			String textPerLine=textArray[0];
			font.getTextBounds(textPerLine, 0, textPerLine.length(), txtRect);
			// The width is assigned, not compared, so calling setTitle after setContent discards
			// any wider content line.
			preDefinedWidth=(int) (txtRect.width()*1.2+69);
			double txtHeight=txtRect.height();
			if(txtHeight<20){
				txtHeight=20;
			}
			mPreDefinedTitleHeight=txtHeight*1.5+2;
			for(int i=1;i<textArray.length;i++){
				textPerLine=textArray[i];
				font.getTextBounds(textPerLine, 0, textPerLine.length(), txtRect);
				double widthPerLine=txtRect.width()*1.2+69;
				if(widthPerLine>preDefinedWidth){
					preDefinedWidth=(int) (widthPerLine);
				}
				txtHeight=txtRect.height();
				if(txtHeight<20){
					txtHeight=20;
				}
				mPreDefinedTitleHeight+=txtHeight*1.5;
			}
			// Uses the content height kept from the last setContent, so both setters keep the
			// total current whatever their order.
			preDefinedHeight=(int) (mPreDefinedTitleHeight+mPreDefinedContentHeight+15);
		}
	}
	
	public String getContent(){
		return mTVContent.getText().toString();
	}
	/**
	 * Each line adds its bounds height times 2.1 to a base of 2, with no minimum height. Example:
	 * one 14-px line gives 2+29.4 = 31.4; with title 32 the total is (int)(32+31.4+15) = 78. The
	 * width only grows here.
	 */
	public void setContent(String content){
		if(content!=null){
			mTVContent.setText(content);
			float textSize=mTVContent.getTextSize();
			Paint font = new Paint();
			font.setTextSize(textSize);
			Rect txtRect = new Rect();
			String[] textArray=mTVContent.getText().toString().split("\n");
			mPreDefinedContentHeight=2;
			for(int i=0;i<textArray.length;i++){
				String textPerLine=textArray[i];
				font.getTextBounds(textPerLine, 0, textPerLine.length(), txtRect);
				double widthPerLine=txtRect.width()*1.2+69;
				if(widthPerLine>preDefinedWidth){
					preDefinedWidth=(int) (widthPerLine);
				}
				mPreDefinedContentHeight+=txtRect.height()*2.1;
			}
			preDefinedHeight=(int) (mPreDefinedTitleHeight+mPreDefinedContentHeight+15);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Children are repositioned only when the view's own bounds changed, which happens when
		// popup, move or update lays it out at a new place or size.
		if(changed){
			int tvTitleLeft = 8;
			int tvTitleTop = 2;
			// Offsets are relative to this view, so r-l is its width; the title and content stop
			// 50 px short of the right edge, leaving room for the button.
			int tvTitleRight = r - l - 50;
			int tvTitleBottom = (int) (tvTitleTop+mPreDefinedTitleHeight);
			mTVTitle.layout(tvTitleLeft, tvTitleTop, tvTitleRight, tvTitleBottom);
			
			int tvContentLeft = 8;
			int tvContentTop = tvTitleBottom;
			int tvContentRight = r - l - 50;
			int tvContentBottom = b - t - 17;
			mTVContent.layout(tvContentLeft, tvContentTop, tvContentRight, tvContentBottom);
			
			// 关闭按钮的位置
			int btnCloseLeft = r - l - 58;
			// The button spans from 58 to 8 px left of the right edge and runs down to the same
			// 17-px bottom margin as the content.
			int btnCloseRight = r - l - 8;
			int btnCloseTop = 2;
			int btnCloseBottom = b - t - 17;
			buttonClose.layout(btnCloseLeft, btnCloseTop, btnCloseRight,
					btnCloseBottom);
		}
	}

	/**
	 * 显示。
	 * @param pLocation 地理位置，参见{@link GeoPoint}。
	 */
	public void popup(GeoPoint pLocation) {		
		if (pLocation == null) {
			throw new NullPointerException("地理位置无效！");
		}
		location = pLocation;
		// A null projection result is treated as an error rather than leaving the popup at a stale
		// place.
		Point pt = projection.toPixels(location, null);
		if (pt == null) {
			throw new NullPointerException("屏幕位置无效！");
		}
		int halfWidth = preDefinedWidth / 2;
		int height = preDefinedHeight;
		// Example: point (300, 400), width 189 and height 78 give the box (206, 322) to (394,
		// 400), bottom-centre on the point.
		layout( (pt.x - halfWidth),  (pt.y - height), (pt.x + halfWidth),  pt.y);
		setVisibility(VISIBLE);
	}

	/**
	 * 移动视图。
	 * @param pLocation 位置，参见{@link GeoPoint}。
	 */
	public void move(GeoPoint pLocation) {
		if (pLocation == null) {
			throw new NullPointerException("地理位置无效！");
		}
		location = pLocation;
		Point pt = projection.toPixels(location, null);
		if (pt == null) {
			throw new NullPointerException("屏幕位置无效！");
		}
		int halfWidth = preDefinedWidth / 2;
		int height = preDefinedHeight;
		// Same placement as popup, but visibility is left as it is.
		layout(pt.x - halfWidth, pt.y - height, pt.x + halfWidth, pt.y);
	}

	/**
	 * 更新视图。
	 */
	public void update() {
		// Only a visible popup is moved, to the last location given to popup or move, for example
		// after the map view changed.
		if (getVisibility() == View.VISIBLE) {
			Point pt = projection.toPixels(location, null);
			if (pt == null) {
				throw new NullPointerException("屏幕位置无效！");
			}
			int halfWidth = preDefinedWidth / 2;
			int height = preDefinedHeight;
			layout(pt.x - halfWidth, pt.y - height, pt.x + halfWidth, pt.y);
		}
	}

	/**
	 * 关闭并隐藏直到下次调用{@link #popup(GeoPoint)}。
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 得到项目标识。
	 * @return 项目标识。
	 */
	public int getItemIdentity() {
		return itemIdentity;
	}

	/**
	 * 设置项目标识。
	 * @param identity 项目标识。
	 */
	public void setItemIdentity(int identity) {
		itemIdentity = identity;
	}

	/**
	 * 得到视图的屏幕坐标。
	 */
	public Point getPixelLocation(){
		// Returns the bottom-centre anchor that popup, move and update placed on the location.
		int x=(getLeft()+getRight())/2;
		int y=getBottom();
		return new Point(x,y);
	}
}
