/*
 * Keeps five listener lists for item hints (show, hide, move, delete and update) and dispatches
 * each event to its own list. Registration, removal and dispatch are all synchronized on the
 * container, so another thread cannot change a list while a dispatch is running. Listeners run in
 * registration order, and null entries are skipped.
 */
package com.selrifen.android.gps;

import java.util.Vector;

/**
 * 
 * @class ItemContainer
 * ItemContainer 对象的功能是标注容纳器。
 *
 */
public abstract class ItemContainer extends Container {
	/**
	 * Vectors allow duplicates: a listener added twice is called twice per event, and remove drops
	 * only its first occurrence.
	 */
	protected Vector<ShowItemHintListener> showItemHintListeners = null;
	protected Vector<HideItemHintListener> hideItemHintListeners = null;
	protected Vector<MoveItemHintListener> moveItemHintListeners = null;
	protected Vector<DeleteItemHintListener> deleteItemHintListeners = null;
	protected Vector<UpdateItemHintListener> updateItemHintListeners = null;
	
	public ItemContainer(Adjuster adjuster) {
		super(adjuster);
		
		showItemHintListeners = new Vector<ShowItemHintListener>();
		hideItemHintListeners = new Vector<HideItemHintListener>();
		moveItemHintListeners = new Vector<MoveItemHintListener>();
		deleteItemHintListeners = new Vector<DeleteItemHintListener>();
		updateItemHintListeners = new Vector<UpdateItemHintListener>();
	}

	public synchronized void addShowItemHintListener(ShowItemHintListener e) {
		showItemHintListeners.add(e);
	}
	
	public synchronized void removeShowItemHintListener(ShowItemHintListener e) {
		showItemHintListeners.remove(e);
	}
	
	public synchronized void addHideItemHintListener(HideItemHintListener e) {
		hideItemHintListeners.add(e);
	}
	
	public synchronized void removeHideItemHintListener(HideItemHintListener e) {
		hideItemHintListeners.remove(e);
	}
	
	public synchronized void addMoveItemHintListener(MoveItemHintListener e) {
		moveItemHintListeners.add(e);
	}
	
	public synchronized void removeMoveItemHintListener(MoveItemHintListener e) {
		moveItemHintListeners.remove(e);
	}
	
	public synchronized void addDeleteItemHintListener(DeleteItemHintListener e) {
		deleteItemHintListeners.add(e);
	}
	
	public synchronized void removeDeleteItemHintListener(DeleteItemHintListener e) {
		deleteItemHintListeners.remove(e);
	}
	
	public synchronized void addUpdateItemHintListener(UpdateItemHintListener e) {
		updateItemHintListeners.add(e);
	}
	
	public synchronized void removeUpdateItemHintListener(UpdateItemHintListener e) {
		updateItemHintListeners.remove(e);
	}
	
	/**
	 * Dispatch uses a fail-fast iterator. A listener that adds or removes a listener of the same
	 * kind from inside its callback therefore throws ConcurrentModificationException, and this
	 * holds for each activate method.
	 */
	public synchronized void activateShowItemHintEvent(ShowItemHintEvent e) {
		if (showItemHintListeners == null) {
			return;
		}
		
		if (showItemHintListeners.size() > 0) {
			for (ShowItemHintListener listener : showItemHintListeners) {
				if (listener != null) {
					listener.onShow(e);
				}
			}
		}
	}
	
	/**
	 * Hide listeners take no event, so they receive nothing about which item was hidden.
	 */
	public synchronized void activateHideItemHintEvent() {
		if (hideItemHintListeners == null) {
			return;
		}
		
		if (hideItemHintListeners.size() > 0) {
			for (HideItemHintListener listener : hideItemHintListeners) {
				if (listener != null) {
					listener.onHide();
				}
			}
		}
	}
	
	public synchronized void activateMoveItemHintEvent(MoveItemHintEvent e) {
		if (moveItemHintListeners == null) {
			return;
		}
		
		if (moveItemHintListeners.size() > 0) {
			for (MoveItemHintListener listener : moveItemHintListeners) {
				if (listener != null) {
					listener.onMove(e);
				}
			}
		}
	}
	
	public synchronized void activateDeleteItemHintEvent(DeleteItemHintEvent e) {
		if (deleteItemHintListeners == null) {
			return;
		}
		
		if (deleteItemHintListeners.size() > 0) {
			for (DeleteItemHintListener listener : deleteItemHintListeners) {
				if (listener != null) {
					listener.onDelete(e);
				}
			}
		}
	}
	
	/**
	 * The same event instance reaches every listener, whereas LabeledItem builds a new event for
	 * each listener.
	 */
	public synchronized void activateUpdateItemHintEvent(UpdateItemHintEvent e) {
		if (updateItemHintListeners == null) {
			return;
		}
		
		if (updateItemHintListeners.size() > 0) {
			for (UpdateItemHintListener listener : updateItemHintListeners) {
				if (listener != null) {
					listener.onUpdate(e);
				}
			}
		}
	}
}
