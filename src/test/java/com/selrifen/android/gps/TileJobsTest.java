/*
 * Tests tile download in both tile modes against a local HttpServer used as the http proxy.
 * startTileServer points the http.proxyPort property at it. The server answers every request with
 * one solid 256 x 256 PNG and records each requested URI. assertVisibleTilesAsked works out which
 * tiles the current centre, zoom and size cover. It then draws the map to start downloading, waits
 * for the download thread to drain its queue, and compares the recorded URIs with the expected
 * ones. stopTileServer restores the property and stops the server after each test.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ZoomControls;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.MapViewMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务3：底图瓦片（GoogleMapsLayer、CWTMapLayer）。本地服务器充当 http 代理，应答纯色瓦片并记下问到的 URL。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileJobsTest {
	private static final int TILE_COLOR = 0xFF3366CC;
	/**
	 * Format arguments are %1$d zoom, %2$d tile x, %3$d tile y; this format leaves %4$d unused.
	 */
	private static final String GOOGLE = "http://mt0.google.com/vt/v=w2.92&hl=zh-CN&z=%1$d&x=%2$d&y=%3$d";
	/**
	 * This format takes %4$d, the reversed zoom 17 - zoom, instead of %1$d.
	 */
	private static final String CWT = "http://203.0.113.18/mapproxy/neusoftajaxmap?pwd=YOUR_PASSWORD&serviceid=YOUR_SERVICE_ID"
			+ "&maptype=mobile_grid_cn&x=%2$d&y=%3$d&zoom=%4$d&id=300000";

	private HttpServer mServer;
	private final Set<String> mAsked = new TreeSet<String>();
	/**
	 * The proxy port in force before the test, put back in stopTileServer.
	 */
	private final String mProxyPort = System.getProperty("http.proxyPort");

	@Before
	public void startTileServer() throws Exception {
		Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		tile.eraseColor(TILE_COLOR);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tile.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 lets the system pick a free port, read back from getAddress for the proxy
		// property.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			// Requests are recorded under the mAsked lock, which the final comparison also takes.
			synchronized (mAsked) {
				mAsked.add(exchange.getRequestURI().toString());
			}
			exchange.sendResponseHeaders(200, png.size());
			png.writeTo(exchange.getResponseBody());
			exchange.close();
		});
		mServer.start();
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	@After
	public void stopTileServer() {
		System.setProperty("http.proxyPort", mProxyPort);
		mServer.stop(0);
	}

	/** 画地图（触发下载），等问完可见瓦片（按中心、级别、大小算出的 256 像素瓦片）、下载线程回到队列上等待，再比较 URL */
	private void assertVisibleTilesAsked(GPSMap map, String format, String threadName) throws InterruptedException {
		int zoom = map.getZoomLevel();
		Point center = map.getProjection().toPoint(map.getMapCenter(), null, (byte) zoom);
		int left = center.x - map.getWidth() / 2, top = center.y - map.getHeight() / 2;
		Set<String> expected = new TreeSet<String>();
		// Tile indexes run from the top-left pixel divided by 256 to the bottom-right one,
		// inclusive; e.g. left 1000 and width 320 give x from 3 to 1320 / 256 = 5, three columns.
		for (int y = top / 256; y <= (top + map.getHeight()) / 256; y++) {
			for (int x = left / 256; x <= (left + map.getWidth()) / 256; x++) {
				expected.add(String.format(format, zoom, x, y, 17 - zoom));
			}
		}
		// Cleared so only requests for this draw are compared.
		mAsked.clear();
		MapHost.draw(map);
		// Polls every 20 ms for up to 20 s; done once enough URIs have arrived and every thread
		// with the given name sits in a take() call, i.e. waits on an empty queue.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			boolean idle = mAsked.size() >= expected.size();
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				idle &= !thread.getName().equals(threadName) || Arrays.toString(thread.getStackTrace()).contains(".take(");
			}
			if (idle) {
				break;
			}
		}
		MapHost.idle();
		// At least four expected tiles, so the check covers more than one tile.
		assertTrue(expected.size() >= 4);
		synchronized (mAsked) {
			assertEquals(expected, mAsked);
		}
	}

	@Test
	public void googleTilesAreAskedAtTheirUrlsDrawnAndCappedAtZoom17() throws Exception {
		GPSMap map = MapHost.showMap();
		assertVisibleTilesAsked(map, GOOGLE, "GoogleMapTileDownload");
		// The pixel at (100, 100) must be the tile colour, so the downloaded PNG was decoded and
		// drawn.
		assertEquals(TILE_COLOR, MapHost.draw(map).getPixel(100, 100));

		// 19级被限制为17级，问的是17级的瓦片
		map.setCenterAndZoom(119.3, 26.08, 19);
		assertEquals(17, map.getZoomLevel());
		assertVisibleTilesAsked(map, GOOGLE, "GoogleMapTileDownload");
	}

	@Test
	public void cwtTilesUseReversedZoomAndZoomControlsStopAt17() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		GPSMap map = MapHost.show(activity, new GPSMap(activity, MapViewMode.CWTMAP_TILE_DOWNLOAD, 119.3, 26.08, 16));
		// 内置放大按钮按两次：16 → 17 后不再放大；17级是服务器的0级
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ZoomControls) {
				for (int click = 0; click < 2; click++) {
					// Finds the zoom-in button inside ZoomControls by the platform id zoomIn and
					// clicks it twice: 16 to 17, then no change at the cap.
					map.getChildAt(i).findViewById(Resources.getSystem().getIdentifier("zoomIn", "id", "android")).performClick();
				}
			}
		}
		MapHost.idle();
		assertEquals(17, map.getZoomLevel());
		// At 17 the CWT URL carries zoom=0, since %4$d is 17 - 17.
		assertVisibleTilesAsked(map, CWT, "CWTMapLayer");
	}
}
