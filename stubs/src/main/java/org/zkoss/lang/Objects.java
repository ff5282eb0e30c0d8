/* Stand-in for the web framework's object helpers. */
package org.zkoss.lang;

public class Objects {

	public static boolean equals(Object a, Object b) {
		// Arrays are compared by reference here, unlike ZK, which compares them item by item.
		return java.util.Objects.equals(a, b);
	}
}
