/* Stand-in for the spreadsheet model's reference that stands for "the cell styles changed". */
package io.keikai.model.sys.dependency;

import io.keikai.model.impl.sys.RefImpl;

public class StyleRef extends RefImpl {
	private static final long serialVersionUID = 1L;

	public static final StyleRef inst = new StyleRef();

	private StyleRef() {
		super(RefType.OBJECT, null, null, null, -1, -1, -1, -1);
	}
}
