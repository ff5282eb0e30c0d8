/* Stand-in for the charts component's option object: Highcharts options kept by name, in the order
 * they were first set, and written as a JSON object. */
package org.zkoss.chart;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.json.simple.JSONObject;
import org.zkoss.json.JSONAware;

public class Optionable implements JSONAware {

	private final Map<String, Object> _options = new LinkedHashMap<String, Object>();

	protected void setAttr(String name, Object value) {
		_options.put(name, value);
	}

	protected Object getAttr(String name) {
		return _options.get(name);
	}

	/** @return the named option, made by the creator when it is absent. */
	@SuppressWarnings("unchecked")
	protected <T> T getAttr(String name, Supplier<T> creator) {
		return (T) _options.computeIfAbsent(name, k -> creator.get());
	}

	/** Sets an option that has no setter of its own, written as it is given. */
	public void addExtraAttr(String name, JSONAware value) {
		setAttr(name, value);
	}

	public void setEnabled(boolean enabled) {
		setAttr("enabled", enabled);
	}

	@Override
	public String toJSONString() {
		return JSONObject.toJSONString(_options);
	}
}
