/*
 * Tests GPSMap's traffic layer. The first test serves road states from a local HttpServer in the
 * shape of a .NET web service answer, with the XML escaped inside a string element. It fetches
 * them twice, checks the colour drawn at each road's middle and clears them. It then fetches from
 * the stopped server to check that the failure is only logged. The second test puts TrafficState
 * objects straight into the map's container to pin the speed colours, and checks which constructor
 * arguments are refused.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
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

	/**
	 * The id fills both ObjectID and RoadID, RoadSubID is always 1, and coordinates are lon,lat
	 * pairs joined by semicolons.
	 */
	private static String road(String id, String name, String coordinates, int speed) {
		return "<RoadStateInfo><ObjectID>" + id + "</ObjectID><RoadID>" + id + "</RoadID><RoadSubID>1</RoadSubID><RoadName>" + name
				+ "</RoadName><Coordinates>" + coordinates + "</Coordinates><AverSpeed>" + speed + "</AverSpeed></RoadStateInfo>";
	}

	/** 福州一段东西向的路（119.295~119.305E，纬度 lat）中点的颜色是否为 color（半透明线画在空白地图上） */
	private static boolean roadColored(GPSMap map, Bitmap bitmap, double lat, int color) {
		// Projects the road's middle, 119.30 E between 119.295 and 119.305, through Adjuster as
		// the road points are, to the pixel to test.
		Point point = map.getProjection().toPixels(new Adjuster(map.getProjection()).Adjust(119.30, lat), null);
		int pixel = bitmap.getPixel(point.x, point.y);
		// Alpha over 100 means a line is there; only the RGB bits are compared, as the lines are
		// semi-transparent.
		return Color.alpha(pixel) > 100 && (pixel & 0xFFFFFF) == (color & 0xFFFFFF);
	}

	@Test
	public void roadsOfTheServiceAreDrawnInSpeedColoursAndCleared() throws Exception {
		// .NET Web 服务的应答：<string> 中是转义后的路况 XML；路名为空的一条跳过；第一条路中间有一对无法解析的坐标
		String states = "<ArrayOfRoadStateInfo>" + road("0", "", "119.295,26.080;119.305,26.080", 30)
				+ road("1", "五一路", "119.295,26.075;东,北;119.305,26.075", 15)
				+ road("2", "八一七路", "119.295,26.085;119.305,26.085", 60) + "</ArrayOfRoadStateInfo>";
		// & is escaped first so the & inside the later &lt; and &gt; is not escaped twice.
		final byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
				+ states.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</string>").getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/RoadStates.asmx/Get";
		GPSMap map = MapHost.showMap();
		map.showTrafficStates(url);	// showTrafficStates 自己捕获所有异常
		map.showTrafficStates(url);	// 再取一次（刷新）：同一路段换成新的，清除时一并去掉
		// The server stops right after both calls, so the test expects each fetch to finish before
		// showTrafficStates returns.
		server.stop(0);
		MapHost.idle();
		assertTrue(map.isTrafficStatesOn());
		Bitmap bitmap = MapHost.draw(map);
		// Road 1 at 15 km/h must be red despite its unreadable pair; road 2 at 60 km/h must be
		// green.
		assertTrue(roadColored(map, bitmap, 26.075, Color.RED));
		assertTrue(roadColored(map, bitmap, 26.085, Color.GREEN));

		map.clearTrafficStates();
		MapHost.idle();
		assertFalse(map.isTrafficStatesOn());
		assertFalse(roadColored(map, MapHost.draw(map), 26.075, Color.RED));

		// 服务已停止（不可达）：记录日志，不画路况
		map.showTrafficStates(url);
		assertFalse(map.isTrafficStatesOn());
		String log = ShadowLog.getLogsForTag("SelriFen_GPSMap").get(0).msg;
		assertTrue(log, log.startsWith("显示路况信息失败"));
	}

	@Test
	public void speedColoursAndRefusedFields() {
		GPSMap map = MapHost.showMap();
		Adjuster adjuster = new Adjuster(map.getProjection());
		GeoPoint[] line = { new GeoPoint(26.08, 119.29), new GeoPoint(26.08, 119.31) };
		// 20 及以下红，40 及以下黄，40 以上绿；各画一条路
		double[] speeds = { 20, 21, 40, 41 };
		// 20 and 40 sit exactly on the limits, checking that each limit belongs to the lower
		// colour.
		int[] colors = { Color.RED, Color.YELLOW, Color.YELLOW, Color.GREEN };
		for (int i = 0; i < speeds.length; i++) {
			// Roads 0.004° apart (26.080, 26.084, 26.088, 26.092), so the lines don't overlap.
			double lat = 26.080 + 0.004 * i;
			map.mTrafficStateContainer.add(new TrafficState("r" + i, "1", "1", "路" + i,
					new GeoPoint[] { adjuster.Adjust(119.295, lat), adjuster.Adjust(119.305, lat) }, speeds[i]));
		}
		MapHost.idle();
		Bitmap bitmap = MapHost.draw(map);
		for (int i = 0; i < speeds.length; i++) {
			assertTrue(speeds[i] + "km/h", roadColored(map, bitmap, 26.080 + 0.004 * i, colors[i]));
		}

		// Each case breaks one argument: empty first id, null second, empty third, empty name, a
		// single point, negative speed.
		Runnable[] refused = {
				() -> new TrafficState("", "1", "1", "路", line, 10),
				() -> new TrafficState("r", null, "1", "路", line, 10),
				() -> new TrafficState("r", "1", "", "路", line, 10),
				() -> new TrafficState("r", "1", "1", "", line, 10),
				() -> new TrafficState("r", "1", "1", "路", new GeoPoint[] { line[0] }, 10),
				() -> new TrafficState("r", "1", "1", "路", line, -1) };
		// fail throws AssertionError, which the IllegalArgumentException catch does not hide, so
		// an accepted case fails the test.
		for (int i = 0; i < refused.length; i++) {
			try {
				refused[i].run();
				fail("第" + i + "个路况应被拒绝");
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
