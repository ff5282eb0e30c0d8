/* Stand-in for the spreadsheet model's category axis. */
package io.keikai.model.impl.chart;

import io.keikai.model.impl.AbstractChartAxisAdv;

public class CategoryAxisImpl extends AbstractChartAxisAdv {

	public CategoryAxisImpl(long id) {
		super(id, SChartAxisType.CATEGORY);
	}
}
