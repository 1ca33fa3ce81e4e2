/*
 * Checks that Configuration.Load reads a map XML file into a base map mode and an ordered list of
 * overlays, then uses those overlays on a live GPSMap. The test writes a PNG marker and the XML
 * into a temporary folder and loads them. It reads private fields by reflection where no getter
 * exists, and draws the map to check that the loaded line style reaches real pixels. Finally it
 * rewrites the file with an unknown base mode and expects Load to throw. NATIVE graphics mode is
 * needed so that compress, getPixel and drawing give real pixel values.
 */
package com.selrifen.android.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.ArrayItemizedOverlay;
import org.mapsforge.android.maps.ArrayWayOverlay;
import org.mapsforge.android.maps.Configuration;
import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.ItemizedOverlay;
import org.mapsforge.android.maps.MapViewMode;
import org.mapsforge.android.maps.Overlay;
import org.mapsforge.android.maps.OverlayWay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * 任务21：地图配置文件（Configuration）。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigurationTest {
	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so the marker and map files
	 * never carry over between runs.
	 */
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	/** 读取没有读取方法的字段（替身图层的名称、默认图标，车辆的朝向） */
	static Object field(Object object, Class<?> owner, String name) throws Exception {
		// getDeclaredField only finds fields declared on owner itself, so callers pass the
		// declaring class (Overlay, ItemizedOverlay or ArrayWayOverlay), not the runtime class;
		// setAccessible lets a private field be read.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void modeAndNamedOverlaysWithStyleAndMarkerAreReadFromTheFile() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		File markerFile = mFolder.newFile("marker.png");
		// A 20 by 30 bitmap filled with one opaque colour, so any pixel read back from the loaded
		// marker, such as the centre (10, 15), must be 0xFFCC3300 if the PNG round trip kept it.
		Bitmap marker = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
		marker.eraseColor(0xFFCC3300);
		try (FileOutputStream out = new FileOutputStream(markerFile)) {
			marker.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File xml = mFolder.newFile("map.xml");
		// The layers appear in file order (line, line, point), so the loaded list is expected as
		// index 0 and 1 for lines and 2 for points; the base text has spaces around it, so Load
		// must tolerate surrounding whitespace.
		Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Map><Base> CWTMAP_TILE_DOWNLOAD </Base><Overlays>\n"
				+ "<PolylineLayer><Name>公交线路</Name><DefaultLineStyle><Type>Fill</Type><Color><A>255</A><R>10</R><G>200</G><B>30</B></Color>"
				+ "</DefaultLineStyle></PolylineLayer>\n<PolylineLayer><Name>道路</Name><DefaultLineStyle><Type>Stroke</Type><Color><A>255</A><R>1</R><G>2</G><B>3</B></Color>"
				+ "</DefaultLineStyle></PolylineLayer>\n<PointLayer><Name>站点</Name><DefaultMarker>" + markerFile.getPath()
				+ "</DefaultMarker></PointLayer>\n</Overlays></Map>").getBytes(StandardCharsets.UTF_8));

		Configuration configuration = new Configuration();
		configuration.Load(activity, xml.getPath());

		assertEquals(MapViewMode.CWTMAP_TILE_DOWNLOAD, configuration.get_MapViewMode());
		List<Overlay> overlays = new ArrayList<Overlay>(configuration.get_Overlays());
		assertEquals(3, overlays.size());
		ArrayWayOverlay lines = (ArrayWayOverlay) overlays.get(0);
		ArrayItemizedOverlay points = (ArrayItemizedOverlay) overlays.get(2);
		// 非填充类型的线图层：描边
		Paint roads = (Paint) field(overlays.get(1), ArrayWayOverlay.class, "mDefaultPaintFill");
		assertEquals(Paint.Style.STROKE, roads.getStyle());
		// A, R, G, B = 255, 1, 2, 3 from the file pack into 0xFF010203.
		assertEquals(0xFF010203, roads.getColor());
		assertEquals("公交线路", field(lines, Overlay.class, "mName"));
		assertEquals("站点", field(points, Overlay.class, "mName"));
		Bitmap markerRead = ((BitmapDrawable) field(points, ItemizedOverlay.class, "mDefaultMarker")).getBitmap();
		assertEquals(0xFFCC3300, markerRead.getPixel(10, 15));

		// 线图层放到地图上：没有自己画笔的三角形用文件中的样式（填充，颜色 255/10/200/30）
		GPSMap map = MapHost.show(activity, new GPSMap(activity, configuration.get_MapViewMode(), 119.3, 26.08, 14));
		map.getOverlays().addAll(overlays);
		OverlayWay triangle = new OverlayWay();
		triangle.setWayData(new GeoPoint[] { new GeoPoint(26.079, 119.299), new GeoPoint(26.079, 119.301), new GeoPoint(26.081, 119.30) });
		lines.addWay(triangle);
		// The triangle spans latitudes 26.079 to 26.081 and longitudes 119.299 to 119.301 around
		// the map centre, so the centre pixel lies inside it; 10, 200 and 30 in hex are 0A, C8 and
		// 1E.
		assertEquals(0xFF0AC81E, MapHost.draw(map).getPixel(map.getWidth() / 2, map.getHeight() / 2));

		// 文件有错：加载失败要让调用者知道
		Files.write(xml.toPath(), "<Map><Base>BAIDU</Base></Map>".getBytes(StandardCharsets.UTF_8));
		// If Load returns normally, fail throws AssertionError, which this catch does not swallow,
		// so only an IllegalArgumentException for the unknown BAIDU base lets the test pass.
		try {
			new Configuration().Load(activity, xml.getPath());
			fail("未知的底图模式应被拒绝");
		} catch (IllegalArgumentException expected) {
		}
	}
}
