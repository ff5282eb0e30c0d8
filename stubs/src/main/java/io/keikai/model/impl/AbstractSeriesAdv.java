/* Stand-in for the spreadsheet model's chart series: its name, its order among all series of the
 * chart, its values, its own colour and the colours of single data points. A value is hidden when
 * the chart data hides its row. */
package io.keikai.model.impl;

import io.keikai.model.SColor;
import io.keikai.model.chart.SSeries;
import io.keikai.model.impl.chart.GeneralChartDataImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSeriesAdv implements SSeries {

	private final GeneralChartDataImpl _data;
	private final String _name;
	private final int _order;
	private List<Object> _values = List.of();
	private List<Object> _yValues = List.of();
	private List<Object> _zValues = List.of();
	private final Map<Integer, SColor> _dataPointColors = new HashMap<Integer, SColor>();
	private SColor _defaultColor;

	protected AbstractSeriesAdv(GeneralChartDataImpl data, String name, int order) {
		_data = data;
		_name = name;
		_order = order;
	}

	@Override
	public String getName() {
		return _name;
	}

	public int getOrder() {
		return _order;
	}

	public void setValues(Object... values) {
		_values = Arrays.asList(values);
	}

	public void setYValues(Object... values) {
		_yValues = Arrays.asList(values);
	}

	public void setZValues(Object... values) {
		_zValues = Arrays.asList(values);
	}

	@Override
	public int getNumOfValue() {
		return _values.size();
	}

	@Override
	public Object getValue(int index) {
		return index < _values.size() ? _values.get(index) : null;
	}

	@Override
	public int getNumOfYValue() {
		return _yValues.size();
	}

	@Override
	public Object getYValue(int index) {
		return index < _yValues.size() ? _yValues.get(index) : null;
	}

	@Override
	public int getNumOfZValue() {
		return _zValues.size();
	}

	@Override
	public Object getZValue(int index) {
		return index < _zValues.size() ? _zValues.get(index) : null;
	}

	@Override
	public boolean isXValueFomulaHidden(int index) {
		return _data.isCategoryHidden(index);
	}

	@Override
	public boolean isYValueFomulaHidden(int index) {
		return _data.isCategoryHidden(index);
	}

	@Override
	public boolean isZValueFomulaHidden(int index) {
		return _data.isCategoryHidden(index);
	}

	/** Data point index -> colour, for the points coloured on their own. */
	public Map<Integer, SColor> getDataPointColors() {
		return _dataPointColors;
	}

	public SColor getDefaultColor() {
		return _defaultColor;
	}

	public void setDefaultColor(SColor defaultColor) {
		_defaultColor = defaultColor;
	}
}
