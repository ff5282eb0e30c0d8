/*
 * Checks that ChartDrawer fetches its image from a render server when the URL property is set,
 * using a local server started on a free port. Test order matters: the first test draws while the
 * server runs, and the second stops the server and expects an IOException whose message names the
 * URL.
 */
package io.ixdano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

import renderserver.RenderServer;

/**
 * ChartDrawer reads the render server URL once, when the class loads, so it is set before any test
 * here touches ChartDrawer; this class runs in a JVM of its own.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChartDrawerRenderServerTest {

	private static HttpServer server;
	private static String url;

	@BeforeAll
	static void startServer() throws IOException {
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		server = RenderServer.start(0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("io.keikai.chart.render.server.url", url);
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	@Test
	@Order(1)
	void fetchesTheImageFromTheServer() throws Exception {
		BufferedImage image = ChartDrawer.drawChartImage(ChartDrawerTest.columnChart(), Transparency.OPAQUE);
		// The fetched image takes its size from the chart's anchor, 320 by 200.
		assertEquals("320x200", image.getWidth() + "x" + image.getHeight());
	}

	@Test
	@Order(2)
	void unreachableServerIsNamed() {
		// With the server stopped, the next draw has nothing to connect to.
		server.stop(0);
		IOException e = assertThrows(IOException.class,
				() -> ChartDrawer.drawChartImage(ChartDrawerTest.columnChart(), Transparency.OPAQUE));
		assertTrue(e.getMessage().contains(url), e.getMessage());
	}
}
