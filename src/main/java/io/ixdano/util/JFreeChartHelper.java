/*
 * Turns a spreadsheet chart model into a JFreeChart chart, choosing one of three dataset shapes
 * from the chart type: a pie dataset, an x, y, z dataset, or a category dataset. Values are read
 * through ChartsModelManager.toNumber with a fallback that differs per shape, category labels come
 * from HighchartsAxisHelper.getCategory, and series names from ChartsModelManager.toSeriesName.
 * Data that is not general chart data still yields a chart of its type, with an empty dataset.
 */
package io.ixdano.util;

import io.keikai.model.SChart;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.chart.SSeries;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedAreaRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.DefaultXYZDataset;

/**
 * Draws a spreadsheet chart with JFreeChart, for when no render server is set.
 */
public class JFreeChartHelper {

	/**
	 * Pie and doughnut charts plot the first series; scatter and bubble charts plot x, y (and size)
	 * points, taking the point index where a series has no x values; every other type plots its
	 * series by category, as a line chart where no closer JFreeChart chart exists.
	 */
	public static JFreeChart drawJFreeChart(SChart chartInfo) {
		String title = chartInfo.getTitle();
		// The legend is shown whenever any position is set; which position it is does not matter
		// here.
		boolean legend = chartInfo.getLegendPosition() != null;
		SChartData data = chartInfo.getData();
		SGeneralChartData chartData = data instanceof SGeneralChartData ? (SGeneralChartData) data : null;
		SChart.ChartType type = chartInfo.getType();
		if (type == SChart.ChartType.PIE || type == SChart.ChartType.DOUGHNUT) {
			DefaultPieDataset<String> dataset = new DefaultPieDataset<String>();
			// Only series 0 is plotted, and a value that can't be read as a number counts as 0.
			if (chartData != null && chartData.getNumOfSeries() > 0) {
				SSeries series = chartData.getSeries(0);
				for (int i = 0; i < series.getNumOfValue(); i++) {
					dataset.setValue(HighchartsAxisHelper.getCategory(chartData, i),
							ChartsModelManager.toNumber(series.getValue(i), 0));
				}
			}
			return type == SChart.ChartType.PIE ? ChartFactory.createPieChart(title, dataset, legend, false, false)
					: ChartFactory.createRingChart(title, dataset, legend, false, false);
		}
		if (type == SChart.ChartType.SCATTER || type == SChart.ChartType.BUBBLE) {
			// One x, y, z dataset serves both: a scatter plot reads only its x and y.
			DefaultXYZDataset dataset = new DefaultXYZDataset();
			for (int i = 0; chartData != null && i < chartData.getNumOfSeries(); i++) {
				SSeries series = chartData.getSeries(i);
				// A bubble needs both a y value and a size, so the count is the shorter list: 3 y
				// values and 2 z values give 2 bubbles.
				int count = type == SChart.ChartType.BUBBLE
						? Math.min(series.getNumOfYValue(), series.getNumOfZValue()) : series.getNumOfYValue();
				double[][] xyz = new double[3][count];
				for (int j = 0; j < count; j++) {
					// Where x is missing the point index stands in, so such a series plots at x =
					// 0, 1, 2 and so on.
					xyz[0][j] = ChartsModelManager.toNumber(series.getValue(j), j).doubleValue();
					xyz[1][j] = ChartsModelManager.toNumber(series.getYValue(j), 0).doubleValue();
					xyz[2][j] = ChartsModelManager.toNumber(series.getZValue(j), 0).doubleValue();
				}
				// toSeriesName gets the index i as well, for a series whose name is missing.
				dataset.addSeries(ChartsModelManager.toSeriesName(series.getName(), i), xyz);
			}
			return type == SChart.ChartType.SCATTER
					? ChartFactory.createScatterPlot(title, null, null, dataset, PlotOrientation.VERTICAL, legend, false, false)
					: ChartFactory.createBubbleChart(title, null, null, dataset, PlotOrientation.VERTICAL, legend, false, false);
		}

		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 0; chartData != null && i < chartData.getNumOfSeries(); i++) {
			SSeries series = chartData.getSeries(i);
			String name = ChartsModelManager.toSeriesName(series.getName(), i);
			for (int j = 0; j < series.getNumOfValue(); j++) {
				// The fallback is null here, not 0, so an unreadable value leaves a gap in a
				// category chart.
				dataset.addValue(ChartsModelManager.toNumber(series.getValue(j), null), name,
						HighchartsAxisHelper.getCategory(chartData, j));
			}
		}
		SChart.ChartGrouping grouping = chartInfo.getGrouping();
		// Percent stacking also counts as stacked, so it takes the stacked factory and then gets
		// percent rendering on top.
		boolean stacked = grouping == SChart.ChartGrouping.STACKED || grouping == SChart.ChartGrouping.PERCENT_STACKED;
		boolean percent = grouping == SChart.ChartGrouping.PERCENT_STACKED;
		// Only BAR lies horizontal; columns, areas and lines stand vertical.
		PlotOrientation orientation = type == SChart.ChartType.BAR ? PlotOrientation.HORIZONTAL : PlotOrientation.VERTICAL;
		JFreeChart chart;
		if (type == SChart.ChartType.BAR || type == SChart.ChartType.COLUMN) {
			chart = stacked ? ChartFactory.createStackedBarChart(title, null, null, dataset, orientation, legend, false, false)
					: ChartFactory.createBarChart(title, null, null, dataset, orientation, legend, false, false);
			// The cast holds because percent implies stacked, and JFreeChart's stacked bar chart
			// is drawn by a StackedBarRenderer.
			if (percent) {
				((StackedBarRenderer) chart.getCategoryPlot().getRenderer()).setRenderAsPercentages(true);
			}
		} else if (type == SChart.ChartType.AREA) {
			chart = stacked ? ChartFactory.createStackedAreaChart(title, null, null, dataset, orientation, legend, false, false)
					: ChartFactory.createAreaChart(title, null, null, dataset, orientation, legend, false, false);
			// As with bars, percent implies the stacked area chart, whose renderer is a
			// StackedAreaRenderer.
			if (percent) {
				((StackedAreaRenderer) chart.getCategoryPlot().getRenderer()).setRenderAsPercentages(true);
			}
		} else {
			// Any other type, lines included, is drawn as a line chart, and its grouping is not
			// used.
			chart = ChartFactory.createLineChart(title, null, null, dataset, orientation, legend, false, false);
		}
		return chart;
	}
}
