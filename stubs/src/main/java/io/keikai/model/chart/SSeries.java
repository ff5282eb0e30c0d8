/* Stand-in for the spreadsheet model's chart series. Its values are the category chart values or
 * the x values; scatter and bubble charts add y values, bubble charts z values (sizes). A value
 * past the end reads as null. */
package io.keikai.model.chart;

public interface SSeries {

	String getName();

	int getNumOfValue();

	Object getValue(int index);

	int getNumOfYValue();

	Object getYValue(int index);

	int getNumOfZValue();

	Object getZValue(int index);

	boolean isXValueFomulaHidden(int index);

	boolean isYValueFomulaHidden(int index);

	boolean isZValueFomulaHidden(int index);
}
