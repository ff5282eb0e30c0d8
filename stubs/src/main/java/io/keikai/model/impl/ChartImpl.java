/* Stand-in for the spreadsheet model's chart, as a sheet holds it. */
package io.keikai.model.impl;

public class ChartImpl extends AbstractChartAdv {
}
