/* Stand-in for the charts component's 3D options. */
package org.zkoss.chart.options3D;

import org.zkoss.chart.Optionable;

public class Options3D extends Optionable {

	public void setAlpha(int alpha) {
		setAttr("alpha", alpha);
	}

	public void setBeta(int beta) {
		setAttr("beta", beta);
	}

	public void setDepth(int depth) {
		setAttr("depth", depth);
	}

	public void setViewDistance(int viewDistance) {
		setAttr("viewDistance", viewDistance);
	}
}
