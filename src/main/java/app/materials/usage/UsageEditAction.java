/*
 * Row item that opens the material usage editor for one usage entry. Its Long value is the usage
 * id, key holds the material id, note holds the usage type and amount holds the project id.
 * onRefresh packs these into a bundle, sends it to EditMaterialUsageActivity through the adapter's
 * fragment, and logs an error instead when no foreground activity is registered.
 */
package app.materials.usage;

import android.content.Intent;
import android.os.Bundle;

import listadapter.KeyedValueItem;
import app.ui2.DataSaveHost;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.materials.data.uses.EditMaterialUsageActivity;

public final class UsageEditAction extends KeyedValueItem {

    //<editor-fold desc="members">
    public final MaterialUsageAdapter adapter;

    /**
     * Carries the usage type and is written to the bundle even when null.
     */
    public String note;
    /**
     * Carries the project id, which is added to the bundle only when non-null.
     */
    public Long amount;
    //</editor-fold>

    //<editor-fold desc="constructor">
    public UsageEditAction(
            MaterialUsageAdapter adapter,
            Long value,
            Long materialId,
            String note,
            Long amount
    ) {
        super(value);
        this.adapter = adapter;
        this.key = materialId;
        this.note = note;
        this.amount = amount;
    }
    //</editor-fold>

    //<editor-fold desc="overrides">
    @Override
    public void onRefresh() {
        // Read from the App-wide foreground activity, so the editor can only start while some
        // activity is registered there.
        final DataSaveHost host = App.foregroundActivity;
        if (host != null) {
            // The registered host is expected to be a BaseActivity, since the cast is
            // unconditional.
            BaseActivity activity = (BaseActivity) host;

            // opens the usage editor for this entry
            Bundle bundle = new Bundle();
            // Only a BaseGuiActivity contributes its ad-removal state to the bundle.
            if (activity instanceof BaseGuiActivity) {
                BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) activity);
            }
            bundle.putString(ChartUtils.KEY_MODE, "usg");
            // Null ids are left out rather than stored, so the editor sees the key as absent.
            if (value != null) {
                bundle.putLong(ChartUtils.KEY_ID, value);
            }
            if (key != null) {
                bundle.putLong(ChartUtils.KEY_MATERIAL_ID, key);
            }
            bundle.putString(ChartUtils.KEY_USAGE_TYPE, note);
            if (amount != null) {
                bundle.putLong(ChartUtils.KEY_PROJECT_ID, amount);
            }
            Intent intent = new Intent(activity, EditMaterialUsageActivity.class);
            intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle);
            // Started from the fragment, not the activity, so the result with request code 21 is
            // delivered to that fragment.
            adapter.fragmentManager.startActivityForResult(intent, 21);

        }
        else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }
    //</editor-fold>

}
