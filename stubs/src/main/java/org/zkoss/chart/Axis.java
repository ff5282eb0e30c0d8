/* Stand-in for the charts component's axis options. */
package org.zkoss.chart;

import java.util.Arrays;
import java.util.List;

public class Axis extends Optionable {

	/** The chart's list of axes of this direction, once the axis is on a chart. */
	List<? extends Axis> _owner;

	public void setType(String type) {
		setAttr("type", type);
	}

	public void setVisible(boolean visible) {
		setAttr("visible", visible);
	}

	public void setOpposite(boolean opposite) {
		setAttr("opposite", opposite);
	}

	public void setReversed(boolean reversed) {
		setAttr("reversed", reversed);
	}

	public void setReversedStacks(boolean reversedStacks) {
		setAttr("reversedStacks", reversedStacks);
	}

	public Title getTitle() {
		return getAttr("title", Title::new);
	}

	public void setTitle(String text) {
		getTitle().setText(text);
	}

	public void setCategories(String... categories) {
		setAttr("categories", Arrays.asList(categories));
	}

	public void setMin(Number min) {
		setAttr("min", min);
	}

	public void setMax(Number max) {
		setAttr("max", max);
	}

	public void setTickPositions(List<Number> tickPositions) {
		setAttr("tickPositions", tickPositions);
	}

	public void setTickWidth(int tickWidth) {
		setAttr("tickWidth", tickWidth);
	}

	public void setLineWidth(int lineWidth) {
		setAttr("lineWidth", lineWidth);
	}

	public void setGridLineWidth(int gridLineWidth) {
		setAttr("gridLineWidth", gridLineWidth);
	}

	public Optionable getLabels() {
		return getAttr("labels", Optionable::new);
	}

	/** Takes the axis off its chart. */
	public void remove() {
		if (_owner != null) {
			_owner.remove(this);
			_owner = null;
		}
	}
}
