/*
 * Draws a column chart and a pie chart locally, then checks that each image has its anchor's size
 * and holds more than three colours, which a blank or single-colour image would not.
 */
package io.ixdano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.keikai.model.SChart;
import io.keikai.model.ViewAnchor;
import io.keikai.model.impl.ChartImpl;
import io.keikai.model.impl.chart.BarChartDataImpl;
import io.keikai.model.impl.chart.GeneralChartDataImpl;

import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * No render server URL is set, so ChartDrawer draws with JFreeChart.
 */
class ChartDrawerTest {

	/**
	 * This column chart is also drawn by the render server tests, where its 320 by 200 anchor
	 * fixes the image size.
	 */
	static ChartImpl columnChart() {
		ChartImpl chart = new ChartImpl();
		chart.setTitle("Sales");
		chart.setAnchor(new ViewAnchor(0, 320, 200));
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.COLUMN);
		data.setCategories("Q1", "Q2");
		data.addSeries("North").setValues(3, 5);
		return chart;
	}

	private static void assertDrawn(BufferedImage image, int width, int height) {
		assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
		Set<Integer> colors = new HashSet<Integer>();
		// Every fourth pixel in each direction is sampled, so a 320 by 200 image gives 80 × 50 =
		// 4000 samples.
		for (int x = 0; x < width; x += 4) {
			for (int y = 0; y < height; y += 4) {
				colors.add(image.getRGB(x, y));
			}
		}
		assertTrue(colors.size() > 3, "colours: " + colors.size());
	}

	@Test
	void drawsColumnAndPieChartsLocally() throws Exception {
		assertDrawn(ChartDrawer.drawChartImage(columnChart(), Transparency.OPAQUE), 320, 200);

		ChartImpl pie = new ChartImpl();
		pie.setLegendPosition(SChart.ChartLegendPosition.RIGHT);
		pie.setAnchor(new ViewAnchor(0, 150, 120));
		GeneralChartDataImpl data = new GeneralChartDataImpl(pie, SChart.ChartType.PIE);
		data.setCategories("A", "B");
		data.addSeries("Share").setValues(1, 3);
		// The pie is drawn translucent, so the check covers the local drawing path for both
		// transparency modes.
		assertDrawn(ChartDrawer.drawChartImage(pie, Transparency.TRANSLUCENT), 150, 120);
	}
}
