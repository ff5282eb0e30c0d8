/* Stand-in for the spreadsheet model's chart axis: its id, type, position, label format, and
 * whether it shows and draws major gridlines. */
package io.keikai.model.impl;

import io.keikai.model.SChartAxis;

public abstract class AbstractChartAxisAdv implements SChartAxis {

	public enum Position {
		BOTTOM, LEFT, RIGHT, TOP
	}

	private final long _id;
	private final SChartAxisType _type;
	private Position _position;
	private String _format;
	private boolean _visible = true;
	private boolean _majorGridline;

	protected AbstractChartAxisAdv(long id, SChartAxisType type) {
		_id = id;
		_type = type;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public SChartAxisType getType() {
		return _type;
	}

	@Override
	public String getFormat() {
		return _format;
	}

	public void setFormat(String format) {
		_format = format;
	}

	public Position getPosition() {
		return _position;
	}

	public void setPosition(Position position) {
		_position = position;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		_visible = visible;
	}

	public boolean hasMajorGridline() {
		return _majorGridline;
	}

	public void setMajorGridline(boolean majorGridline) {
		_majorGridline = majorGridline;
	}
}
