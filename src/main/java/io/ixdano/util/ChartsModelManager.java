/*
 * Converts a spreadsheet chart's series data into a ZK Charts model. A fixed list of selectors is
 * tried, and each claims some chart types and builds a pie, category, XY or XYZ model. Series and
 * category keys are wrapped in ChartModelLabel, whose index prefix keeps duplicate texts apart and
 * fixes their order. Shared helpers turn cell values into numbers, with null marking a gap, and
 * supply default series names. When the chart plots only visible cells, the selectors skip hidden
 * cells.
 */
package io.ixdano.util;

import io.keikai.json.JSONValue;
import io.keikai.model.SChart;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.chart.SSeries;

import java.io.Serializable;

import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.model.ChartsModel;
import org.zkoss.chart.model.DefaultCategoryModel;
import org.zkoss.chart.model.DefaultPieModel;
import org.zkoss.chart.model.DefaultXYModel;
import org.zkoss.chart.model.DefaultXYZModel;
import org.zkoss.chart.model.XYModel;
import org.zkoss.chart.model.XYZModel;
import org.zkoss.json.JSONAware;
import org.zkoss.lang.Objects;

/**
 * This is a utility class to help convert between SChartData and ChartModel
 */
public class ChartsModelManager {
	/**
	 * Returns the corresponding {@link ChartsModel} of the data of an {@link SChart}.
	 * @param schart {@link SChart} to be processed
	 * @return the corresponding {@link ChartsModel}. Returns null if the chart is not supported.
	 */
	public ChartsModel getChartsModel(SChart schart) {
		// Selectors are tried in array order and the first whose isSupported accepts the type
		// builds the model; for example DOUGHNUT goes to PieModelSelector. A type no selector
		// claims yields null.
		for (ModelSelector selector : selectors) {

			if (selector.isSupported(schart.getType())) {
				return selector.toCharts(schart.getData());
			}
		}
		return null;
	}

	// process the value so that the chart won't be broken:
	// if the value is a non-empty string, return 0
	private static Number toNonZeroNumber(Object obj, Integer defaultValue) {
		// Examples: 5 gives 5, "abc" gives 0, and null or "" gives defaultValue. That default is
		// null to mark a gap, or the point index for x values.
		if (obj instanceof Number) {
			return (Number) obj;
		} else if (obj instanceof String && !((String) obj).isEmpty()) {
			return 0;
		}
		return defaultValue; //this is for gaps
	}

	/**
	 * Unlike toNonZeroNumber, any non-number, text included, becomes defaultValue.
	 */
	static Number toNumber(Object obj, Integer defaultValue) {
		return obj instanceof Number ? (Number) obj : defaultValue;
	}

	/**
	 * seriesIndex is zero-based, so an unnamed first series (index 0) is named "Series1".
	 */
	static String toSeriesName(String name, int seriesIndex) {
		return name == null || "".equals(name) ? "Series" + (seriesIndex + 1) : name;
	}

	// ChartsModel doesn't allow an axis in-between. Our workaround is adding
	// integer index in front.
	static class ChartModelLabel implements Serializable, Comparable<ChartModelLabel>, JSONAware {
		private static final long serialVersionUID = 1L;
		private final Integer index;
		private final Object label;

		ChartModelLabel(int index, Object label) {
			this.index = index;
			this.label = label;
		}

		/**
		 * Only the label text is shown, so labels that differ only by index look identical yet
		 * remain separate model keys.
		 */
		public String toString() {
			return label == null ? "" : label.toString();
		}

		@Override
		public int compareTo(ChartModelLabel o) {
			// Orders by index first and compares label text only on a tie, so (0,"B") sorts before
			// (1,"A").
			final int indexComp = index.compareTo(o.index);
			return indexComp != 0 ? indexComp : label.toString().compareTo(o.toString());
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((index == null) ? 0 : index.hashCode()) + ((label == null) ? 0 : label.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final ChartModelLabel other = (ChartModelLabel) obj;
			// Both index and label must match, so the same text at two positions gives two
			// distinct keys.
			return Objects.equals(this.index, other.index) && Objects.equals(this.label, other.label);
		}

		@Override
		public String toJSONString() {
			// Serialized as the plain label text, so the index never reaches the chart output.
			return JSONValue.toJSONString(toString());
		}
	}

	/**
	 * isSupported decides ownership of a chart type; toCharts then builds that type's model from
	 * the chart data.
	 */
	interface ModelSelector {
		boolean isSupported(SChart.ChartType type);

		ChartsModel toCharts(SChartData data);
	}

	private static class XYZModelSelector implements ModelSelector {
		@Override
		public boolean isSupported(SChart.ChartType type) {
			return SChart.ChartType.BUBBLE == type;
		}

		@Override
		public ChartsModel toCharts(SChartData data) {
			// Data that is not general chart data gives null rather than an empty model.
			if (!(data instanceof SGeneralChartData)) {
				return null;
			}

			final DefaultXYZModel model = new DefaultXYZModel();
			final SGeneralChartData catData = (SGeneralChartData) data;
			final SSeries[] serieses = new SSeries[catData.getNumOfSeries()];
			// No series gives an empty but non-null model.
			if (serieses.length == 0) return model;

			for (int i = 0; i < serieses.length; i++) {
				serieses[i] = catData.getSeries(i);
			}
			boolean onlyVisible = data.getChart().isPlotOnlyVisibleCells();

			for (int i = 0; i < serieses.length; i++) {
				Object sname = toSeriesName(serieses[i].getName(), i);
				final int xValueCount = serieses[i].getNumOfValue();
				// The point count is the smaller of the y and z counts, further capped by the x
				// count when x values exist. For example x=0, y=5, z=4 gives 4 points, whose x
				// values fall back to their index.
				int s = Math.min(serieses[i].getNumOfYValue(), serieses[i].getNumOfZValue());
				if (xValueCount != 0) {
					s = Math.min(xValueCount, s);
				}
				for (int j = 0; j < s; j++) {
					// With visible-only plotting, a point is dropped if either its y cell or its z
					// cell is hidden.
					if (!onlyVisible || (!serieses[i].isYValueFomulaHidden(j) && !serieses[i].isZValueFomulaHidden(j))) {
						Number xval = toNonZeroNumber(serieses[i].getValue(j), j);//bubble may have no x-axis data, so fall back to the index
						Number yval = toNonZeroNumber(serieses[i].getYValue(j), null);
						Number zval = toNonZeroNumber(serieses[i].getZValue(j), null);

						// A missing y or z value (null or empty cell) skips the point; text counts
						// as 0 and is plotted.
						if (yval != null && zval != null) {
							model.addValue(new ChartModelLabel(i, sname), xval, yval, zval);
						}
					}
				}
			}
			
			return model;
		}
	}

	private static class XYModelSelector implements ModelSelector {
		@Override
		public boolean isSupported(SChart.ChartType type) {
			return SChart.ChartType.SCATTER == type;
		}

		@Override
		public ChartsModel toCharts(SChartData data) {
			if (!(data instanceof SGeneralChartData)) {
				return null;
			}

			final DefaultXYModel model = new DefaultXYModel();
			final SGeneralChartData catData = (SGeneralChartData) data;
			final SSeries[] serieses = new SSeries[catData.getNumOfSeries()];
			if (serieses.length == 0) return model;

			for (int i = 0; i < serieses.length; i++) {
				serieses[i] = catData.getSeries(i);
			}
			boolean onlyVisible = data.getChart().isPlotOnlyVisibleCells();

			for (int i = 0; i < serieses.length; i++) {
				Object sname = toSeriesName(serieses[i].getName(), i);
				int s;
				final int valuesCount = serieses[i].getNumOfValue();
				// With no x values, every y value is plotted against its index. Otherwise the pair
				// count is capped, so x=3, y=5 gives 3 points.
				if (valuesCount == 0) {
					s = Math.max(valuesCount, serieses[i].getNumOfYValue());
				}else{
					s = Math.min(valuesCount, serieses[i].getNumOfYValue());
				}

				for (int j = 0; j < s; j++) {
					if (!onlyVisible || !serieses[i].isYValueFomulaHidden(j)) { // skip hidden cells when plotting only visible cells
						Number xval = toNonZeroNumber(serieses[i].getValue(j), j); //normal xy chart have x data
						Number yval = toNonZeroNumber(serieses[i].getYValue(j), null);

						if (yval != null) {
							model.addValue(new ChartModelLabel(i, sname), xval, yval);
						}
					}
				}
			}
			return model;
		}
	}

	/**
	 * Non-static, so each instance is tied to the enclosing manager that builds it in selectors.
	 */
	private class CategoryModelSelector implements ModelSelector {
		@Override
		public boolean isSupported(SChart.ChartType type) {
			return SChart.ChartType.BAR == type || SChart.ChartType.COLUMN == type
					|| SChart.ChartType.LINE == type || SChart.ChartType.AREA == type;
		}

		@Override
		public ChartsModel toCharts(SChartData data) {
			if (!(data instanceof SGeneralChartData)) {
				return null;
			}

			final DefaultCategoryModel model = new DefaultCategoryModel();
			final SGeneralChartData catData = (SGeneralChartData) data;
			final SSeries[] serieses = new SSeries[catData.getNumOfSeries()];
			if (serieses.length == 0) return model;

			for (int i = 0; i < serieses.length; i++) {
				serieses[i] = catData.getSeries(i);
			}

			// The row count is the largest of the category count and every series' value count.
			// For example 3 categories and series lengths 4 and 2 give 4 rows.
			int s = Math.max(catData.getNumOfCategory(), serieses[0].getNumOfValue());
			for (int i = 1; i < serieses.length; i++) {
				s = Math.max(s, serieses[i].getNumOfValue());
			}

			final SChart chart = data.getChart();
			final boolean onlyVisible = chart.isPlotOnlyVisibleCells();
			final boolean emptyAsGaps = chart.isEmptyAsGaps();
			// Win/lose clamping applies only to win/lose sparklines.
			final boolean winlose = chart.isSparkline() && chart.isWinloseSpark();

			for (int i = 0; i < s; i++) {
				// A hidden category keeps its row under the "." placeholder instead of its real
				// label.
				Object cat = ".";
				if (!onlyVisible || !catData.isCategoryHidden(i)) {
					cat = catData.getCategory(i);
				}
				for (int j = 0; j < serieses.length; j++) {
					final SSeries sSeries = serieses[j];
					final int valueCount = sSeries.getNumOfValue();
					// A series that has run out at this row is skipped for it; the others still plot.
					if (valueCount <= i) continue; //the inner series size is unequals in general chart.
					if (!onlyVisible || !sSeries.isXValueFomulaHidden(i)) { // skip hidden cells when plotting only visible cells
						setModelValue(model, serieses, cat, i, j, emptyAsGaps, winlose);
					}
				}
			}

			return model;
		}

		private void setModelValue(final CategoryModel model, final SSeries[] serieses, final Object category, final int categoryIndex, int seriesIndex, final boolean emptyAsGaps, final boolean winlose) {
			final Object series = toSeriesName(serieses[seriesIndex].getName(), seriesIndex);
			final Object value = serieses[seriesIndex].getValue(categoryIndex);
			// With emptyAsGaps, an empty cell becomes null (a gap) and text becomes 0. Without it,
			// every non-number becomes 0.
			Number val = emptyAsGaps ? toNonZeroNumber(value, null) : toNumber(value, 0);//emptyAsGaps does not depend on "plot only visible cells"
			
			// Clamps to win/lose marks: 3.2 becomes 1, -0.5 becomes -1, and 0 and gaps stay as
			// they are.
			if(winlose && val!=null){
				if(val.doubleValue()>0){
					val = 1;
				}else if(val.doubleValue()<0){
					val = -1;
				}
			}
			
			// Both keys carry their index, so repeated series names or category texts still map to
			// separate cells.
			model.setValue(new ChartModelLabel(seriesIndex, series), new ChartModelLabel(categoryIndex, category), val);
		}
	}

	private static class PieModelSelector implements ModelSelector {
		@Override
		public boolean isSupported(SChart.ChartType type) {
			return SChart.ChartType.PIE == type || SChart.ChartType.DOUGHNUT == type;
		}

		@Override
		public ChartsModel toCharts(SChartData data) {
			if (!(data instanceof SGeneralChartData)) {
				return null;
			}

			final DefaultPieModel model = new DefaultPieModel();
			final SGeneralChartData catData = (SGeneralChartData) data;

			// Only the first series feeds the pie; any others are ignored.
			SSeries series1 = null;
			if (catData.getNumOfSeries() > 0) {
				series1 = catData.getSeries(0);
			}

			if (series1 == null) {
				return model;
			}

			int s = series1.getNumOfValue();
			final boolean onlyVisible = data.getChart().isPlotOnlyVisibleCells();
			// TODO apply hidden/empty/non-number cell policy from chart
			for (int i = 0; i < s; i++) {
				Object label = ".";
				Object val = "";

				// In visible-only mode a hidden value removes the slice entirely, while a hidden
				// category only swaps the label for ".".
				if (onlyVisible) {
					if (series1.isXValueFomulaHidden(i)) continue; //the hidden formula result should be skipped.
					if (!catData.isCategoryHidden(i)) {
						label = catData.getCategory(i);
					}
					val = series1.getValue(i);
				} else {
					label = catData.getCategory(i);
					val = series1.getValue(i);
				}

				// Non-numeric or empty values become 0-sized slices rather than gaps.
				model.setValue(new ChartModelLabel(i, label), toNumber(val, 0));
			}
			return model;
		}
	}

	/**
	 * The chart types claimed by these four selectors do not overlap, so each supported type
	 * matches exactly one selector.
	 */
	private final ModelSelector[] selectors = new ModelSelector[]{
													  new PieModelSelector()
													, new CategoryModelSelector()
													, new XYModelSelector()
													, new XYZModelSelector()
												};
}
