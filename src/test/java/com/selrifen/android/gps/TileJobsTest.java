package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
 * 任务3：底图瓦片（GoogleMapsLayer、CWTMapLayer）。本地服务器充当 http 代理，应答纯色瓦片。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TileJobsTest {
	private static final int TILE_COLOR = 0xFF3366CC;
	private static final String GOOGLE = "http://mt0.google.com/vt/v=w2.92&hl=zh-CN&z=%1$d&x=%2$d&y=%3$d";
	private static final String CWT = "http://203.0.113.18/mapproxy/neusoftajaxmap?pwd=YOUR_PASSWORD&serviceid=YOUR_SERVICE_ID"
			+ "&maptype=mobile_grid_cn&x=%2$d&y=%3$d&zoom=%4$d&id=300000";

	private HttpServer mServer;
	private final List<String> mAsked = Collections.synchronizedList(new ArrayList<String>());
	private String mProxyPort;

	@Before
	public void startTileServer() throws Exception {
		Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		tile.eraseColor(TILE_COLOR);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tile.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			mAsked.add(exchange.getRequestURI().toString());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		mServer.start();
		mProxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
	}

	@After
	public void stopTileServer() {
		System.setProperty("http.proxyPort", mProxyPort);
		mServer.stop(0);
	}

	/** 按地图的中心、级别和大小算出可见瓦片（256 像素 Web 墨卡托）的 URL */
	private static Set<String> visibleTileUrls(GPSMap map, String format, int maxZoom) {
		int zoom = map.getZoomLevel();
		double size = 256.0 * (1 << zoom);
		double sinLat = Math.sin(Math.toRadians(map.getMapCenter().getLatitude()));
		double left = (map.getMapCenter().getLongitude() + 180) / 360 * size - map.getWidth() / 2;
		double top = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size - map.getHeight() / 2;
		Set<String> urls = new TreeSet<String>();
		for (long y = (long) Math.floor(top / 256); y <= (long) Math.floor((top + map.getHeight()) / 256); y++) {
			for (long x = (long) Math.floor(left / 256); x <= (long) Math.floor((left + map.getWidth()) / 256); x++) {
				urls.add(String.format(format, zoom, x, y, maxZoom - zoom));
			}
		}
		return urls;
	}

	/** 画地图（触发下载），等下载线程取完瓦片，再执行主线程消息；返回问到的 URL */
	private Set<String> drawAndAwaitTiles(GPSMap map, String threadName, int expected) throws InterruptedException {
		mAsked.clear();
		MapHost.draw(map);
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline && !(mAsked.size() >= expected && downloaderIdle(threadName))) {
			Thread.sleep(20);
		}
		MapHost.idle();
		return new TreeSet<String>(mAsked);
	}

	/** 下载线程都在队列上等待新瓦片（已取完） */
	private static boolean downloaderIdle(String threadName) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals(threadName)) {
				StackTraceElement[] stack = thread.getStackTrace();
				boolean waiting = false;
				for (StackTraceElement element : stack) {
					waiting |= element.getMethodName().equals("take");
				}
				if (!waiting) {
					return false;
				}
			}
		}
		return true;
	}

	/** 按地图内置缩放按钮中的“放大” */
	private static void clickZoomIn(ViewGroup map) {
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i) instanceof ZoomControls) {
				map.getChildAt(i).findViewById(Resources.getSystem().getIdentifier("zoomIn", "id", "android")).performClick();
			}
		}
		MapHost.idle();
	}

	@Test
	public void googleTilesAreAskedAtTheirUrlsDrawnAndCappedAtZoom17() throws Exception {
		GPSMap map = MapHost.showMap();
		Set<String> expected = visibleTileUrls(map, GOOGLE, 17);
		assertTrue(expected.size() >= 4);
		assertEquals(expected, drawAndAwaitTiles(map, "GoogleMapTileDownload", expected.size()));
		int pixel = MapHost.draw(map).getPixel(100, 100);
		assertEquals(Integer.toHexString(pixel), TILE_COLOR, pixel);

		// 19级被限制为17级，问的是17级的瓦片
		map.setCenterAndZoom(119.3, 26.08, 19);
		assertEquals(17, map.getZoomLevel());
		expected = visibleTileUrls(map, GOOGLE, 17);
		assertEquals(expected, drawAndAwaitTiles(map, "GoogleMapTileDownload", expected.size()));
		clickZoomIn(map);
		assertEquals(17, map.getZoomLevel());
	}

	@Test
	public void cwtTilesUseReversedZoomAndZoomControlsStopAt17() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		GPSMap map = MapHost.show(activity, new GPSMap(activity, MapViewMode.CWTMAP_TILE_DOWNLOAD, 119.3, 26.08, 16));
		Set<String> expected = visibleTileUrls(map, CWT, 17);
		assertTrue(expected.iterator().next(), expected.iterator().next().contains("&zoom=1&"));
		assertEquals(expected, drawAndAwaitTiles(map, "CWTMapLayer", expected.size()));

		// 内置放大按钮：16 → 17，再按不变；瓦片为服务器的 0 级
		clickZoomIn(map);
		clickZoomIn(map);
		assertEquals(17, map.getZoomLevel());
		expected = visibleTileUrls(map, CWT, 17);
		assertEquals(expected, drawAndAwaitTiles(map, "CWTMapLayer", expected.size()));
		int pixel = MapHost.draw(map).getPixel(100, 100);
		assertEquals(Integer.toHexString(pixel), TILE_COLOR, pixel);
	}
}
