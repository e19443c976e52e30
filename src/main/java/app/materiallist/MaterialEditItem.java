/*
 * Row item keyed by a material id; refreshing it opens the material editor for its value from the
 * foreground activity, or logs an error when no activity is in the foreground.
 */
package app.materiallist;

import listadapter.KeyedValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.materials.EditMaterialActivity;

import app.ui2.DataSaveHost;

import app.widgets.LogUtils;

public final class MaterialEditItem
        extends KeyedValueItem {
    public final MaterialListAdapter adapter;

    public MaterialEditItem(final MaterialListAdapter adapter, final Long id) {
        super(id);
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        // The foreground activity must be a BaseActivity, or this cast throws.
        final BaseActivity host = (BaseActivity) App.foregroundActivity;
        if (host != null) {
            EditMaterialActivity.start(host, this.adapter.fragmentManager, this.value, null, null, null);

        } else {
            LogUtils.logError(this.adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class
                    .getSimpleName()));
        }
    }
}
