/* Stand-in for the charts component: a chart on a page, holding its Highcharts options. A model set
 * on it becomes its series and points. */
package org.zkoss.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.zkoss.chart.model.CategoryModel;
import org.zkoss.chart.model.ChartsModel;
import org.zkoss.chart.model.PieModel;
import org.zkoss.chart.model.XYModel;
import org.zkoss.chart.model.XYZModel;
import org.zkoss.chart.options3D.Options3D;
import org.zkoss.chart.plotOptions.PlotOptions;

public class Charts {

	private final PlotData _plotData = new PlotData();
	private final List<Series> _series = new ArrayList<Series>();
	private final List<XAxis> _xAxes = new ArrayList<XAxis>();
	protected final List<YAxis> _yAxes = new ArrayList<YAxis>();
	private boolean _visible = true;
	private String _style;

	public Charts() {
		_plotData.setAttr("series", _series);
		_plotData.setAttr("xAxis", _xAxes);
		_plotData.setAttr("yAxis", _yAxes);
	}

	protected PlotData getPlotData() {
		return _plotData;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		_visible = visible;
	}

	/** The component's CSS style on the page. */
	public void setStyle(String style) {
		_style = style;
	}

	public void setType(String type) {
		_plotData.getChart().setAttr("type", type);
	}

	public void setAnimation(boolean animation) {
		_plotData.getChart().setAttr("animation", animation);
	}

	public void setBorderWidth(int borderWidth) {
		_plotData.getChart().setAttr("borderWidth", borderWidth);
	}

	/** @param margin top, right, bottom and left */
	public void setMargin(Integer[] margin) {
		_plotData.getChart().setAttr("margin", Arrays.asList(margin));
	}

	public void setShowAxes(boolean showAxes) {
		_plotData.getChart().setAttr("showAxes", showAxes);
	}

	/** A bar chart is inverted: its x axis stands upright. */
	public boolean isInverted() {
		return "bar".equals(_plotData.getChart().getAttr("type"));
	}

	public Options3D getOptions3D() {
		return _plotData.getChart().getAttr("options3d", Options3D::new);
	}

	public void setOptions3D(Options3D options3D) {
		_plotData.getChart().setAttr("options3d", options3D);
	}

	public void setColors(List<Color> colors) {
		_plotData.setAttr("colors", colors);
	}

	public void setTitle(Title title) {
		_plotData.setAttr("title", title);
	}

	public void setTitle(String text) {
		Title title = new Title();
		title.setText(text);
		setTitle(title);
	}

	public Legend getLegend() {
		return _plotData.getAttr("legend", Legend::new);
	}

	public void setLegend(Legend legend) {
		_plotData.setAttr("legend", legend);
	}

	public Tooltip getTooltip() {
		return _plotData.getAttr("tooltip", Tooltip::new);
	}

	public Optionable getCredits() {
		return _plotData.getAttr("credits", Optionable::new);
	}

	public Optionable getExporting() {
		return _plotData.getAttr("exporting", Optionable::new);
	}

	public Navigation getNavigation() {
		return _plotData.getAttr("navigation", Navigation::new);
	}

	public PlotOptions getPlotOptions() {
		return _plotData.getAttr("plotOptions", PlotOptions::new);
	}

	public int getSeriesSize() {
		return _series.size();
	}

	/** @return the series at the index, made (with any before it) when it is absent. */
	public Series getSeries(int index) {
		while (_series.size() <= index) {
			addSeries(new Series());
		}
		return _series.get(index);
	}

	public void addSeries(Series series) {
		series._owner = _series;
		_series.add(series);
	}

	public int getXAxisSize() {
		return _xAxes.size();
	}

	public XAxis getXAxis() {
		return getXAxis(0);
	}

	/** @return the x axis at the index, made (with any before it) when it is absent. */
	public XAxis getXAxis(int index) {
		return getAxis(_xAxes, index, XAxis::new);
	}

	public YAxis getYAxis() {
		return getYAxis(0);
	}

	/** @return the y axis at the index, made (with any before it) when it is absent. */
	public YAxis getYAxis(int index) {
		return getAxis(_yAxes, index, YAxis::new);
	}

	private static <A extends Axis> A getAxis(List<A> axes, int index, Supplier<A> creator) {
		while (axes.size() <= index) {
			A axis = creator.get();
			axis._owner = axes;
			axes.add(axis);
		}
		return axes.get(index);
	}

	/**
	 * Replaces the series with those of the model. A category model also sets the categories of
	 * the x axis.
	 */
	public void setModel(ChartsModel model) {
		while (!_series.isEmpty()) {
			_series.get(0).remove();
		}
		if (model instanceof CategoryModel) {
			CategoryModel categoryModel = (CategoryModel) model;
			List<String> categories = new ArrayList<String>();
			for (Comparable<?> category : categoryModel.getCategories()) {
				categories.add(category.toString());
			}
			getXAxis().setCategories(categories.toArray(new String[0]));
			for (Comparable<?> key : categoryModel.getSeries()) {
				Series series = addSeries(key);
				for (Comparable<?> category : categoryModel.getCategories()) {
					series.getData().add(new Point(categoryModel.getValue(key, category)));
				}
			}
		} else if (model instanceof PieModel) {
			PieModel pieModel = (PieModel) model;
			Series series = getSeries(0);
			for (Comparable<?> category : pieModel.getCategories()) {
				series.getData().add(new Point(category.toString(), pieModel.getValue(category)));
			}
		} else if (model instanceof XYModel) {
			XYModel xyModel = (XYModel) model;
			for (Comparable<?> key : xyModel.getSeries()) {
				Series series = addSeries(key);
				for (int i = 0; i < xyModel.getDataCount(key); i++) {
					series.getData().add(model instanceof XYZModel
							? new Point(xyModel.getX(key, i), xyModel.getY(key, i), ((XYZModel) model).getZ(key, i))
							: new Point(xyModel.getX(key, i), xyModel.getY(key, i)));
				}
			}
		}
	}

	private Series addSeries(Comparable<?> key) {
		Series series = new Series();
		series.setName(key.toString());
		addSeries(series);
		return series;
	}
}
