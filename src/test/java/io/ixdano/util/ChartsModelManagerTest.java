/*
 * Tests how ChartsModelManager turns chart data into chart models: which model each chart type
 * gets, how text, missing and hidden values are treated, and what happens to series of unequal
 * length or with missing x or z values. The helpers flatten a model into strings so that a whole
 * series can be compared in one assertion.
 */
package io.ixdano.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.keikai.model.SChart;
import io.keikai.model.impl.ChartImpl;
import io.keikai.model.impl.chart.BarChartDataImpl;
import io.keikai.model.impl.chart.GeneralChartDataImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.model.PieModel;
import org.zkoss.chart.model.XYModel;
import org.zkoss.chart.model.XYZModel;

class ChartsModelManagerTest {

	private final ChartsModelManager manager = new ChartsModelManager();
	private final ChartImpl chart = new ChartImpl();

	/**
	 * Builds "category=value" strings for the series at the given position in the model's series
	 * order.
	 */
	private static List<Object> row(CategoryModel model, int series) {
		List<Object> values = new ArrayList<Object>();
		Comparable<?> key = new ArrayList<Comparable<?>>(model.getSeries()).get(series);
		model.getCategories().forEach(c -> values.add(c + "=" + model.getValue(key, c)));
		return values;
	}

	private static List<Object> points(XYModel model) {
		List<Object> values = new ArrayList<Object>();
		for (Comparable<?> key : model.getSeries()) {
			for (int i = 0; i < model.getDataCount(key); i++) {
				values.add(key + ":" + model.getX(key, i) + "," + model.getY(key, i)
						+ (model instanceof XYZModel ? "," + ((XYZModel) model).getZ(key, i) : ""));
			}
		}
		return values;
	}

	@Test
	void pieTakesTheFirstSeriesAndSkipsHiddenValues() {
		GeneralChartDataImpl data = new GeneralChartDataImpl(chart, SChart.ChartType.DOUGHNUT);
		data.setCategories("A", "B", "C");
		data.addSeries("S").setValues(10, "x", 30);
		data.addSeries("T").setValues(1, 2, 3);
		PieModel model = (PieModel) manager.getChartsModel(chart);
		assertEquals("[A, B, C]", model.getCategories().toString());
		// The text "x" at category B is plotted as 0; the label pairs the value's index with its
		// category.
		assertEquals(0, model.getValue(new ChartsModelManager.ChartModelLabel(1, "B")));

		chart.setPlotOnlyVisibleCells(true);
		data.hideRow(1);
		model = (PieModel) manager.getChartsModel(chart);
		// With only visible cells plotted, hiding row 1 drops category B.
		assertEquals("[A, C]", model.getCategories().toString());
	}

	@Test
	void categoryValuesFollowGapsAndWinLossRules() {
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.COLUMN);
		data.setCategories("A", "B", "C", "D");
		data.addSeries(null).setValues(5, null, "t", -2);
		data.addSeries("Short").setValues(1);
		chart.setEmptyAsGaps(true);
		CategoryModel model = (CategoryModel) manager.getChartsModel(chart);
		// With empty cells as gaps, the missing value stays null and the text "t" becomes 0; the
		// unnamed first series is called Series1.
		assertEquals(List.of("A=5", "B=null", "C=0", "D=-2"), row(model, 0));
		assertEquals("Series1", model.getSeries().iterator().next().toString());
		// The one-value series is padded with null, not 0, for the categories it lacks.
		assertEquals(List.of("A=1", "B=null", "C=null", "D=null"), row(model, 1));

		chart.setEmptyAsGaps(false);
		// With gaps turned off, the missing value is plotted as 0 instead.
		assertEquals(List.of("A=5", "B=0", "C=0", "D=-2"), row((CategoryModel) manager.getChartsModel(chart), 0));

		chart.setSparkline(true);
		chart.setWinloseSpark(true);
		// A win-loss sparkline keeps only the sign: 5 gives 1, -2 gives -1, and the missing and
		// text values give 0.
		assertEquals(List.of("A=1", "B=0", "C=0", "D=-1"), row((CategoryModel) manager.getChartsModel(chart), 0));

		chart.setPlotOnlyVisibleCells(true);
		data.hideRow(3);
		// Hiding row 3 drops category D.
		assertEquals(List.of("A=1", "B=0", "C=0"), row((CategoryModel) manager.getChartsModel(chart), 0));
	}

	@Test
	void shortSeriesLeaveOthersWhole() {
		BarChartDataImpl data = new BarChartDataImpl(chart, SChart.ChartType.BAR);
		data.setCategories("A", "B", "C");
		data.addSeries("Short").setValues(1);
		data.addSeries("Long").setValues(4, 5, 6);
		CategoryModel model = (CategoryModel) manager.getChartsModel(chart);
		assertEquals(List.of("A=1", "B=null", "C=null"), row(model, 0));
		assertEquals(List.of("A=4", "B=5", "C=6"), row(model, 1));
	}

	@Test
	void scatterAndBubblePointsFallBackToTheIndex() {
		GeneralChartDataImpl data = new GeneralChartDataImpl(chart, SChart.ChartType.SCATTER);
		data.addSeries("S").setValues(1, 2, 3);
		data.getSeries(0).setYValues(4, "t", null);
		// The text y value becomes 0 and the point whose y is missing is not plotted, so three x
		// values give two points.
		assertEquals(List.of("S:1,4", "S:2,0"), points((XYModel) manager.getChartsModel(chart)));

		ChartImpl bubbles = new ChartImpl();
		GeneralChartDataImpl bubbleData = new GeneralChartDataImpl(bubbles, SChart.ChartType.BUBBLE);
		bubbleData.addSeries("B").setYValues(7, 8, 9);
		bubbleData.getSeries(0).setZValues(5, null);
		// Only the first point has both a y value and a size, so a single bubble is plotted, at x
		// 0 taken from its index.
		assertEquals(List.of("B:0,7,5"), points((XYZModel) manager.getChartsModel(bubbles)));
	}

	@Test
	void unsupportedTypeHasNoModel() {
		new GeneralChartDataImpl(chart, SChart.ChartType.RADAR).addSeries("S").setValues(1);
		// A radar chart gets no model at all.
		assertNull(manager.getChartsModel(chart));
	}
}
