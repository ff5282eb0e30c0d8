/* Stand-in for the web framework's JSON contract: an object that writes itself as JSON. It extends
 * json-simple's, so json-simple writes it inside arrays and objects. */
package org.zkoss.json;

public interface JSONAware extends org.json.simple.JSONAware {
}
