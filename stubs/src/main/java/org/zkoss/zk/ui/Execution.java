/* Stand-in for the web framework's execution: one request being served, with its attributes. */
package org.zkoss.zk.ui;

import java.util.HashMap;
import java.util.Map;

public class Execution {

	private final Map<String, Object> _attributes = new HashMap<String, Object>();

	public Object getAttribute(String name) {
		return _attributes.get(name);
	}

	public Object setAttribute(String name, Object value) {
		return _attributes.put(name, value);
	}
}
