/* Stand-in for the charts component's series: its options and data points. */
package org.zkoss.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zkoss.chart.plotOptions.SeriesPlotOptions;

public class Series extends SeriesPlotOptions {

	/** The chart's series list, once the series is on a chart. */
	List<Series> _owner;

	public void setName(String name) {
		setAttr("name", name);
	}

	public void setType(String type) {
		setAttr("type", type);
	}

	public void setXAxis(int xAxis) {
		setAttr("xAxis", xAxis);
	}

	public void setYAxis(int yAxis) {
		setAttr("yAxis", yAxis);
	}

	public void setZIndex(int zIndex) {
		setAttr("zIndex", zIndex);
	}

	public List<Point> getData() {
		return getAttr("data", ArrayList::new);
	}

	public void setData(Point... points) {
		setAttr("data", new ArrayList<Point>(Arrays.asList(points)));
	}

	public Point getPoint(int index) {
		return getData().get(index);
	}

	/** The options of this series alone. */
	public SeriesPlotOptions getPlotOptions() {
		return this;
	}

	/** Takes the series off its chart. */
	public void remove() {
		if (_owner != null) {
			_owner.remove(this);
			_owner = null;
		}
	}
}
