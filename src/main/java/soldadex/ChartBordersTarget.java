/*
 * Marker interface adding nothing to RowStepTarget; it types the borders dialog's target.
 */
package soldadex;

import app.knitting.RowStepTarget;

public interface ChartBordersTarget extends RowStepTarget {}
