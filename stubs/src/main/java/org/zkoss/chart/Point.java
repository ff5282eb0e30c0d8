/* Stand-in for the charts component's data point. A point of x, low and high, as an XYZ model makes
 * for a bubble (y as low, size as high), is written as [x, y, z]. */
package org.zkoss.chart;

import java.util.Arrays;

import org.json.simple.JSONValue;

public class Point extends Optionable {

	public Point(Number y) {
		setAttr("y", y);
	}

	public Point(Number x, Number y) {
		setAttr("x", x);
		setAttr("y", y);
	}

	public Point(String name, Number y) {
		setAttr("name", name);
		setAttr("y", y);
	}

	public Point(Number x, Number low, Number high) {
		setAttr("x", x);
		setAttr("low", low);
		setAttr("high", high);
	}

	public Number getX() {
		return (Number) getAttr("x");
	}

	public void setX(Number x) {
		setAttr("x", x);
	}

	public Number getY() {
		return (Number) getAttr("y");
	}

	public Number getLow() {
		return (Number) getAttr("low");
	}

	public Number getHigh() {
		return (Number) getAttr("high");
	}

	public void setName(String name) {
		setAttr("name", name);
	}

	public void setColor(String color) {
		setAttr("color", color);
	}

	public Marker getMarker() {
		return getAttr("marker", Marker::new);
	}

	@Override
	public String toJSONString() {
		return getHigh() == null ? super.toJSONString()
				: JSONValue.toJSONString(Arrays.asList(getX(), getLow(), getHigh()));
	}
}
