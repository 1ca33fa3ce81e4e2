/*
 * Builds Google map tile URLs for the tile download base class, which also reads the zoom limit,
 * host name and thread name from here.
 */
package org.mapsforge.android.maps;

class GoogleMapsLayer extends
		TileDownloadMapGenerator {

	private static final byte ZOOM_MAX = 17;
	/**
	 * First part of the URL that points to a map tile.
	 */
	private static final String URL_FIRST_PART = "http://mt0.google.com/vt/v=w2.92&hl=zh-CN&";

	@Override
	byte getMaxZoomLevel() {
		return ZOOM_MAX;
	}

	@Override
	String getServerHostName() {
		return SERVER_HOST_NAME;
	}

	@Override
	String getThreadName() {
		return THREAD_NAME;
	}

	@Override
	void getTilePath(Tile tile, StringBuilder imagePath) {
		// Zoom is sent unchanged, e.g. zoom 12, x 3370, y 1552 appends z=12&x=3370&y=1552 after
		// the fixed prefix.
		imagePath.append(URL_FIRST_PART);
		imagePath.append("z=");
		imagePath.append(tile.zoomLevel);
		imagePath.append("&x=");
		imagePath.append(tile.x);
		imagePath.append("&y=");
		imagePath.append(tile.y);
	}

	private final static String SERVER_HOST_NAME = "mt0.google.com";
	private static final String THREAD_NAME = "GoogleMapTileDownload";

}
