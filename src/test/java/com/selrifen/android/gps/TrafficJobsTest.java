package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.GeoPoint;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * 任务12：路况（showTrafficStates、clearTrafficStates、isTrafficStatesOn）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficJobsTest {

	private static String road(String id, String name, String coordinates, int speed) {
		return "<RoadStateInfo><ObjectID>" + id + "</ObjectID><RoadID>" + id + "</RoadID><RoadSubID>1</RoadSubID><RoadName>" + name
				+ "</RoadName><Coordinates>" + coordinates + "</Coordinates><AverSpeed>" + speed + "</AverSpeed></RoadStateInfo>";
	}

	/** 地图上两经度间（同一纬度）的路段中点的颜色 */
	private static int colorBetween(GPSMap map, Bitmap bitmap, double lon1, double lon2, double lat) {
		Adjuster adjuster = new Adjuster(map.getProjection());
		Point a = map.getProjection().toPixels(adjuster.Adjust(lon1, lat), null);
		Point b = map.getProjection().toPixels(adjuster.Adjust(lon2, lat), null);
		return bitmap.getPixel((a.x + b.x) / 2, (a.y + b.y) / 2);
	}

	private static boolean isColor(int pixel, int color) {
		return Color.alpha(pixel) > 100 && Math.abs(Color.red(pixel) - Color.red(color)) < 40
				&& Math.abs(Color.green(pixel) - Color.green(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
	}

	@Test
	public void roadsOfTheServiceAreDrawnInSpeedColoursAndCleared() throws Exception {
		// .NET Web 服务的应答：<string> 中是转义后的路况 XML；第一条路中间有一对无法解析的坐标
		String states = "<ArrayOfRoadStateInfo>" + road("1", "五一路", "119.295,26.075;东,北;119.305,26.075", 15)
				+ road("2", "八一七路", "119.295,26.085;119.305,26.085", 60) + "</ArrayOfRoadStateInfo>";
		final byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
				+ states.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>").getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		GPSMap map = MapHost.showMap();
		try {
			map.showTrafficStates("http://127.0.0.1:" + server.getAddress().getPort() + "/TrafficService.asmx/GetRoadStates");
		} finally {
			server.stop(0);
		}
		MapHost.idle();
		assertTrue(map.isTrafficStatesOn());
		Bitmap bitmap = MapHost.draw(map);
		int slow = colorBetween(map, bitmap, 119.295, 119.305, 26.075);
		int fast = colorBetween(map, bitmap, 119.295, 119.305, 26.085);
		assertTrue(Integer.toHexString(slow), isColor(slow, Color.RED));
		assertTrue(Integer.toHexString(fast), isColor(fast, Color.GREEN));

		map.clearTrafficStates();
		MapHost.idle();
		assertFalse(map.isTrafficStatesOn());
		assertEquals(0, Color.alpha(colorBetween(map, MapHost.draw(map), 119.295, 119.305, 26.075)));

		// 服务不可达：记录日志，不画路况
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		map.showTrafficStates("http://127.0.0.1:" + closedPort + "/TrafficService.asmx/GetRoadStates");
		assertFalse(map.isTrafficStatesOn());
		ShadowLog.LogItem log = ShadowLog.getLogsForTag("SelriFen_GPSMap").get(0);
		assertEquals(Log.ERROR, log.type);
		assertTrue(log.msg, log.msg.startsWith("显示路况信息失败"));
	}

	@Test
	public void speedColoursAndRefusedFields() {
		GPSMap map = MapHost.showMap();
		Adjuster adjuster = new Adjuster(map.getProjection());
		GeoPoint[] line = { new GeoPoint(26.08, 119.29), new GeoPoint(26.08, 119.31) };
		// 20 及以下红，40 及以下黄，40 以上绿；各画一条路
		double[] speeds = { 0, 20, 21, 40, 41 };
		int[] colors = { Color.RED, Color.RED, Color.YELLOW, Color.YELLOW, Color.GREEN };
		for (int i = 0; i < speeds.length; i++) {
			double lat = 26.080 + 0.004 * i;
			map.mTrafficStateContainer.add(new TrafficState("r" + i, "1", "1", "路" + i,
					new GeoPoint[] { adjuster.Adjust(119.295, lat), adjuster.Adjust(119.305, lat) }, speeds[i]));
		}
		MapHost.idle();
		Bitmap bitmap = MapHost.draw(map);
		for (int i = 0; i < speeds.length; i++) {
			int pixel = colorBetween(map, bitmap, 119.295, 119.305, 26.080 + 0.004 * i);
			assertTrue(speeds[i] + "km/h: " + Integer.toHexString(pixel), isColor(pixel, colors[i]));
		}

		Runnable[] refused = {
				() -> new TrafficState("", "1", "1", "路", line, 10),
				() -> new TrafficState("r", null, "1", "路", line, 10),
				() -> new TrafficState("r", "1", "", "路", line, 10),
				() -> new TrafficState("r", "1", "1", "", line, 10),
				() -> new TrafficState("r", "1", "1", "路", new GeoPoint[] { line[0] }, 10),
				() -> new TrafficState("r", "1", "1", "路", line, -1) };
		for (int i = 0; i < refused.length; i++) {
			try {
				refused[i].run();
				fail("第" + i + "个路况应被拒绝");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
