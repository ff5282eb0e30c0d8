/* Stand-in for the charts component's data model. */
package org.zkoss.chart.model;

import java.io.Serializable;

public interface ChartsModel extends Serializable {
}
