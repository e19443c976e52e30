/*
 * Shows one material as a pager of tabs backed by a MaterialViewModel scoped to the host activity,
 * so the fragment, its tabs and the activity share one model. After loading, it fills code, token
 * and manufacturer from the arguments. isReadOnly checks the name and color before letting super
 * run. applyResult merges results from the code editor, on top of the base id, code and token
 * copy.
 */
package app.material;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import app.ads2.StringUtils;
import app.binding2.IntegerField;
import app.fragments.BaseController;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;
import ui.pager.AbstractFragmentPagerAdapter;

public final class MaterialDetailFragment extends BaseResultFragment {
    @Override
    public final AbstractFragmentPagerAdapter createAdapter(FragmentManager manager) {
        Bundle args = this.getArguments();
        // If the arguments lack an id but the controller already has one in changes, the id is
        // copied in so the tabs receive it. Null arguments get nothing.
        if (args != null && !args.containsKey(ChartUtils.EXTRA_ID)) {
            Long materialId = (Long) getController().changes.getValue();
            if (materialId != null) {
                args.putLong(ChartUtils.EXTRA_ID, materialId);
            }
        }
        MaterialPagerAdapter adapter = new MaterialPagerAdapter(this.getHostActivity(true), manager, args, this);
        // Clearing the four icons makes getPageTitle create each one lazily on its next call.
        adapter.propertiesIcon = null;
        adapter.inputsIcon = null;
        adapter.usageIcon = null;
        adapter.codesIcon = null;
        return adapter;
    }

    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public final String getSubtitle() {
        // Reads the name straight from the controller, which must be a MaterialViewModel.
        MaterialViewModel viewModel = (MaterialViewModel) getController();
        return viewModel.nameField.getValue();
    }

    @Override
    public final BaseController createModel() {
        FragmentActivity activity = this.getHostActivity(true);
        // The provider is keyed on the activity, so every fragment of that activity gets the same
        // MaterialViewModel instance.
        return (BaseController) new androidx.lifecycle.ViewModelProvider((ViewModelStoreOwner) activity).get(MaterialViewModel.class);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stores the nav_material id in the global App.dbVersion each time the fragment resumes.
        App.dbVersion = R.id.nav_material;
    }

    @Override
    public final boolean isLoadFromParent() {
        return true;
    }

    @Override
    public final boolean isReadOnly() {
        updateActivityToolbar();
        // Each appendError call is given a blank check as its condition and collects messages into
        // sb. A blank name and a blank color can both add one.
        StringBuilder sb = new StringBuilder();
        FragmentActivity activity = getHostActivity(true);
        MaterialViewModel model = (MaterialViewModel) getController();
        String name = model.nameField.getText();
        ChartUtils.appendError(activity, StringUtils.isBlank(name), R.string.error_no_material_name, sb);
        ChartUtils.appendError(activity, StringUtils.isBlank((String) model.colorName.getValue()), R.string.error_no_color_name, sb);
        String message = sb.toString().trim();
        // Any collected message is shown in a long toast and false is returned without calling
        // super. Only when both fields are filled does super run and true come back.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            return false;
        }
        super.isReadOnly();
        return true;
    }

    @Override
    public final void onListLoaded(BatchTask task, ChartGroupList list) {
        super.onListLoaded(task, list);
        Bundle args = this.getArguments();
        // With at least one loaded model, the first one sets the title. The argument values then
        // fill only fields that are still null, so loaded data wins.
        if (list.size() > 0) {
            MaterialViewModel model = (MaterialViewModel) list.get(0);
            this.setTitle(model.nameField.getValue());
            if (args != null) {
                if (args.containsKey(ChartUtils.EXTRA_CODE)) {
                    if (model.mtcCode.getValue() == null) {
                        model.mtcCode.setValue(args.getString(ChartUtils.EXTRA_CODE));
                    }
                }
                if (args.containsKey(ChartUtils.EXTRA_TOKEN)) {
                    if (model.cdtToken.getValue() == null) {
                        model.cdtToken.setValue(args.getString(ChartUtils.EXTRA_TOKEN));
                    }
                }
                if (args.containsKey(ChartUtils.EXTRA_MANUFACTURER)) {
                    if (model.manufacturerName.getValue() == null) {
                        model.manufacturerName.setValue(args.getString(ChartUtils.EXTRA_MANUFACTURER));
                    }
                }
            }
        } else if (args != null) {
            MaterialViewModel model = (MaterialViewModel) getController();
            if (args.containsKey(ChartUtils.EXTRA_CODE)) {
                model.mtcCode.setValue(args.getString(ChartUtils.EXTRA_CODE));
            }
            if (args.containsKey(ChartUtils.EXTRA_TOKEN)) {
                model.cdtToken.setValue(args.getString(ChartUtils.EXTRA_TOKEN));
            }
            if (args.containsKey(ChartUtils.EXTRA_MANUFACTURER)) {
                if (model.manufacturerName.getValue() == null) {
                    model.manufacturerName.setValue(args.getString(ChartUtils.EXTRA_MANUFACTURER));
                }
            }
        }
    }

    @Override
    public final void applyResult(Intent data, MaterialCodeViewModel viewModel) {
        // Super first copies the id, code and token. The manufacturer is then overwritten even
        // when the extra is absent, which leaves it null.
        super.applyResult(data, viewModel);
        MaterialViewModel materialViewModel = (MaterialViewModel)viewModel;
        {
            final String string = data.getStringExtra(ChartUtils.EXTRA_MANUFACTURER);
            materialViewModel.manufacturerName.setValue(string);
        }
        {
            final IntegerField countField = materialViewModel.count;
            final Integer previousValue = countField.getInt();
            // The default is the field's current integer, or 1 when it has none. For example, an
            // empty count field and no count extra give value 1, which is formatted and set.
            final int value = data.getIntExtra(ChartUtils.EXTRA_COUNT, previousValue != null ? previousValue : 1);
            final String formattedValue = FormatUtils.formatInt(value);
            countField.setValue(formattedValue);
        }
    }
}
