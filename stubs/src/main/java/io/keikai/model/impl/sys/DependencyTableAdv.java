/* Stand-in for the spreadsheet model's dependency table contract. */
package io.keikai.model.impl.sys;

import java.io.Serializable;

public abstract class DependencyTableAdv implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Adds the relations of another table to this one. */
	public abstract void merge(DependencyTableAdv dependencyTable);
}
