/* Stand-in for the web framework's Base64 codec, handing on to java.util.Base64. */
package org.zkoss.zkex.util;

import java.util.Base64;

public class Base64Coder {

	public static byte[] decode(String s) {
		return Base64.getDecoder().decode(s);
	}
}
