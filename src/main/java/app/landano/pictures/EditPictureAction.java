/*
 * Starts the picture edit screen for one list row. When refreshed, it takes the app's foreground
 * activity and builds a state bundle holding the ad-removal state, a fixed source tag and the
 * row's value and key. It then launches EditPelviLorActivity through the adapter's fragment.
 * Without a foreground activity it only logs an error.
 */
package app.landano.pictures;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import listadapter.KeyedValueItem;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.needleworks.data.pictures.EditPelviLorActivity;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import app.ui2.DataSaveHost;

public final class EditPictureAction extends KeyedValueItem {

    public final PictureAdapter adapter;

    public EditPictureAction(final PictureAdapter adapter, final Long value) {
        super(value);
        // Keeps the adapter; its fragment launches the editor and its log tag is used on failure.
        this.adapter = adapter;
    }


    @Override
    public final void onRefresh() {
        final DataSaveHost host = App.foregroundActivity;
        final PictureAdapter adapter = this.adapter;
        if(host != null){
            // Throws ClassCastException if the foreground host is not a BaseActivity.
            final BaseActivity activity = (BaseActivity) host;
            final Fragment fragment = adapter.fragmentManager;
            final Long value = this.value;
            final Long key = this.key;
            final Bundle bundle = new Bundle();
            if(activity instanceof BaseGuiActivity){
                BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) activity);
            }
            bundle.putString(ChartUtils.ARG_SOURCE, "npc");
            // A null value or key is left out of the bundle rather than stored.
            if(value != null){
                bundle.putLong(ChartUtils.KEY_ID, value);
            }
            if(key != null){
                bundle.putLong(ChartUtils.KEY_PARENT_ID, key);
            }
            final Intent intent = new Intent(activity, EditPelviLorActivity.class);
            intent.putExtra(ChartUtils.KEY_INTENT_STATE, bundle);
            // Started from the fragment, not the activity, so the fragment's onActivityResult
            // receives the result with request code 23.
            fragment.startActivityForResult(intent, 23);
        }else{
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }
}
