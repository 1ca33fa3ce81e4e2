/*
 * mapsforge 地图库（修改过的 0.2 版）的替身：无任何仓库提供该版本，此处只写本项目调用的成员。
 */
package org.mapsforge.android.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 从瓦片服务器下载底图瓦片的图层。
 */
public abstract class TileDownloadMapGenerator {
	abstract byte getMaxZoomLevel();

	abstract String getServerHostName();

	abstract String getThreadName();

	abstract void getTilePath(Tile tile, StringBuilder imagePath);

	/**
	 * 下载一个瓦片：getTilePath 构造的 URL 上的图片。
	 */
	Bitmap downloadTile(Tile tile) throws IOException {
		StringBuilder imagePath = new StringBuilder();
		getTilePath(tile, imagePath);
		InputStream inputStream = new URL(imagePath.toString()).openStream();
		try {
			return BitmapFactory.decodeStream(inputStream);
		} finally {
			inputStream.close();
		}
	}
}
