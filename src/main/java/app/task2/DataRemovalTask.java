/*
 * Removal task whose variant picks the table: 0 gives a ChartContextTable, anything else a
 * PatternStepTable. The base class receives the async_data_removing string resource.
 */
package app.task2;

import app.catalog.tables.ChartContextTable;
import app.catalog.tables.LoggedQueryTable;
import app.catalog.tables.PatternStepTable;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * Task that removes data records.
 */
public final class DataRemovalTask extends DatabaseRecordTask {

    public final int variant;

    public DataRemovalTask(
            final BaseActivity activity,
            final StringResultListener handler,
            int variant
    ) {
        super(activity, handler, R.string.async_data_removing);
        this.variant = variant;
    }

    /**
     * Every variant other than 0, negative values included, falls through to the pattern step
     * table.
     */
    @Override
    public LoggedQueryTable createUpdater() {
        return switch (variant) {
            case 0 ->
                new ChartContextTable(getActivity());
            default ->
                new PatternStepTable(getActivity());
        };
    }
}
