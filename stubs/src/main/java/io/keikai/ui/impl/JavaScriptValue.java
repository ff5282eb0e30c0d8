/* Stand-in for the spreadsheet's JavaScript value: text written into JSON as it is, unquoted. */
package io.keikai.ui.impl;

import org.zkoss.json.JSONAware;

public class JavaScriptValue implements JSONAware {

	private final String _script;

	public JavaScriptValue(String script) {
		_script = script;
	}

	@Override
	public String toJSONString() {
		return _script;
	}
}
