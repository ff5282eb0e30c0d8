/* Stand-in for the web framework's library properties, read here from the system properties. */
package org.zkoss.lang;

public class Library {

	public static String getProperty(String key) {
		return System.getProperty(key);
	}
}
