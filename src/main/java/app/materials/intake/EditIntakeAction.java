/*
 * Item that, when refreshed, opens EditMaterialIntakeActivity from the adapter's fragment. It
 * packs object type "mat", the item's value and key, and any ad-removal state into a bundle stored
 * under KEY_INTENT_STATE. With no foreground activity it only logs an error.
 */
package app.materials.intake;

import android.content.Intent;
import android.os.Bundle;

import listadapter.KeyedValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.materials.data.intakes.EditMaterialIntakeActivity;

import app.ui2.DataSaveHost;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

public final class EditIntakeAction extends KeyedValueItem {

	public final MaterialIntakeAdapter adapter;

	public EditIntakeAction(MaterialIntakeAdapter adapter, Long uuid) {
		super(uuid);
		this.adapter = adapter;
	}

	@Override
	public void onRefresh() {
		DataSaveHost host = App.foregroundActivity;
		if (null != host) {
			// The foreground host must be a BaseActivity, or this cast throws.
			BaseActivity activity = (BaseActivity) host;
			androidx.fragment.app.Fragment fragment = this.adapter.fragmentManager;
			Long value = this.value;
			Long uid = this.key;
			int initialMode = EditMaterialIntakeActivity.INITIAL_MODE;
			Bundle extras = new Bundle();
			if (activity instanceof BaseGuiActivity) {
				BaseGuiActivity.putAdRemovalState(extras, (BaseGuiActivity) activity);
			}
			extras.putString(ChartUtils.KEY_OBJECT_TYPE, "mat");
			// Each id is put only when non-null, so the editor sees no entry instead of a
			// placeholder. The value goes under KEY_ID and the key under KEY_MATERIAL_ID.
			if (null != value) {
				extras.putLong(ChartUtils.KEY_ID, value);
			}
			if (null != uid) {
				extras.putLong(ChartUtils.KEY_MATERIAL_ID, uid);
			}
			Intent intent = new Intent(activity, EditMaterialIntakeActivity.class);
			intent.putExtra(ChartUtils.KEY_INTENT_STATE, extras);
			// Started from the fragment, so the result returns to it with request code 21.
			fragment.startActivityForResult(intent, 21);
		} else {
			LogUtils.logError(this.adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
		}
	}
}
