/*
 * Checks that HighchartsHelper turns a spreadsheet chart model into Highcharts plot options. Each
 * test fills a ChartImpl with axes, settings and chart data, calls createCharts and then
 * drawCharts on it, and searches the JSON text of the plot data for expected fragments. The cases
 * cover a single column chart with a formatted value axis, title and legend fallbacks, a bar and
 * line combo on two value axes with a hidden row, scatter and bubble tooltips that read
 * pre-formatted labels, and line and win/loss sparklines. A failing assertion prints the whole
 * JSON as its message.
 */
package io.ixdano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.keikai.model.SChart;
import io.keikai.model.SColor;
import io.keikai.model.ViewAnchor;
import io.keikai.model.impl.AbstractChartAxisAdv;
import io.keikai.model.impl.ChartImpl;
import io.keikai.model.impl.chart.BarChartDataImpl;
import io.keikai.model.impl.chart.CategoryAxisImpl;
import io.keikai.model.impl.chart.GeneralChartDataImpl;
import io.keikai.model.impl.chart.LineChartDataImpl;
import io.keikai.model.impl.chart.ValueAxisImpl;
import io.ixdano.ui.ZssCharts;

import org.junit.jupiter.api.Test;

class HighchartsHelperTest {

	/**
	 * JUnit Jupiter makes a new test instance for each test method by default, so every test
	 * starts from an empty chart. The tests never add chart data to it by hand; they only pass it
	 * to the chart data constructors.
	 */
	private final ChartImpl chart = new ChartImpl();

	/**
	 * createCharts must run before drawCharts, because drawCharts writes into the object that
	 * createCharts returns. The plot data is then serialized so the tests can match substrings.
	 */
	private String draw() {
		ZssCharts charts = HighchartsHelper.createCharts(chart);
		HighchartsHelper.drawCharts(charts, chart);
		return charts.getPlotData().toJSONString();
	}

	/**
	 * The format may be null, which the scatter and bubble test uses for an axis without its own
	 * label format.
	 */
	private static ValueAxisImpl valueAxis(long id, String format, AbstractChartAxisAdv.Position position) {
		ValueAxisImpl axis = new ValueAxisImpl(id);
		axis.setFormat(format);
		axis.setPosition(position);
		return axis;
	}

	@Test
	void drawsSingleChartWithFormattedValueAxis() {
		chart.setShowTitle(true);
		chart.setLegendPosition(SChart.ChartLegendPosition.TOP);
		chart.getValueAxises().add(valueAxis(2, "0", AbstractChartAxisAdv.Position.LEFT));
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.COLUMN);
		data.setCategories("Q1", "Q2");
		data.addSeries("Sales").setValues(500, 580);
		data.getSeries(0).getDataPointColors().put(1, () -> "#FF0000");
		String json = draw();
		assertTrue(json.contains("\"chart\":{\"type\":\"column\""), json);
		assertTrue(json.contains("\"title\":{\"align\":\"center\",\"text\":\"Sales\"}"), json);
		assertTrue(json.contains("\"legend\":{\"align\":\"center\",\"layout\":\"horizontal\",\"verticalAlign\":\"top\"}"), json);
		assertTrue(json.contains("\"data\":[{\"y\":500},{\"y\":580,\"color\":\"#FF0000\"}]"), json);
		assertTrue(json.contains("\"categories\":[\"Q1\",\"Q2\"]"), json);
		assertTrue(json.contains("\"tickPositions\":[400.0,450.0,500.0,550.0,600.0]"), json);
		assertTrue(json.contains("this.formatted = [\"400\",\"450\",\"500\",\"550\",\"600\"]"), json);
		assertTrue(json.contains("\"tooltip\":{\"formatter\":';;;;;"), json);
	}

	@Test
	void titleFallsBackOrStaysAway() {
		chart.setShowTitle(true);
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.BAR);
		data.addSeries("A").setValues(1);
		data.addSeries("B").setValues(2);
		String json = draw();
		assertTrue(json.contains("\"text\":\"Chart Title\""), json);
		assertTrue(json.contains("\"legend\":{\"enabled\":false}"), json);

		// Once the auto title is deleted, the text becomes null even though showTitle is still
		// true.
		chart.setAutoTitleDeleted(true);
		assertTrue(draw().contains("\"title\":{\"align\":\"center\",\"text\":null}"));
	}

	@Test
	void drawsComboOnTwoValueAxesSkippingHiddenCells() {
		CategoryAxisImpl categories = new CategoryAxisImpl(1);
		categories.setPosition(AbstractChartAxisAdv.Position.LEFT);
		chart.getCategoryAxises().add(categories);
		ValueAxisImpl bottom = valueAxis(2, "0.0", AbstractChartAxisAdv.Position.BOTTOM);
		ValueAxisImpl top = valueAxis(3, "0", AbstractChartAxisAdv.Position.TOP);
		chart.getValueAxises().add(bottom);
		chart.getValueAxises().add(top);
		chart.getSeriesColors().add(() -> "#123456");
		chart.setPlotOnlyVisibleCells(true);
		BarChartDataImpl bars = new BarChartDataImpl(chart, SChart.ChartType.BAR);
		bars.setCategoryAxis(categories);
		bars.getValueAxes().add(bottom);
		bars.setCategories("X", "Y", "Z");
		bars.addSeries("Bars").setValues(10, 20, 30);
		LineChartDataImpl lines = new LineChartDataImpl(chart);
		lines.setCategoryAxis(categories);
		lines.getValueAxes().add(top);
		lines.setCategories("X", "Y", "Z");
		lines.addSeries("Lines").setValues(1, 99, 3);
		lines.hideRow(1);
		bars.hideRow(1);
		String json = draw();
		// The bar series takes the chart's first series colour. It maps to yAxis 0, and the line
		// series maps to yAxis 1.
		assertTrue(json.contains("{\"name\":\"Bars\",\"type\":\"bar\",\"data\":[{\"y\":10,\"name\":\"X\"},{\"y\":30,\"name\":\"Z\"}],\"xAxis\":0,\"yAxis\":0,\"zIndex\":4,\"color\":\"#123456\"}"), json);
		// For the line series, each value goes into x and the category index goes into y. For
		// example, 1 at X gives x 1 and y 0, and 3 at Z gives x 3 and y 2.
		assertTrue(json.contains("{\"name\":\"Lines\",\"type\":\"line\",\"data\":[{\"x\":1,\"y\":0,\"name\":\"X\"},{\"x\":3,\"y\":2,\"name\":\"Z\"}],\"xAxis\":0,\"yAxis\":1,\"zIndex\":6"), json);
		assertTrue(json.contains("\"categories\":[\"X\",\"Y\",\"Z\"]"), json);
		assertTrue(json.contains("\"tickPositions\":[0.0,0.5,1.0,1.5,2.0,2.5,3.0,3.5]"), json);
		// No 99 anywhere in the JSON shows that the hidden line value is left out entirely, not
		// just hidden from view.
		assertFalse(json.contains("99"), json);
	}

	@Test
	void scatterAndBubbleTooltipsReadEachAxisFromItsOwnSlot() {
		ValueAxisImpl first = valueAxis(1, null, AbstractChartAxisAdv.Position.BOTTOM);
		chart.getValueAxises().add(first);
		chart.getValueAxises().add(valueAxis(2, "0.0", AbstractChartAxisAdv.Position.LEFT));
		GeneralChartDataImpl data = new GeneralChartDataImpl(chart, SChart.ChartType.SCATTER);
		data.addSeries("S").setValues(1, 2);
		data.getSeries(0).setYValues(30, 40);
		String json = draw();
		assertTrue(json.contains("this.formatted = [[[\"30.0\",\"40.0\"]]]"), json);
		assertTrue(json.contains("this.point.x+\\'</b><br/>y: <b>\\' + this.formatted[0]["), json);

		// After the first axis gets "0%" and the bar direction turns horizontal, slot 0 holds the
		// y values in percent (30 becomes "3000%"). Slot 1 holds the x values in "0.0", and the
		// tooltip reads x from slot 1 and y from slot 0.
		first.setFormat("0%");
		chart.setBarDirection(SChart.BarDirection.HORIZONTAL);
		json = draw();
		assertTrue(json.contains("this.formatted = [[[\"3000%\",\"4000%\"]],[[\"1.0\",\"2.0\"]]]"), json);
		assertTrue(json.contains("this.formatted[1][this.series.index][this.point.index]+\\'</b><br/>y: <b>\\' + this.formatted[0]["), json);

		// For the bubble chart, the three axes have the formats "0%", none and "0.0". Slot 0 holds
		// the x value 1 as "100%", and slot 1 holds the size 5 as "5.0". Because the middle axis
		// has no format, the tooltip shows y raw through this.point.y.
		ChartImpl bubbles = new ChartImpl();
		bubbles.getValueAxises().add(valueAxis(1, "0%", AbstractChartAxisAdv.Position.BOTTOM));
		bubbles.getValueAxises().add(valueAxis(2, null, AbstractChartAxisAdv.Position.LEFT));
		bubbles.getValueAxises().add(valueAxis(3, "0.0", AbstractChartAxisAdv.Position.LEFT));
		GeneralChartDataImpl bubbleData = new GeneralChartDataImpl(bubbles, SChart.ChartType.BUBBLE);
		bubbleData.addSeries("B").setValues(1);
		bubbleData.getSeries(0).setYValues(7);
		bubbleData.getSeries(0).setZValues(5);
		ZssCharts charts = HighchartsHelper.createCharts(bubbles);
		HighchartsHelper.drawCharts(charts, bubbles);
		json = charts.getPlotData().toJSONString();
		assertTrue(json.contains("this.formatted = [[[\"100%\"]],[[\"5.0\"]]]"), json);
		assertTrue(json.contains("this.point.y+ \\'), Size:\\' + this.formatted[1]["), json);
	}

	@Test
	void drawsLineSparklineWithHighAndLowPoints() {
		SColor red = () -> "#FF0000", blue = () -> "#0000FF";
		chart.setSparkline(true);
		chart.setSheet(row -> () -> false);
		chart.setAnchor(new ViewAnchor(3, 60, 20));
		chart.setSparklineSeriesColor(() -> "#333333");
		chart.setSparklineHighPointVisible(true);
		chart.setSparklineHighPointColor(red);
		chart.setSparklineLowPointVisible(true);
		chart.setSparklineLowPointColor(blue);
		// The text value is dropped, leaving three points written as doubles. 7, the highest, gets
		// the high-point colour, and 1, the lowest, gets the low-point colour.
		new LineChartDataImpl(chart).addSeries("S").setValues(3, "text", 7, 1);
		String json = draw();
		assertTrue(json.contains("\"data\":[{\"y\":3.0},{\"y\":7.0,\"marker\":{\"fillColor\":\"#FF0000\"}},{\"y\":1.0,\"marker\":{\"fillColor\":\"#0000FF\"}}]"), json);

		// Now only row 3, the anchor's row, is hidden, and the sparkline is drawn as not visible.
		chart.setSheet(row -> () -> row == 3);
		ZssCharts charts = HighchartsHelper.createCharts(chart);
		HighchartsHelper.drawCharts(charts, chart);
		assertFalse(charts.isVisible());
	}

	@Test
	void drawsWinLossSparklineOnFixedAxis() {
		chart.setSparkline(true);
		chart.setWinloseSpark(true);
		chart.setSheet(row -> () -> false);
		chart.setAnchor(new ViewAnchor(0, 60, 20));
		chart.setSparklineSeriesColor(() -> "#333333");
		chart.setSparklineNegativePointColor(() -> "#FF0000");
		new BarChartDataImpl(chart, SChart.ChartType.COLUMN).addSeries("S").setValues(2, -3, 0, 5);
		String json = draw();
		assertTrue(json.contains("\"data\":[{\"y\":1.0},{\"y\":-1.0},{\"y\":1.0}]"), json);
		assertTrue(json.contains("\"yAxis\":[{\"min\":-1,\"max\":1}]"), json);
		assertTrue(json.contains("\"negativeColor\":\"#FF0000\""), json);
	}
}
