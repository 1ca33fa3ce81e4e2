/*
 * A mapsforge OverlayItem extended with label paints, a highlight drawable, hint-state flags, and
 * its own lists of move, update and visibility listeners. Setting the point, title or snippet
 * updates OverlayItem first and then notifies listeners, with hashCode() as the identity.
 * Visibility has two layers: visible is the requested state and factVisible is the applied state.
 * Only changes to factVisible are announced, and only once an index is set.
 */
package com.selrifen.android.gps;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Vector;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.OverlayItem;

/**
 * 
 * @class LabeledItem
 * LabeledItem 对象的功能是标注项。
 * 能够独立表达地理位置信息具体含义的对象
 * 是组成标注的基本单元，也是地图上最小的独立显示单位。
 * 这个类继承于OverlayItem。
 *
 */
public class LabeledItem extends OverlayItem {
	private Paint labelPaint = null;
	private Paint labelBackPaint = null;
	private Drawable highlightSymbol = null;

	private Vector<MoveItemHintListener> moveItemHintListeners = null;
	private Vector<UpdateItemHintListener> updateItemHintListeners = null;
	private Vector<VisibilityChangingListener> itemVisibilityChangingListeners = null;
	
	/**
	 * Stays -1 until setIndex is called; while it is negative, no visibility event fires.
	 */
	private int index = -1;
	/**
	 * setFactVisible changes factVisible alone, so calling setVisible(true) and then
	 * setFactVisible(false) leaves visible true and factVisible false.
	 */
	private boolean visible = true;
	private boolean factVisible = true;
	
	/**
	 * Only stored and returned; nothing in this class acts on it.
	 */
	private boolean isGeneralizing = false;
	
	//是否显示了提示
	protected boolean mTitleShowing = false;
	//是否正在隐藏提示
	private boolean mHintHiding = false;

	public LabeledItem(GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		
		moveItemHintListeners = new Vector<MoveItemHintListener>();
		updateItemHintListeners = new Vector<UpdateItemHintListener>();
		itemVisibilityChangingListeners = new Vector<VisibilityChangingListener>();
	}

	public boolean isGeneralizing() {
		return isGeneralizing;
	}

	public void setGeneralizing(boolean isGeneralizing) {
		this.isGeneralizing = isGeneralizing;
	}
	
	public boolean getVisible() {
		return visible;
	}

	public boolean getFactVisible() {
		return factVisible;
	}
	
	public void setVisible(boolean visible) {
		//更新visible
		this.visible = visible;
		//更新factVisible
		setFactVisible(visible);
	}
	
	public void setFactVisible(boolean factVisible) {
		// Setting the current value again fires nothing. With index 3, changing factVisible from
		// true to false fires one event with (3, false).
		if (factVisible != this.factVisible) {
			this.factVisible = factVisible;
			//激活可见性变更事件
			if (index >= 0) {
				activateVisibilityChangingEvent(index, this.factVisible);
			}
		}
	}
	
	/**
	 * 设置显示了提示
	 */
	public void setTitleShowing(boolean titleShowing){
		mTitleShowing = titleShowing;
	}
	
	/**
	 * 是否显示了提示
	 */
	public boolean isTitleShowing(){
		return mTitleShowing;
	}
	
	/**
	 * 设置是否正在隐藏提示
	 */
	public void setHintHiding(boolean hintHiding){
		mHintHiding = hintHiding;
	}
	
	/**
	 * 是否正在隐藏提示
	 */
	public boolean isHintHiding(){
		return mHintHiding;
	}

	public synchronized Paint getLabelPaint() {
		return labelPaint;
	}

	public synchronized void setLabelPaint(Paint labelPaint) {
		this.labelPaint = labelPaint;
	}

	public synchronized Paint getLabelBackPaint() {
		return labelBackPaint;
	}

	public synchronized void setLabelBackPaint(Paint labelBackPaint) {
		this.labelBackPaint = labelBackPaint;
	}
	
	public Drawable getHighlightSymbol() {
		return highlightSymbol;
	}

	public void setHighlightSymbol(Drawable highlightSymbol) {
		this.highlightSymbol = highlightSymbol;
	}
	
	public synchronized void addMoveItemHintListener(MoveItemHintListener e) {
		moveItemHintListeners.add(e);
	}
	
	public synchronized void addUpdateItemHintListener(UpdateItemHintListener e) {
		updateItemHintListeners.add(e);
	}
	
	public synchronized void addVisibilityChangingListener(VisibilityChangingListener e) {
		itemVisibilityChangingListeners.add(e);
	}
	
	/**
	 * Builds a new UpdateItemHintEvent for each listener, all with the same arguments.
	 */
	public synchronized void activateUpdateItemHintEvent(int itemIdentity, String hintTitle, String hintText) {
		if (updateItemHintListeners == null) {
			return;
		}
		
		if (updateItemHintListeners.size() > 0) {
			for (UpdateItemHintListener listener : updateItemHintListeners) {
				if (listener != null) {
					listener.onUpdate(new UpdateItemHintEvent(itemIdentity, hintTitle, hintText));
				}
			}
		}
	}
	
	public synchronized void activateMoveItemHintEvent(int itemIdentity, GeoPoint geoPoint) {
		if (moveItemHintListeners == null) {
			return;
		}
		
		if (moveItemHintListeners.size() > 0) {
			for (MoveItemHintListener listener : moveItemHintListeners) {
				if (listener != null) {
					listener.onMove(new MoveItemHintEvent(itemIdentity, geoPoint));
				}
			}
		}
	}
	
	/**
	 * When called directly, it fires even if nothing changed, unlike setFactVisible.
	 */
	public synchronized void activateVisibilityChangingEvent(int itemIndex, boolean visible) {
		if (itemVisibilityChangingListeners == null) {
			return;
		}
		
		if (itemVisibilityChangingListeners.size() > 0) {
			for (VisibilityChangingListener listener : itemVisibilityChangingListeners) {
				if (listener != null) {
					listener.onChanging(new VisibilityChangingEvent(itemIndex, visible));
				}
			}
		}
	}
	
	/**
	 * Only a BitmapDrawable marker is affected; a null marker or any other type is left as it is.
	 */
	public void matchDensity(int density) {
		Drawable drawable = this.getMarker();
		
		if ((drawable != null) && (drawable instanceof BitmapDrawable)) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
			bitmapDrawable.setTargetDensity(density);
		}
	}
	
	/**
	 * Listeners run while this item's lock is held, after OverlayItem has stored the point.
	 */
	@Override
	public synchronized void setPoint(GeoPoint geoPoint) {
		super.setPoint(geoPoint);
		activateMoveItemHintEvent(this.hashCode(), geoPoint);
	}
	
	@Override
	public synchronized void setTitle(String title) {
		// Reads the title and snippet back after the update, so listeners get both current strings
		// even when only one changed.
		super.setTitle(title);
		activateUpdateItemHintEvent(this.hashCode(), this.title, this.snippet);
	}
	
	@Override
	public synchronized void setSnippet(String snippet) {
		super.setSnippet(snippet);
		activateUpdateItemHintEvent(this.hashCode(), this.title, this.snippet);
	}
	
	/**
	 * Package-private: only code in this package can assign the index that enables visibility
	 * events.
	 */
	synchronized void setIndex(int index) {
		this.index = index;
	}
}
