/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 地图视图：先画可见的底图瓦片（在图层命名的线程中下载），再按顺序画叠加层，最后画子视图。
 * 拖动平移地图；点击（移动不超过触摸阈值）把点击位置依次交给最上层的叠加层，直到有图层处理。
 */
public class MapView extends ViewGroup {
	/** 内置缩放按钮的显示方式 */
	public enum ZoomControlsShowMode {
		/** 在地图下方显示放大、缩小按钮 */
		SHOW
	}

	private TileDownloadMapGenerator mMapGenerator = null;
	private Thread mTileDownloading = null;
	private final LinkedBlockingQueue<Tile> mTileQueue = new LinkedBlockingQueue<Tile>();
	private final Set<String> mTilesWaiting = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * mapsforge's memory card cache keeps tiles as files on external storage; here these settings
	 * bound and keep only the in-memory LRU map below.
	 */
	private int mMemoryCardCacheSize = 20;
	private boolean mMemoryCardCachePersistence = false;
	private final Map<String, Bitmap> mTileCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			return size() > mMemoryCardCacheSize;
		}
	};

	private GeoPoint mMapCenter = new GeoPoint(0, 0);
	private byte mZoomLevel = 0;
	private final MercatorProjection mProjection = new MercatorProjection(this);
	private final List<Overlay> mOverlays = new OverlayList();
	private ZoomControls mZoomControls = null;

	private final int mTouchSlop;
	private float mTouchDownX, mTouchDownY, mLastTouchX, mLastTouchY;
	private boolean mMapMoved = false;

	public MapView(Context context) {
		this(context, MapViewMode.GOOGLEMAPS_TILE_DOWNLOAD);
	}

	public MapView(Context context, MapViewMode mapViewMode) {
		super(context);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setMapViewMode(mapViewMode);
	}

	/**
	 * 设置底图模式，换用该模式的瓦片图层。
	 */
	public void setMapViewMode(MapViewMode mapViewMode) {
		if (mTileDownloading != null) {
			mTileDownloading.interrupt();
			mTileDownloading = null;
		}
		mTileQueue.clear();
		mTilesWaiting.clear();
		synchronized (mTileCache) {
			mTileCache.clear();
		}
		mMapGenerator = mapViewMode.createMapGenerator();
		mZoomLevel = limitZoomLevel(mZoomLevel);
		invalidate();
	}

	public void setCenter(GeoPoint geoPoint) {
		mMapCenter = geoPoint;
		invalidate();
	}

	public void setCenterAndZoom(GeoPoint geoPoint, byte zoomLevel) {
		mMapCenter = geoPoint;
		mZoomLevel = limitZoomLevel(zoomLevel);
		invalidate();
	}

	public GeoPoint getMapCenter() {
		return mMapCenter;
	}

	public byte getZoomLevel() {
		return mZoomLevel;
	}

	byte getMaxZoomLevel() {
		return mMapGenerator.getMaxZoomLevel();
	}

	private byte limitZoomLevel(int zoomLevel) {
		return (byte) Math.max(0, Math.min(zoomLevel, getMaxZoomLevel()));
	}

	public Projection getProjection() {
		return mProjection;
	}

	/**
	 * 叠加层列表，可在其他线程中修改，按顺序绘制。
	 */
	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	/**
	 * 内存中保留的瓦片数。
	 */
	public void setMemoryCardCacheSize(int size) {
		mMemoryCardCacheSize = size;
	}

	/**
	 * 视图离开窗口后是否保留已下载的瓦片。
	 */
	public void setMemoryCardCachePersistence(boolean persistence) {
		mMemoryCardCachePersistence = persistence;
	}

	public void setBuiltInZoomControls(ZoomControlsShowMode showMode) {
		if (showMode == ZoomControlsShowMode.SHOW && mZoomControls == null) {
			mZoomControls = new ZoomControls(getContext());
			mZoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					zoom((byte) 1, 1);
				}
			});
			mZoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					zoom((byte) -1, 1);
				}
			});
			addView(mZoomControls);
		}
	}

	/**
	 * 在图层支持的级别范围内缩放；级别改变时返回 true。
	 */
	protected boolean zoom(byte zoomLevelDiff, float zoomStart) {
		// zoomStart is ignored and the level changes at once, where mapsforge animates the zoom.
		byte zoomLevel = limitZoomLevel(mZoomLevel + zoomLevelDiff);
		if (zoomLevel == mZoomLevel) {
			return false;
		}
		mZoomLevel = zoomLevel;
		invalidate();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 只摆放自己的缩放按钮，其余子视图保持调用者给定的位置。
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mZoomControls != null) {
			int width = mZoomControls.getMeasuredWidth();
			int height = mZoomControls.getMeasuredHeight();
			int left = (r - l - width) / 2;
			mZoomControls.layout(left, b - t - height, left + width, b - t);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!mMemoryCardCachePersistence) {
			synchronized (mTileCache) {
				mTileCache.clear();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double leftX = mProjection.getLeftPixelX();
		double topY = mProjection.getTopPixelY();
		int tileSize = MercatorProjection.TILE_SIZE;
		long maxTile = (1L << mZoomLevel) - 1;
		for (long y = Math.max(0, (long) Math.floor(topY / tileSize)); y <= Math.min(maxTile, (long) Math.floor((topY + getHeight()) / tileSize)); y++) {
			for (long x = Math.max(0, (long) Math.floor(leftX / tileSize)); x <= Math.min(maxTile, (long) Math.floor((leftX + getWidth()) / tileSize)); x++) {
				Tile tile = new Tile(x, y, mZoomLevel);
				String key = mZoomLevel + "/" + x + "/" + y;
				Bitmap bitmap;
				synchronized (mTileCache) {
					bitmap = mTileCache.get(key);
				}
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, Math.round(x * tileSize - leftX), Math.round(y * tileSize - topY), null);
				} else if (mTilesWaiting.add(key)) {
					mTileQueue.offer(tile);
					startTileDownloading();
				}
			}
		}

		// Overlays draw straight onto this canvas in onDraw, whereas each mapsforge Overlay is a
		// thread drawing into its own bitmap.
		Point drawPosition = new Point((int) Math.round(leftX), (int) Math.round(topY));
		for (Overlay overlay : mOverlays) {
			if (overlay != null) {
				overlay.drawOverlayBitmap(canvas, drawPosition, mProjection, mZoomLevel);
			}
		}
	}

	private void startTileDownloading() {
		if (mTileDownloading != null) {
			return;
		}
		final TileDownloadMapGenerator generator = mMapGenerator;
		mTileDownloading = new Thread(generator.getThreadName()) {
			@Override
			public void run() {
				while (!isInterrupted()) {
					Tile tile;
					try {
						tile = mTileQueue.take();
					} catch (InterruptedException e) {
						return;
					}
					String key = tile.zoomLevel + "/" + tile.x + "/" + tile.y;
					try {
						Bitmap bitmap = generator.downloadTile(tile);
						if (bitmap != null && generator == mMapGenerator) {
							synchronized (mTileCache) {
								mTileCache.put(key, bitmap);
							}
							postInvalidate();
						}
					} catch (IOException e) {
						Log.w("MapView", "瓦片下载失败：" + e.getMessage());
					}
					mTilesWaiting.remove(key);
				}
			}
		};
		mTileDownloading.setDaemon(true);
		mTileDownloading.start();
	}

	/**
	 * Only one-finger drag and tap are handled; mapsforge's MapView also zooms by pinching.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mTouchDownX = mLastTouchX = x;
				mTouchDownY = mLastTouchY = y;
				mMapMoved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mMapMoved || Math.abs(x - mTouchDownX) > mTouchSlop || Math.abs(y - mTouchDownY) > mTouchSlop) {
					// 拖动：地图中心向相反方向移动
					mMapMoved = true;
					mMapCenter = MercatorProjection.pixelsToGeoPoint(
							MercatorProjection.longitudeToPixelX(mMapCenter.getLongitude(), mZoomLevel) - (x - mLastTouchX),
							MercatorProjection.latitudeToPixelY(mMapCenter.getLatitude(), mZoomLevel) - (y - mLastTouchY), mZoomLevel);
					mLastTouchX = x;
					mLastTouchY = y;
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!mMapMoved) {
					GeoPoint tapPoint = mProjection.fromPixels(Math.round(x), Math.round(y));
					Overlay[] overlays = mOverlays.toArray(new Overlay[0]);
					for (int i = overlays.length - 1; i >= 0; i--) {
						if (overlays[i] != null && overlays[i].onTap(tapPoint, this)) {
							break;
						}
					}
				}
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * 叠加层列表：加入的图层记住显示它的地图，以便请求重绘。
	 */
	private class OverlayList extends CopyOnWriteArrayList<Overlay> {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean add(Overlay overlay) {
			overlay.mMapView = MapView.this;
			return super.add(overlay);
		}

		@Override
		public void add(int index, Overlay overlay) {
			overlay.mMapView = MapView.this;
			super.add(index, overlay);
		}

		@Override
		public boolean addAll(Collection<? extends Overlay> overlays) {
			for (Overlay overlay : overlays) {
				overlay.mMapView = MapView.this;
			}
			return super.addAll(overlays);
		}
	}
}
