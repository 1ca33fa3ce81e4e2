/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

/**
 * 地图底图模式。
 */
public enum MapViewMode {
	/** 谷歌瓦片，由 GoogleMapsLayer 下载 */
	GOOGLEMAPS_TILE_DOWNLOAD,
	/** CWT 瓦片，由 CWTMapLayer 下载 */
	CWTMAP_TILE_DOWNLOAD;

	TileDownloadMapGenerator createMapGenerator() {
		return this == CWTMAP_TILE_DOWNLOAD ? new CWTMapLayer() : new GoogleMapsLayer();
	}
}
