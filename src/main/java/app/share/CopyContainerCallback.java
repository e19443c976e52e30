/*
 * Copies a chart by importing a freshly built transfer container again under the artist id given
 * at construction.
 */
package app.share;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;
import app.charts.ChartsImportTask;
import app.chart.copy.ChartCopyControl;
import app.util.StandardUtils;

public final class CopyContainerCallback implements ContainerCreatedCallback {
    public final BaseActivity activity;
    public final long artistId;
    public final ChartCopyControl callback;

    public CopyContainerCallback(BaseActivity activity, long artistId, ChartCopyControl callback) {
        this.activity = activity;
        this.artistId = artistId;
        this.callback = callback;
    }

    @Override
    public void onContainerCreated(String brandName, TransferKnittingInstructionContainer container) {
        StandardUtils.checkParameterNotNull(brandName, "brandName");
        BaseActivity baseActivity = this.activity;
        // The container's UUIDs are renewed in place before the container is handed to the import
        // task. The same object is passed on.
        container.renewUUIDs(baseActivity);
        // The import runs with mode code 4, the copy action string as its label, and the artist id
        // boxed as a Long.
        new ChartsImportTask(baseActivity, 4, baseActivity.getString(R.string.action_copy), Long.valueOf(this.artistId), this.callback).execute(new TransferKnittingInstructionContainer[]{container});
    }
}
