/* Stand-in for the spreadsheet model's value axis. */
package io.keikai.model.impl.chart;

import io.keikai.model.impl.AbstractChartAxisAdv;

public class ValueAxisImpl extends AbstractChartAxisAdv {

	public ValueAxisImpl(long id) {
		super(id, SChartAxisType.VALUE);
	}
}
