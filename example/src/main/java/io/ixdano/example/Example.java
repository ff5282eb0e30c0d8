/*
 * Builds a formula dependency table for a book "Budget" whose sheet order is a live list, asks
 * which cells depend on one edited cell, then inserts a sheet ahead of the others, shifts the
 * table's stored sheet indices to match, and asks again. It then builds a two-series column chart,
 * prints the Highcharts options made from it, draws it to a PNG file in the working directory, and
 * prints one fill colour of a built-in table style.
 */
package io.ixdano.example;

import io.keikai.model.SChart;
import io.keikai.model.ViewAnchor;
import io.keikai.model.impl.ChartImpl;
import io.keikai.model.impl.sys.RefImpl;
import io.keikai.model.impl.chart.BarChartDataImpl;
import io.keikai.model.sys.dependency.Ref;
import io.ixdano.model.sys.DependencyTableEx;
import io.ixdano.model.sys.TableStyleDark1;
import io.ixdano.ui.ZssCharts;
import io.ixdano.util.ChartDrawer;
import io.ixdano.util.HighchartsHelper;

import java.awt.Transparency;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Shows the library at work on a small book "Budget" of the sheets "Data" and "Summary".
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Formula dependencies: Summary!B1 = SUM(Data!A1:A3), Summary!B2 = Summary!B1 * 2.
		List<String> sheets = new ArrayList<String>(List.of("Data", "Summary"));
		DependencyTableEx table = new DependencyTableEx();
		// The book is resolved by name: "Budget" maps to a book whose sheet lookup is the list's
		// own indexOf, so later changes to the list are seen by the table, and any other name
		// gives null.
		table.setBookSeries(name -> "Budget".equals(name) ? sheets::indexOf : null);
		// Rows and columns count from zero, so cell("Summary", 0, 1) is B1 and area("Data", 0, 0,
		// 2, 0) is A1:A3.
		table.add(cell("Summary", 0, 1), area("Data", 0, 0, 2, 0));
		table.add(cell("Summary", 1, 1), cell("Summary", 0, 1));
		Ref edited = cell("Data", 1, 0);
		// Data!A2 lies inside A1:A3, so Summary!B1 depends on it, and Summary!B2 through B1.
		System.out.println("Dependents of Data!A2: " + table.getDependents(edited));

		sheets.add(0, "Notes");
		// Notes now sits at index 0, moving Data from 0 to 1 and Summary from 1 to 2; shifting by
		// one every stored sheet index from 0 upward keeps the refs pointing at the same sheets.
		table.adjustSheetIndex("Budget", 0, 1);
		System.out.println("After inserting the sheet Notes first: " + table.getDependents(edited));

		// A column chart of two series.
		ChartImpl chart = new ChartImpl();
		chart.setTitle("Sales");
		chart.setShowTitle(true);
		chart.setLegendPosition(SChart.ChartLegendPosition.RIGHT);
		// The last two values are the drawn width and height, so the image written below is 480 by
		// 320 pixels.
		chart.setAnchor(new ViewAnchor(0, 480, 320));
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.COLUMN);
		data.setCategories("Q1", "Q2", "Q3");
		data.addSeries("North").setValues(120, 150, 90);
		data.addSeries("South").setValues(80, 110, 130);
		ZssCharts charts = HighchartsHelper.createCharts(chart);
		HighchartsHelper.drawCharts(charts, chart);
		System.out.println("Highcharts options: " + charts.getPlotData().toJSONString());
		File png = new File("chart.png");
		// With no render server URL set, ChartDrawer draws the image locally with JFreeChart.
		ImageIO.write(ChartDrawer.drawChartImage(chart, Transparency.OPAQUE), "png", png);
		System.out.println("Chart image written to " + png.getAbsolutePath());

		System.out.println("TableStyleDark1 header row fill: "
				+ TableStyleDark1.instance.getHeaderRowStyle().getFill().getFillColor());
	}

	private static Ref cell(String sheet, int row, int column) {
		return new RefImpl(Ref.RefType.CELL, "Budget", sheet, null, row, column, row, column);
	}

	private static Ref area(String sheet, int row, int column, int lastRow, int lastColumn) {
		return new RefImpl(Ref.RefType.AREA, "Budget", sheet, null, row, column, lastRow, lastColumn);
	}
}
