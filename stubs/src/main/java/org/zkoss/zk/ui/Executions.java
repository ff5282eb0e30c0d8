/* Stand-in for the web framework's access to the execution of the current thread. */
package org.zkoss.zk.ui;

public class Executions {

	private static final ThreadLocal<Execution> _current = new ThreadLocal<Execution>();

	/** @return the execution the host set on this thread, or null outside one. */
	public static Execution getCurrent() {
		return _current.get();
	}

	/** The host sets the execution when it starts serving a request, and null when it ends. */
	public static void setCurrent(Execution execution) {
		_current.set(execution);
	}
}
