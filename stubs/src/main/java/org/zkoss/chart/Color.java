/* Stand-in for the charts component's colour, written as its text, such as "#FF0000". */
package org.zkoss.chart;

import org.json.simple.JSONValue;
import org.zkoss.json.JSONAware;

/**
 * Holds only a colour text, unlike ZK Charts' Color, which can also hold a gradient.
 */
public class Color implements JSONAware {

	private final String _color;

	public Color(String color) {
		_color = color;
	}

	@Override
	public String toJSONString() {
		return JSONValue.toJSONString(_color);
	}
}
