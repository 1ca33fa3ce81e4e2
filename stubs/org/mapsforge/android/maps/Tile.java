/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

/**
 * 地图瓦片（256×256 像素）的编号。
 */
public class Tile {
	/**
	 * Unlike mapsforge's Tile, this stub has no equals or hashCode, so tiles with the same numbers
	 * are not equal.
	 */
	public final long x;
	public final long y;
	public final byte zoomLevel;

	public Tile(long x, long y, byte zoomLevel) {
		this.x = x;
		this.y = y;
		this.zoomLevel = zoomLevel;
	}
}
