/*
 * Map overlay that keeps an ordered list of labeled items beside the parent's own item store,
 * draws each one as an optional highlight, a marker and a text label on a filled background, and
 * turns taps into show or hide hint events. Add, remove and move calls change both the parent and
 * labeledItems, because the draw and tap code resolve labeledItems indices through the parent.
 * drawOverlayBitmap fills one index buffer with the items it handled and then swaps it, under the
 * labeledItems lock, with the buffer that onTap reads. Update and move events from each item are
 * re-fired to this overlay's own listeners, and a tap on an item sets a flag that callers read and
 * reset.
 */
package com.selrifen.android.gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.mapsforge.android.maps.ArrayItemizedOverlay;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.MapView;
import org.mapsforge.android.maps.OverlayItem;
import org.mapsforge.android.maps.Projection;

public class LabeledItemsOverlay extends ArrayItemizedOverlay {
	/**
	 * Starting size of the two index buffers; they grow past it as needed.
	 */
	private static final int ARRAY_LIST_INITIAL_CAPACITY = 8;

	private Paint defaultLabelPaint = null;
	private Paint defaultLabelBackPaint = null;
	/**
	 * Used when an item has no marker of its own, both for drawing and for tap hit-testing; its
	 * bounds are offsets from the item's anchor point.
	 */
	private Drawable defaultMarkerSymbol = null;
	/**
	 * Guarded by its own monitor: the draw pass, the tap test and the list changes lock it, while
	 * listener registration and event dispatch lock the overlay itself.
	 */
	private List<LabeledItem> labeledItems = null;
	private Vector<ShowItemHintListener> showItemHintListeners = null;
	private Vector<HideItemHintListener> hideItemHintListeners = null;
	private Vector<MoveItemHintListener> moveItemHintListeners = null;
	private Vector<DeleteItemHintListener> deleteItemHintListeners = null;
	private Vector<UpdateItemHintListener> updateItemHintListeners = null;
	/**
	 * Set by each item tap and cleared only by initialTapped, so callers can tell whether a tap
	 * hit an item.
	 */
	private boolean tapped = false;
	/**
	 * Indices into labeledItems of the items handled by the last finished draw pass, in draw
	 * order; onTap reads it.
	 */
	private ArrayList<Integer> visibleItems = null;
	/**
	 * Buffer that the running draw pass fills, swapped with visibleItems at the end so onTap does
	 * not see a half-filled list.
	 */
	private ArrayList<Integer> visibleItemsRedraw = null;
	/**
	 * Holds a reference only during the swap.
	 */
	private ArrayList<Integer> visibleItemsTemp = null;

	public LabeledItemsOverlay(Context context,
			Drawable initDefaultMarkerSymbol, Paint initDefaultLabelPaint,
			Paint initDefaultLabelBackPaint) {
		super(initDefaultMarkerSymbol, context);

		this.labeledItems = new ArrayList<LabeledItem>();
		this.showItemHintListeners = new Vector<ShowItemHintListener>();
		this.hideItemHintListeners = new Vector<HideItemHintListener>();
		this.moveItemHintListeners = new Vector<MoveItemHintListener>();
		this.deleteItemHintListeners = new Vector<DeleteItemHintListener>();
		this.updateItemHintListeners = new Vector<UpdateItemHintListener>();

		this.defaultMarkerSymbol = initDefaultMarkerSymbol;
		this.defaultLabelPaint = initDefaultLabelPaint;
		this.defaultLabelBackPaint = initDefaultLabelBackPaint;

		this.visibleItems = new ArrayList<Integer>(ARRAY_LIST_INITIAL_CAPACITY);
		this.visibleItemsRedraw = new ArrayList<Integer>(
				ARRAY_LIST_INITIAL_CAPACITY);
	}

	public boolean isTapped() {
		return this.tapped;
	}

	/**
	 * Resets the flag set by onTap; isTapped stays true until this is called.
	 */
	public void initialTapped() {
		this.tapped = false;
	}

	/**
	 * Wires the item's own update and move events to this overlay's listeners, so anyone
	 * registered here hears about changes to any item added this way.
	 */
	public void addItem(LabeledItem labeledItem) {
		super.addItem(labeledItem);

		if (labeledItem == null) {
			throw new NullPointerException("带标注的标记项无效！");
		}

		synchronized (this.labeledItems) {
			this.labeledItems.add(labeledItem);

			labeledItem
					.addUpdateItemHintListener(new UpdateItemHintListener() {
						@Override
						public void onUpdate(UpdateItemHintEvent e) {
							activateUpdateItemHintEvent(e);
						}
					});

			labeledItem.addMoveItemHintListener(new MoveItemHintListener() {
				@Override
				public void onMove(MoveItemHintEvent e) {
					activateMoveItemHintEvent(e);
				}
			});
		}
	}

	/**
	 * Moves the item in the parent and to index 0 of labeledItems, keeping both orders aligned;
	 * items draw in list order, so the first one ends up beneath all others.
	 */
	public void moveItemToFirst(LabeledItem labeledItem) {
		super.moveItemToFirst(labeledItem);

		if (labeledItem == null) {
			throw new NullPointerException("LabeledItem无效");
		}

		this.moveItem(labeledItem, 0);
	}

	public void moveItemToLast(LabeledItem labeledItem) {
		super.moveItemToLast(labeledItem);

		if (labeledItem == null) {
			throw new NullPointerException("LabeledItem无效");
		}

		// After removal the list is one shorter, so the old size minus one is its end: with three
		// items and this one at 0, it is removed and reinserted at index 2, the last slot.
		this.moveItem(labeledItem, labeledItems.size() - 1);
	}

	/**
	 * Does nothing when the item is already at newIdx or is not in the list; newIdx must lie
	 * between 0 and the list size before removal minus one, or add throws.
	 */
	public void moveItem(LabeledItem labeledItem, int newIdx) {
		synchronized (this.labeledItems) {
			if (this.labeledItems.indexOf(labeledItem) == newIdx) {
				return;
			}

			if (this.labeledItems.remove(labeledItem)) {
				this.labeledItems.add(newIdx, labeledItem);
			}
		}
	}

	public int getCount() {
		return this.labeledItems.size();
	}

	public List<LabeledItem> getLabeledItems() {
		return this.labeledItems;
	}

	/**
	 * A delete event, keyed by the item's hashCode, fires only when the item was actually in
	 * labeledItems.
	 */
	public void removeItem(LabeledItem labeledItem) {
		if (labeledItem == null) {
			throw new NullPointerException("带标注的标记项无效！");
		}

		super.removeItem(labeledItem);

		synchronized (this.labeledItems) {
			if (this.labeledItems.remove(labeledItem)) {
				this.activateDeleteItemHintEvent(labeledItem.hashCode());
			}
		}
	}

	@Override
	public void clear() {
		// Pops the head one at a time so that one delete event with each item's hashCode fires per
		// removed item, in list order.
		super.clear();

		synchronized (this.labeledItems) {
			if (this.labeledItems != null && this.labeledItems.size() > 0) {
				int itemSize = this.labeledItems.size();
				for (int i = 0; i < itemSize; i++) {
					LabeledItem labeledItem = this.labeledItems.remove(0);

					this.activateDeleteItemHintEvent(labeledItem.hashCode());
				}
			}
		}
	}

	/**
	 * Registration and dispatch share the overlay's monitor, so a listener list is not changed
	 * while an event is being sent.
	 */
	public synchronized void addShowItemHintListener(
			ShowItemHintListener showItemHintListener) {
		this.showItemHintListeners.add(showItemHintListener);
	}

	public synchronized void removeShowItemHintListener(
			ShowItemHintListener showItemHintListener) {
		this.showItemHintListeners.remove(showItemHintListener);
	}

	public synchronized void addHideItemHintListener(
			HideItemHintListener hideItemHintListener) {
		this.hideItemHintListeners.add(hideItemHintListener);
	}

	public synchronized void removeHideItemHintListener(
			HideItemHintListener hideItemHintListener) {
		this.hideItemHintListeners.remove(hideItemHintListener);
	}

	public synchronized void addMoveItemHintListener(
			MoveItemHintListener moveItemHintListener) {
		this.moveItemHintListeners.add(moveItemHintListener);
	}

	public synchronized void removeMoveItemHintListener(
			MoveItemHintListener moveItemHintListener) {
		this.moveItemHintListeners.remove(moveItemHintListener);
	}

	public synchronized void addDeleteItemHintListener(
			DeleteItemHintListener deleteItemHintListener) {
		this.deleteItemHintListeners.add(deleteItemHintListener);
	}

	public synchronized void removeDeleteItemHintListener(
			DeleteItemHintListener deleteItemHintListener) {
		this.deleteItemHintListeners.remove(deleteItemHintListener);
	}

	public synchronized void addUpdateItemHintListener(
			UpdateItemHintListener updateItemHintListener) {
		this.updateItemHintListeners.add(updateItemHintListener);
	}

	public synchronized void removeUpdateItemHintListener(
			UpdateItemHintListener updateItemHintListener) {
		this.updateItemHintListeners.remove(updateItemHintListener);
	}

	/**
	 * Dispatch runs on the caller's thread and skips null entries; each listener gets its own new
	 * event object.
	 */
	public synchronized void activateShowItemHintEvent(LabeledItem item) {
		if (this.showItemHintListeners != null
				&& this.showItemHintListeners.size() > 0) {
			for (ShowItemHintListener showItemHintListener : showItemHintListeners) {
				if (showItemHintListener != null) {
					showItemHintListener.onShow(new ShowItemHintEvent(item));
				}
			}
		}
	}

	public synchronized void activateHideItemHintEvent() {
		if (this.hideItemHintListeners != null
				&& this.hideItemHintListeners.size() > 0) {
			for (HideItemHintListener hideItemHintListener : hideItemHintListeners) {
				if (hideItemHintListener != null) {
					hideItemHintListener.onHide();
				}
			}
		}
	}

	public synchronized void activateMoveItemHintEvent(MoveItemHintEvent e) {
		if (this.moveItemHintListeners != null
				&& this.moveItemHintListeners.size() > 0) {
			for (MoveItemHintListener moveItemHintListener : moveItemHintListeners) {
				if (moveItemHintListener != null) {
					moveItemHintListener.onMove(e);
				}
			}
		}
	}

	/**
	 * Listeners get only the removed item's hashCode, since both callers have already taken the
	 * item out of the list.
	 */
	public synchronized void activateDeleteItemHintEvent(int itemIdentity) {
		if (this.deleteItemHintListeners != null
				&& this.deleteItemHintListeners.size() > 0) {
			for (DeleteItemHintListener deleteItemHintListener : deleteItemHintListeners) {
				if (deleteItemHintListener != null) {
					deleteItemHintListener
							.onDelete(new DeleteItemHintEvent(itemIdentity));
				}
			}
		}
	}

	public synchronized void activateUpdateItemHintEvent(UpdateItemHintEvent e) {
		if (this.updateItemHintListeners != null
				&& this.updateItemHintListeners.size() > 0) {
			for (UpdateItemHintListener updateItemHintListener : updateItemHintListeners) {
				if (updateItemHintListener != null) {
					updateItemHintListener.onUpdate(e);
				}
			}
		}
	}

	@Override
	protected void drawOverlayBitmap(Canvas canvas, Point drawPosition,
			Projection projection, byte drawZoomLevel) {
		// Cleared before filling; after the swap at the end this buffer becomes the one onTap
		// reads.
		this.visibleItemsRedraw.clear();

		synchronized (this.labeledItems) {
			int itemSize = this.labeledItems.size();
			for (int i = 0; i < itemSize; i++) {
				LabeledItem labeledItem = this.labeledItems.get(i);

				// Items that are not actually visible are neither drawn nor recorded, so they
				// cannot be tapped.
				if (!labeledItem.getFactVisible()) {
					continue;
				}

				// 计算在屏幕中的坐标
				Point currentMapPixelPos = new Point();
				GeoPoint location = labeledItem.getPoint();
				projection.toPoint(location, currentMapPixelPos, drawZoomLevel);

				// Converts map pixel coordinates to canvas coordinates by subtracting the draw
				// origin.
				int startX = currentMapPixelPos.x - drawPosition.x;
				int startY = currentMapPixelPos.y - drawPosition.y;

				Drawable highlightSymbol = labeledItem.getHighlightSymbol();
				if (highlightSymbol != null) {
					// 画焦点
					Rect highlightSymbolBounds = highlightSymbol.copyBounds();
					int pixelLocationLeft = startX + highlightSymbolBounds.left;
					int pixelLocationRight = startX
							+ highlightSymbolBounds.right;
					int pixelLocationTop = startY + highlightSymbolBounds.top;
					int pixelLocationBottom = startY
							+ highlightSymbolBounds.bottom;
					// Draws only when the shifted bounds overlap the canvas area.
					if (pixelLocationRight >= 0
							&& pixelLocationLeft <= canvas.getWidth()
							&& pixelLocationBottom >= 0
							&& pixelLocationTop <= canvas.getHeight()) {
						highlightSymbol.setBounds(pixelLocationLeft,
								pixelLocationTop, pixelLocationRight,
								pixelLocationBottom);
						highlightSymbol.draw(canvas);
						// Bounds are restored because the Drawable keeps offsets relative to the
						// anchor, may be shared by many items, and onTap reads those offsets.
						highlightSymbol.setBounds(highlightSymbolBounds);
					}
				}

				Drawable marker = labeledItem.getMarker();
				if (marker == null) {
					marker = this.defaultMarkerSymbol;
				}

				if (marker != null) {
					Rect markerBounds = marker.copyBounds();
					int markerLeft = startX + markerBounds.left;
					int markerRight = startX + markerBounds.right;
					int markerTop = startY + markerBounds.top;
					int markerBottom = startY + markerBounds.bottom;
					if (markerRight >= 0 && markerLeft <= canvas.getWidth()
							&& markerBottom >= 0
							&& markerTop <= canvas.getHeight()) {// 如果在画布当前视野区域内，就画出来
						// draw symbol
						marker.setBounds(markerLeft, markerTop, markerRight,
								markerBottom);
						marker.draw(canvas);
						marker.setBounds(markerBounds);
					}
				}

				// Items without a shown title are still recorded, so their marker stays tappable.
				if (!labeledItem.isTitleShowing()) {
					visibleItemsRedraw.add(i);
					continue;
				}

				String labeledTitle = labeledItem.getTitle();
				if (labeledTitle == null || labeledTitle.length() <= 0) {
					visibleItemsRedraw.add(i);
					continue;
				}

				// 估算标注文字的宽度（以字节为单位），用于绘制标签背景
				// 汉字等非单字节字符按1.7计，m、M按1.5，w按1.3，W按1.6，其他单字节字符按1计
				double labeledTitleByteLen = 0;
				int labeledTitleChrCount = labeledTitle.length();
				char titleCh;
				for (int k = 0; k < labeledTitleChrCount; k++) {
					titleCh = labeledTitle.charAt(k);
					// For the title "Mw" the sum is 1.5 + 1.3 = 2.8, which the background
					// rectangle below turns into round(2.8 × 7) = 20 pixels.
					if (titleCh < '\u0100') {
						if (titleCh == 'm')
							labeledTitleByteLen += 1.5;
						else if (titleCh == 'w')
							labeledTitleByteLen += 1.3;
						else if (titleCh == 'M')
							labeledTitleByteLen += 1.5;
						else if (titleCh == 'W')
							labeledTitleByteLen += 1.6;
						else
							labeledTitleByteLen += 1;
					} else
						labeledTitleByteLen += 1.7;
				}

				// 绘制标记对象
				Paint labelPaint = labeledItem.getLabelPaint();
				if (labelPaint == null)
					labelPaint = defaultLabelPaint;
				Paint labelBackPaint = labeledItem.getLabelBackPaint();
				if (labelBackPaint == null)
					labelBackPaint = defaultLabelBackPaint;
				Drawable markerSymbol = labeledItem.getMarker();
				if (markerSymbol == null)
					markerSymbol = this.defaultMarkerSymbol;

				// With no paint from either the item or the constructor, as when both defaults are
				// null, the label is skipped but the item is still recorded.
				if (labelPaint == null || labelBackPaint == null
						|| markerSymbol == null) {
					visibleItemsRedraw.add(i);
					continue;
				}

				// The label starts at the marker's right edge; y is the text baseline, half a text
				// size below the anchor, and the background rises to two pixels under one text
				// size above it: with size 20 and startY 100 it spans y 92 to 110.
				int labeledTitleSize = (int) labelPaint.getTextSize();

				Rect symbolRect = markerSymbol.getBounds();
				int x = startX + symbolRect.right;
				int y = startY + labeledTitleSize / 2;

				canvas.drawRect(
						new Rect(x, y - labeledTitleSize + 2, (int) Math
								.round(x + labeledTitleByteLen * 7), y),
						labelBackPaint);
				canvas.drawText(labeledItem.getTitle(), x, y, labelPaint);

				visibleItemsRedraw.add(i);
			}
		}

		synchronized (this.labeledItems) {	//锁不随交换而变的对象
			this.visibleItemsTemp = this.visibleItems;
			this.visibleItems = this.visibleItemsRedraw;
			this.visibleItemsRedraw = this.visibleItemsTemp;
		}
	}

	@Override
	protected boolean onTap(int index) {
		// Fires a show hint for the item the parent resolves at this index and marks the overlay
		// as tapped.
		activateShowItemHintEvent((LabeledItem) super.createItem(index));

		this.tapped = true;
		return true;
	}

	@Override
	public boolean onTap(GeoPoint geoPoint, MapView mapView) {
		final Projection projection = mapView.getProjection();
		// Tap and item positions both come from the same projection, so they share one pixel
		// space.
		Point tapPosition = projection.toPixels(geoPoint, null);
		if (tapPosition == null) {
			return false;
		}

		Point tapItemPoint = new Point();
		synchronized (this.labeledItems) {
			// Walks the last-drawn item first so that, where markers overlap, the one drawn on top
			// wins.
			for (int i = visibleItems.size() - 1; i >= 0; i--) {
				Integer itemIndex = this.visibleItems.get(i);
				OverlayItem tapOverlayItem = this.createItem(itemIndex);
				if (tapOverlayItem == null) {
					continue;
				}
				synchronized (tapOverlayItem) {
					if (tapOverlayItem.getPoint() == null) {
						continue;
					}
					tapItemPoint = projection.toPixels(
							tapOverlayItem.getPoint(), tapItemPoint);
					if (tapItemPoint == null) {
						continue;
					}
					Rect tapMarkerBounds = null;
					if (tapOverlayItem.getMarker() == null) {
						if (this.defaultMarkerSymbol == null) {
							continue;
						}
						// These anchor-relative offsets are the same ones the draw pass restores
						// after each drawing.
						tapMarkerBounds = this.defaultMarkerSymbol.getBounds();
					} else {
						tapMarkerBounds = tapOverlayItem.getMarker()
								.getBounds();
					}
					int tapLeft = tapItemPoint.x + tapMarkerBounds.left;
					int tapRight = tapItemPoint.x + tapMarkerBounds.right;
					int tapTop = tapItemPoint.y + tapMarkerBounds.top;
					int tapBottom = tapItemPoint.y + tapMarkerBounds.bottom;

					// 判断是否点到对象
					if ((tapRight >= tapPosition.x)
							&& (tapLeft <= tapPosition.x)
							&& (tapBottom >= tapPosition.y)
							&& (tapTop <= tapPosition.y)) {
						// The first hit ends the search and returns true through onTap(int).
						return onTap(itemIndex);
					} else {
						continue;
					}
				}
			}
		}

		// A tap that hits no recorded item fires a hide hint and returns false, so the tap is not
		// reported as handled.
		activateHideItemHintEvent();
		return false;
	}
}
