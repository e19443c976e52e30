/*
 * Step fragment that supplies its layout and help layout, adds the pattern_chart menu, and puts
 * the PatternViewModel controller into its PictureSettingsBinding. The select action starts a
 * DataLoadingTask on the host activity with argument 1. The remove action clears the view model's
 * chart id, UUID and thumbnail. After the parent creates the view, the picWidth and picBorder
 * fields are limited to values from 0 to 10000.
 */
package app.steps;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.binding.PictureSettingsBinding;

import app.task2.DataLoadingTask;
import app.task2.OptionsMenuHolder;

import app.pattern3.BasePatternFragment;
import app.pattern3.PatternViewModel;

import app.filter.RangeInputFilter;

import app.fragments.BaseController;

/**
 * Für jeden Musterschritt
 */
public final class PatternChartStepFragment extends BasePatternFragment implements OptionsMenuHolder {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern_step_chart;
    }


    @Override
    public int getHelpLayoutId() {
        return R.layout.dlg_hlp_pattern_step_chart;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.pattern_chart, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs only once both binding and controller exist; otherwise it does nothing. It sets the
     * binding's viewModel, marks flag bit 0x80 dirty under the binding's lock, notifies property
     * id 11, and requests a rebind so the views pick up the model.
     */
    @Override
    public void bindValues() {
        super.bindValues();

        ViewDataBinding v = binding;
        BaseController vm = getController();

        if (v != null && vm != null) {
            // set the view model variable of the binding
            PictureSettingsBinding binding = (PictureSettingsBinding) v;
            binding.viewModel = (PatternViewModel) vm;
            synchronized (binding) {
                binding.dirtyFlags |= 0x80L;
            }
            binding.notifyPropertyChanged(11);
            binding.requestRebind();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chart_select:
                // getHostActivity(true) must return a BaseActivity for this cast to succeed. The
                // task is executed with no arguments.
                DataLoadingTask task = new DataLoadingTask((BaseActivity) getHostActivity(true), this, 1);
                task.execute(new Void[0]);
                return true;

            case R.id.action_chart_remove:
                final PatternViewModel vm = (PatternViewModel) getController();

                if (vm != null) {
                    vm.chartId.setValue(null);
                    vm.chartUuid.setValue(null);
                    vm.chartThumbnail.setValue(null);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = rootView;

        // Each field gets its own RangeInputFilter for 0 to 10000, built from that field's
        // context. setFilters replaces any filters the layout had set.
        EditText txtWidth = v.findViewById(R.id.picWidth);
        InputFilter rucksackInputRangeFilter = new RangeInputFilter(0, 10000, txtWidth.getContext());
        InputFilter[] filters = {
                rucksackInputRangeFilter
        };
        txtWidth.setFilters(filters);

        EditText txtBorder = v.findViewById(R.id.picBorder);
        rucksackInputRangeFilter = new RangeInputFilter(0, 10000, txtBorder.getContext());
        filters = new InputFilter[]{
                rucksackInputRangeFilter
        };
        txtBorder.setFilters(filters);
    }

}
