/* Stand-in for the web framework's JSON object, handing on to json-simple. */
package org.zkoss.json;

public class JSONObject extends org.json.simple.JSONObject {
	private static final long serialVersionUID = 1L;
}
