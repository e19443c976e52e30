package soltano;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.patterns.data.steps.EditPatternStepActivity;

import app.ui2.DataSaveHost;

import listadapter.KeyedValueItem;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

public final class PatternStepClickItem extends KeyedValueItem {

    public final SoltaNoAdapter adapter;

    public PatternStepClickItem(SoltaNoAdapter adapter, Long itemId) {
        super(itemId);

        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        final DataSaveHost activity = App.foregroundActivity;
        final SoltaNoAdapter adapter = this.adapter;
        if (null != activity) {
            // The foreground host must be a BaseActivity, or this cast throws.
            BaseActivity baseActivity = (BaseActivity) activity;
            Fragment fragment = adapter.fragmentManager;
            Long itemId = value;
            Long parentId = key;
            // All extras go into one bundle under KEY_EXTRAS. Id and parent id are put only when
            // non-null, so a new step leaves KEY_ID absent.
            Bundle bundle = new Bundle();
            if (baseActivity instanceof BaseGuiActivity) {
                // Activity state is added only when the host is a BaseGuiActivity.
                BaseGuiActivity.putAdRemovalState(bundle, (BaseGuiActivity) baseActivity);
            }
            bundle.putString(ChartUtils.KEY_SOURCE, "pts");
            if (itemId != null) {
                bundle.putLong(ChartUtils.KEY_ID, itemId);
            }
            if (parentId != null) {
                bundle.putLong(ChartUtils.KEY_PARENT_ID, parentId);
            }
            Intent intent = new Intent(baseActivity, EditPatternStepActivity.class);
            intent.putExtra(ChartUtils.KEY_EXTRAS, bundle);
            // Started from the adapter's fragment with request code 19, so the result goes to that
            // fragment.
            fragment.startActivityForResult(intent, 19);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }

    }

}
