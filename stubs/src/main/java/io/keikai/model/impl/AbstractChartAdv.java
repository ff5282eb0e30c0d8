/* Stand-in for the spreadsheet model's chart: its chart data (one for a plain chart, several for a
 * combo chart), axes, series colours, title and legend, and sparkline settings. The chart's type and
 * grouping are those of its first chart data. */
package io.keikai.model.impl;

import io.keikai.model.SChart;
import io.keikai.model.SChartAxis;
import io.keikai.model.SColor;
import io.keikai.model.SSheet;
import io.keikai.model.ViewAnchor;
import io.keikai.model.chart.SChartData;
import io.keikai.model.chart.SGeneralChartData;
import io.keikai.model.impl.chart.GroupingChartDataImpl;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChartAdv implements SChart {

	private final List<SChartData> _chartData = new ArrayList<SChartData>();
	private final List<SColor> _seriesColors = new ArrayList<SColor>();
	private final List<SChartAxis> _categoryAxises = new ArrayList<SChartAxis>();
	private final List<SChartAxis> _dateAxises = new ArrayList<SChartAxis>();
	private final List<SChartAxis> _valueAxises = new ArrayList<SChartAxis>();
	private BarDirection _barDirection;
	private ChartLegendPosition _legendPosition;
	private String _title;
	private boolean _threeD;
	private boolean _plotOnlyVisibleCells;
	private boolean _emptyAsGaps;
	private boolean _sparkline;
	private boolean _winloseSpark;
	private boolean _showTitle;
	private Boolean _autoTitleDeleted;
	private SSheet _sheet;
	private ViewAnchor _anchor;
	private SColor _sparklineSeriesColor;
	private boolean _sparklineMarkerVisible;
	private SColor _sparklineMarkerColor;
	private boolean _sparklineHighPointVisible;
	private SColor _sparklineHighPointColor;
	private boolean _sparklineLowPointVisible;
	private SColor _sparklineLowPointColor;
	private boolean _sparklineFirstPointVisible;
	private SColor _sparklineFirstPointColor;
	private boolean _sparklineLastPointVisible;
	private SColor _sparklineLastPointColor;
	private boolean _sparklineNegativePointVisible;
	private SColor _sparklineNegativePointColor;

	/** Chart data add themselves here when they are made. */
	public List<SChartData> getChartData() {
		return _chartData;
	}

	public List<SColor> getSeriesColors() {
		return _seriesColors;
	}

	public List<SChartAxis> getCategoryAxises() {
		return _categoryAxises;
	}

	public List<SChartAxis> getDateAxises() {
		return _dateAxises;
	}

	@Override
	public List<SChartAxis> getValueAxises() {
		return _valueAxises;
	}

	@Override
	public SChartData getData() {
		return _chartData.isEmpty() ? null : _chartData.get(0);
	}

	@Override
	public ChartType getType() {
		SChartData data = getData();
		return data instanceof SGeneralChartData ? ((SGeneralChartData) data).getType() : null;
	}

	@Override
	public ChartGrouping getGrouping() {
		SChartData data = getData();
		return data instanceof GroupingChartDataImpl ? ((GroupingChartDataImpl) data).getGrouping() : null;
	}

	@Override
	public BarDirection getBarDirection() {
		return _barDirection;
	}

	public void setBarDirection(BarDirection barDirection) {
		_barDirection = barDirection;
	}

	@Override
	public ChartLegendPosition getLegendPosition() {
		return _legendPosition;
	}

	public void setLegendPosition(ChartLegendPosition legendPosition) {
		_legendPosition = legendPosition;
	}

	@Override
	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}

	@Override
	public boolean isThreeD() {
		return _threeD;
	}

	public void setThreeD(boolean threeD) {
		_threeD = threeD;
	}

	@Override
	public boolean isPlotOnlyVisibleCells() {
		return _plotOnlyVisibleCells;
	}

	public void setPlotOnlyVisibleCells(boolean plotOnlyVisibleCells) {
		_plotOnlyVisibleCells = plotOnlyVisibleCells;
	}

	@Override
	public boolean isEmptyAsGaps() {
		return _emptyAsGaps;
	}

	public void setEmptyAsGaps(boolean emptyAsGaps) {
		_emptyAsGaps = emptyAsGaps;
	}

	@Override
	public boolean isSparkline() {
		return _sparkline;
	}

	public void setSparkline(boolean sparkline) {
		_sparkline = sparkline;
	}

	@Override
	public boolean isWinloseSpark() {
		return _winloseSpark;
	}

	public void setWinloseSpark(boolean winloseSpark) {
		_winloseSpark = winloseSpark;
	}

	public boolean isShowTitle() {
		return _showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		_showTitle = showTitle;
	}

	public Boolean isAutoTitleDeleted() {
		return _autoTitleDeleted;
	}

	public void setAutoTitleDeleted(Boolean autoTitleDeleted) {
		_autoTitleDeleted = autoTitleDeleted;
	}

	@Override
	public SSheet getSheet() {
		return _sheet;
	}

	public void setSheet(SSheet sheet) {
		_sheet = sheet;
	}

	@Override
	public ViewAnchor getAnchor() {
		return _anchor;
	}

	public void setAnchor(ViewAnchor anchor) {
		_anchor = anchor;
	}

	public SColor getSparklineSeriesColor() {
		return _sparklineSeriesColor;
	}

	public void setSparklineSeriesColor(SColor sparklineSeriesColor) {
		_sparklineSeriesColor = sparklineSeriesColor;
	}

	public boolean isSparklineMarkerVisible() {
		return _sparklineMarkerVisible;
	}

	public void setSparklineMarkerVisible(boolean sparklineMarkerVisible) {
		_sparklineMarkerVisible = sparklineMarkerVisible;
	}

	public SColor getSparklineMarkerColor() {
		return _sparklineMarkerColor;
	}

	public void setSparklineMarkerColor(SColor sparklineMarkerColor) {
		_sparklineMarkerColor = sparklineMarkerColor;
	}

	public boolean isSparklineHighPointVisible() {
		return _sparklineHighPointVisible;
	}

	public void setSparklineHighPointVisible(boolean sparklineHighPointVisible) {
		_sparklineHighPointVisible = sparklineHighPointVisible;
	}

	public SColor getSparklineHighPointColor() {
		return _sparklineHighPointColor;
	}

	public void setSparklineHighPointColor(SColor sparklineHighPointColor) {
		_sparklineHighPointColor = sparklineHighPointColor;
	}

	public boolean isSparklineLowPointVisible() {
		return _sparklineLowPointVisible;
	}

	public void setSparklineLowPointVisible(boolean sparklineLowPointVisible) {
		_sparklineLowPointVisible = sparklineLowPointVisible;
	}

	public SColor getSparklineLowPointColor() {
		return _sparklineLowPointColor;
	}

	public void setSparklineLowPointColor(SColor sparklineLowPointColor) {
		_sparklineLowPointColor = sparklineLowPointColor;
	}

	public boolean isSparklineFirstPointVisible() {
		return _sparklineFirstPointVisible;
	}

	public void setSparklineFirstPointVisible(boolean sparklineFirstPointVisible) {
		_sparklineFirstPointVisible = sparklineFirstPointVisible;
	}

	public SColor getSparklineFirstPointColor() {
		return _sparklineFirstPointColor;
	}

	public void setSparklineFirstPointColor(SColor sparklineFirstPointColor) {
		_sparklineFirstPointColor = sparklineFirstPointColor;
	}

	public boolean isSparklineLastPointVisible() {
		return _sparklineLastPointVisible;
	}

	public void setSparklineLastPointVisible(boolean sparklineLastPointVisible) {
		_sparklineLastPointVisible = sparklineLastPointVisible;
	}

	public SColor getSparklineLastPointColor() {
		return _sparklineLastPointColor;
	}

	public void setSparklineLastPointColor(SColor sparklineLastPointColor) {
		_sparklineLastPointColor = sparklineLastPointColor;
	}

	public boolean isSparklineNegativePointVisible() {
		return _sparklineNegativePointVisible;
	}

	public void setSparklineNegativePointVisible(boolean sparklineNegativePointVisible) {
		_sparklineNegativePointVisible = sparklineNegativePointVisible;
	}

	public SColor getSparklineNegativePointColor() {
		return _sparklineNegativePointColor;
	}

	public void setSparklineNegativePointColor(SColor sparklineNegativePointColor) {
		_sparklineNegativePointColor = sparklineNegativePointColor;
	}
}
