/* Stand-in for the spreadsheet model's chart data of categories and series, with the axes it is
 * drawn on and the source rows that are hidden. It adds itself to its chart when it is made. */
package io.keikai.model.impl.chart;

import io.keikai.model.SChart;
import io.keikai.model.SChartAxis;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.impl.AbstractChartAdv;
import io.keikai.model.impl.AbstractSeriesAdv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GeneralChartDataImpl implements SGeneralChartData {

	private final AbstractChartAdv _chart;
	private final SChart.ChartType _type;
	private List<Object> _categories = List.of();
	private final List<AbstractSeriesAdv> _series = new ArrayList<AbstractSeriesAdv>();
	private final Set<Integer> _hiddenRows = new HashSet<Integer>();
	private SChartAxis _categoryAxis;
	private final List<SChartAxis> _valueAxes = new ArrayList<SChartAxis>();

	public GeneralChartDataImpl(AbstractChartAdv chart, SChart.ChartType type) {
		_chart = chart;
		_type = type;
		chart.getChartData().add(this);
	}

	@Override
	public SChart getChart() {
		return _chart;
	}

	@Override
	public SChart.ChartType getType() {
		return _type;
	}

	public void setCategories(Object... categories) {
		_categories = Arrays.asList(categories);
	}

	@Override
	public int getNumOfCategory() {
		return _categories.size();
	}

	/** @return the category, or null past the last one. */
	@Override
	public Object getCategory(int index) {
		return index < _categories.size() ? _categories.get(index) : null;
	}

	/** Hides a source row: its category and the values of every series in it. */
	public void hideRow(int index) {
		_hiddenRows.add(index);
	}

	@Override
	public boolean isCategoryHidden(int index) {
		return _hiddenRows.contains(index);
	}

	/** Adds a series, ordered after every series the chart already has. */
	public AbstractSeriesAdv addSeries(String name) {
		int order = 0;
		for (SChartData data : _chart.getChartData()) {
			order += ((SGeneralChartData) data).getNumOfSeries();
		}
		AbstractSeriesAdv series = new AbstractSeriesAdv(this, name, order) {};
		_series.add(series);
		return series;
	}

	@Override
	public int getNumOfSeries() {
		return _series.size();
	}

	@Override
	public AbstractSeriesAdv getSeries(int index) {
		return _series.get(index);
	}

	public SChartAxis getCategoryAxis() {
		return _categoryAxis;
	}

	public void setCategoryAxis(SChartAxis categoryAxis) {
		_categoryAxis = categoryAxis;
	}

	public List<SChartAxis> getValueAxes() {
		return _valueAxes;
	}
}
