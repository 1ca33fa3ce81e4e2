package org.mapsforge.android.maps;

/**
 * A TileDownloadMapGenerator implementation which uses the CWT as image source.
 */
public class CWTMapLayer extends TileDownloadMapGenerator {

	static private final String THREAD_NAME = "CWTMapLayer";
	/**
	 * First part of the URL that points to a map tile.
	 */
	private static final String URL_FIRST_PART = "http://203.0.113.18/mapproxy/neusoftajaxmap?pwd=YOUR_PASSWORD&serviceid=YOUR_SERVICE_ID&maptype=mobile_grid_cn";

	/**
	 * Last part of the URL that points to a map tile.
	 */
	private static final String URL_LAST_PART = "&id=300000";

	/**
	 * The largest zoom level which is supported by this MapGenerator.
	 */
	private static final byte ZOOM_MAX = 17;

	private final static String SERVER_HOST_NAME = "203.0.113.18";
		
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
		// URL_FIRST_PART already ends inside the query string, so every further parameter is
		// appended with a leading "&".
		imagePath.append(URL_FIRST_PART);
		imagePath.append("&x=");
		imagePath.append(tile.x);
		imagePath.append("&y=");
		imagePath.append(tile.y);
		/* the server counts zoom levels in reverse order */
		imagePath.append("&zoom=");
		// The server numbers zoom levels in reverse, so tile zoom 17 is sent as 0 and tile zoom 5
		// as 12.
		imagePath.append(ZOOM_MAX - tile.zoomLevel);
		imagePath.append(URL_LAST_PART);
	}

}
