/*
 * ArrayWayOverlay that also keeps a list of VisibilityWay objects and lets each way's visibility
 * flag decide whether the base overlay draws it. addWay registers the way, listens for its
 * visibility events and assigns its index. removeWay resets the index, which stops those events
 * from redrawing the way.
 */
package com.selrifen.android.gps;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.android.maps.ArrayWayOverlay;
import org.mapsforge.android.maps.OverlayWay;

/**
 * 可见线覆盖物
 * 
 *
 */
public class VisibilityWaysOverlay extends ArrayWayOverlay {

	/**
	 * 可见线集合
	 */
	private List<VisibilityWay> visibilityWays = null;

	/**
	 * 构造函数
	 */
	public VisibilityWaysOverlay(Paint defaultPaintFill, Paint defaultPaintOutline) {
		super(defaultPaintFill, defaultPaintOutline);

		this.visibilityWays = new ArrayList<VisibilityWay>();
	}

	/**
	 * 添加线
	 * @param visibilityWay 待添加的可见线 
	 * @throws NullPointerException
	 */
	public void addWay(VisibilityWay visibilityWay){
		if(visibilityWay == null)
			throw new NullPointerException("要添加的线（可见性可控）无效！");
		// An invisible way is registered but not drawn; a later setVisible(true) draws it through
		// the listener below.
		if(visibilityWay.getVisible()){
			super.addWay(visibilityWay);
		}

		synchronized (this.visibilityWays) {
			this.visibilityWays.add(visibilityWay);
			visibilityWay.addVisibilityChangingListener(new VisibilityChangingListener() {
				@Override
				public void onChanging(VisibilityChangingEvent e) {
					if(e == null)
						throw new NullPointerException("线可见性更改事件无效！");
					int wayIndex = e.getIndex();
					if(wayIndex >= 0){
						// 按 OverlayWay 调用基类方法，只改变显示，不改动可见线集合
						if(e.getVisible())
							addWay((OverlayWay) visibilityWay);
						else
							removeWay((OverlayWay) visibilityWay);
					}
				}});
			// The index is the way's list position at registration, e.g. the third way added gets
			// 2; the listener only checks that it is non-negative.
			visibilityWay.setIndex(this.visibilityWays.size() - 1);
		}
	}

	/**
	 * 移除线
	 * @param visibilityWay 待移除的可见线 
	 */
	public void removeWay(VisibilityWay visibilityWay){
		super.removeWay(visibilityWay);

		synchronized (this.visibilityWays) {
			this.visibilityWays.remove(visibilityWay);
		}
		visibilityWay.setIndex(-1);	//已移除：可见性再变化时不再显示
	}
}
