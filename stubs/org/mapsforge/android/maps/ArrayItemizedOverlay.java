/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 按加入顺序保存各项的点图层（后加入的画在上面）。
 */
public class ArrayItemizedOverlay extends ItemizedOverlay {
	private final List<OverlayItem> mOverlayItems = new ArrayList<OverlayItem>();

	/**
	 * The context is ignored and taps on items do nothing here. mapsforge uses it to show a dialog
	 * for the tapped item.
	 */
	public ArrayItemizedOverlay(Drawable defaultMarker, Context context) {
		super(defaultMarker);
	}

	public void addItem(OverlayItem overlayItem) {
		synchronized (mOverlayItems) {
			mOverlayItems.add(overlayItem);
		}
		requestRedraw();
	}

	public void removeItem(OverlayItem overlayItem) {
		synchronized (mOverlayItems) {
			mOverlayItems.remove(overlayItem);
		}
		requestRedraw();
	}

	public void clear() {
		synchronized (mOverlayItems) {
			mOverlayItems.clear();
		}
		requestRedraw();
	}

	public void moveItemToFirst(OverlayItem overlayItem) {
		synchronized (mOverlayItems) {
			if (mOverlayItems.remove(overlayItem)) {
				mOverlayItems.add(0, overlayItem);
			}
		}
		requestRedraw();
	}

	public void moveItemToLast(OverlayItem overlayItem) {
		synchronized (mOverlayItems) {
			if (mOverlayItems.remove(overlayItem)) {
				mOverlayItems.add(overlayItem);
			}
		}
		requestRedraw();
	}

	@Override
	protected OverlayItem createItem(int index) {
		synchronized (mOverlayItems) {
			return index < mOverlayItems.size() ? mOverlayItems.get(index) : null;
		}
	}

	@Override
	public int size() {
		synchronized (mOverlayItems) {
			return mOverlayItems.size();
		}
	}
}
