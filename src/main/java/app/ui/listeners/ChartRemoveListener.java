/*
 * Handles a long press by asking for confirmation before removing the current chart. The owner is
 * cast to PictureSettingsBinding to get its PatternViewModel, and OK passes that model to a
 * TaskDispatcher with code 28.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.binding.PictureSettingsBinding;

import app.ads2.CodecUtils;

import app.camera.TaskDispatcher;

import app.pattern3.PatternViewModel;

public final class ChartRemoveListener implements View.OnLongClickListener {

    public final ChangeHandler owner;

    public ChartRemoveListener(ChangeHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        final PictureSettingsBinding frag = (PictureSettingsBinding) owner;
        PatternViewModel vm = frag.viewModel;
        // Returning false leaves the long press unconsumed and shows no dialog when there is no
        // model or no chart id.
        if (vm == null || vm.chartId.getValue() == null) {
            return false;
        }

        final Context context = view.getContext();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.action_chart_remove);
        builder.content(CodecUtils.fromHtmlText(context.getString(R.string.query_remove_chart)));
        builder.positiveText(android.R.string.ok);
        // The OK button uses the attention color because confirming removes the chart.
        builder.positiveColorRes(R.color.colorAttention);
        builder.onPositive(new TaskDispatcher(28, vm));
        builder.negativeText(android.R.string.cancel);
        builder.show();
        return true;
    }
}
