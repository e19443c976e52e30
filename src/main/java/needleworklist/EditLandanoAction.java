package needleworklist;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.needleworks.EditLandanoActivity;
import app.ui2.DataSaveHost;
import app.widgets.LogUtils;
import listadapter.ValueItem;

/**
 * List value that opens the needlework editor for its id.
 */
public final class EditLandanoAction extends ValueItem {

    public final LandanoListAdapter adapter;

    public EditLandanoAction(LandanoListAdapter adapter, Long value) {
        super(value);
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        // The editor opens only while some activity is in the foreground; otherwise the request is
        // logged and dropped.
        DataSaveHost target = App.foregroundActivity;
        if (target != null) {
            EditLandanoActivity.launch((BaseActivity) target, adapter.fragmentManager, value);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }
}
