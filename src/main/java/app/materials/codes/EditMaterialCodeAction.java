/*
 * Row action for a material code: onRefresh opens the code editor on the current foreground
 * activity, passing the adapter's fragment manager, the item's value and its key. When there is no
 * foreground activity, it only logs an error under the adapter's log tag.
 */
package app.materials.codes;

import listadapter.KeyedValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.materials.data.codes.EditMaterialCodeActivity;

import app.ui2.DataSaveHost;
import app.widgets.LogUtils;

public final class EditMaterialCodeAction extends KeyedValueItem {

    public final MaterialCodeAdapter adapter;

    public EditMaterialCodeAction(MaterialCodeAdapter adapter, Long key) {
        super(key);
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        DataSaveHost host = App.foregroundActivity;
        if (host != null) {
            EditMaterialCodeActivity.launch((BaseActivity) host, adapter.fragmentManager, value, key);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }
}
