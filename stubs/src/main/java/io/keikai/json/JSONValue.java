/* Stand-in for the spreadsheet's JSON writer, handing on to json-simple. */
package io.keikai.json;

public class JSONValue {

	public static String toJSONString(Object value) {
		return org.json.simple.JSONValue.toJSONString(value);
	}
}
