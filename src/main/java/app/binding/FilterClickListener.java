/*
 * Dispatches each click by the action number fixed at construction and acts on the UsageViewModel
 * in host. Actions 0 and 8 clear a date and count pair, 1 and 6 open a date picker seeded from a
 * stored date, and 2, 3 and 5 open a selection dialog filled from a list held by the model. Action
 * 4, action 7 and every number outside 0 to 8 reset fields on the owning MaterialUsingFragment.
 * The dialog branches first check that the owner fragment is attached and that the list is
 * non-empty.
 */
package app.binding;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.fragments.BaseFragment;
import app.material3.MaterialItemList;
import app.material3.MaterialSelectDialog;
import app.landano.dialog.LandanoItemList;
import app.landano.dialog.LandanoSelectDialog;
import app.selectdialog.MatCountItemList;
import app.selectdialog.SelectItemAdapter;
import app.selectdialog.SelectMatCountDialogFragment;
import app.usage.MaterialUsingFragment;
import app.usage.UsageViewModel;
import app.usage.UsingDateListener;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class FilterClickListener implements View.OnClickListener {
    /**
     * Dereferenced without a null check in every branch, so it has to be assigned before the first
     * click.
     */
    public UsageViewModel host;
    public final int action;

    public FilterClickListener(int action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        BaseFragment fragment;
        int action = this.action;
        // Action 0 clears useDate and useCount together; action 8 does the same for
        // reservationDate and reservationCount.
        if (action == 0) {
            UsageViewModel usageViewModel = this.host;
            usageViewModel.useDate.setValue(null);
            usageViewModel.useCount.setValue(null);
        } else if (action == 1) {
            UsageViewModel usageViewModel2 = this.host;
            // Starts from the current time in the default time zone and moves to the stored
            // reservationDate millis only when one is set, so a cleared date opens the picker on
            // today.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            Long value = (Long) usageViewModel2.reservationDate.getValue();
            if (value != null) {
                calendar.setTime(new Date(value.longValue()));
            }
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, as
            // DatePickerDialog expects. UsingDateListener gets 1 here, while action 6 passes 0.
            new DatePickerDialog(v.getContext(), new UsingDateListener(usageViewModel2, calendar, 1), calendar.get(1), calendar.get(2), calendar.get(5)).show();
        } else if (action == 3) {
            UsageViewModel usageViewModel3 = this.host;
            BaseFragment fragment2 = usageViewModel3.getOwnerHost();
            // Logs and stops when the owner fragment is null or detached, since the fragment
            // manager and context below come from it.
            if (fragment2 == null || !fragment2.isAdded()) {
                LogUtils.logError(usageViewModel3.tag, "getFragment() returns null!");
                return;
            }
            FragmentManager fragmentManager = fragment2.getFragmentManager();
            fragment2.updateActivityToolbar();
            LandanoItemList list = (LandanoItemList) usageViewModel3.landanoList.getValue();
            // A null or empty list shows a long toast (duration 1 is Toast.LENGTH_LONG) and opens
            // no dialog.
            if (list == null || list.size() <= 0) {
                Toast.makeText(fragment2.getContext(), R.string.error_landano_not_found, 1).show();
                return;
            }
            // Tells the dialog whether a landano is already chosen.
            boolean hasSelection = usageViewModel3.landanoId.getValue() != null;
            LandanoSelectDialog landanoSelectDialog = new LandanoSelectDialog();
            // Request code 14 and SELECT_LANDANO_TAG distinguish this dialog; the material and
            // mat-count dialogs both use 12 and SELECT_TAG.
            landanoSelectDialog.setTargetFragment(fragment2, 14);
            // The adapter is created, attached, filled and showRemoveButton set before show, so
            // the dialog is configured when displayed; the last adapter argument is 2 here, 1 for
            // materials and 0 for mat counts.
            SelectItemAdapter adapter = new SelectItemAdapter(landanoSelectDialog.requireActivity(), landanoSelectDialog, landanoSelectDialog, 2);
            landanoSelectDialog.adapter = adapter;
            adapter.setItems(list);
            landanoSelectDialog.showRemoveButton = hasSelection;
            landanoSelectDialog.show(fragmentManager, ChartUtils.SELECT_LANDANO_TAG);
        } else if (action == 5) {
            UsageViewModel usageViewModel4 = this.host;
            BaseFragment fragment3 = usageViewModel4.getOwnerHost();
            if (fragment3 == null || !fragment3.isAdded()) {
                LogUtils.logError(usageViewModel4.tag, "getFragment() returns null!");
                return;
            }
            FragmentManager fragmentManager2 = fragment3.getFragmentManager();
            fragment3.updateActivityToolbar();
            MatCountItemList list2 = (MatCountItemList) usageViewModel4.mctList.getValue();
            if (list2 == null || list2.size() <= 0) {
                Toast.makeText(fragment3.getContext(), R.string.error_intakes_not_found, 1).show();
                return;
            }
            boolean hasSelection2 = usageViewModel4.mctId != null;
            SelectMatCountDialogFragment selectMatCountDialogFragment = new SelectMatCountDialogFragment();
            selectMatCountDialogFragment.setTargetFragment(fragment3, 12);
            SelectItemAdapter adapter2 = new SelectItemAdapter(selectMatCountDialogFragment.requireActivity(), selectMatCountDialogFragment, selectMatCountDialogFragment, 0);
            selectMatCountDialogFragment.adapter = adapter2;
            adapter2.setItems(list2);
            selectMatCountDialogFragment.showRemoveButton = hasSelection2;
            selectMatCountDialogFragment.show(fragmentManager2, ChartUtils.SELECT_TAG);
        } else if (action != 6) {
            if (action == 8) {
                UsageViewModel usageViewModel5 = this.host;
                usageViewModel5.reservationDate.setValue(null);
                usageViewModel5.reservationCount.setValue(null);
            } else if (action == 2) {
                UsageViewModel usageViewModel6 = this.host;
                BaseFragment fragment4 = usageViewModel6.getOwnerHost();
                if (fragment4 == null || !fragment4.isAdded()) {
                    LogUtils.logError(usageViewModel6.tag, "getFragment() returns null!");
                    return;
                }
                FragmentManager fragmentManager3 = fragment4.getFragmentManager();
                fragment4.updateActivityToolbar();
                MaterialItemList list3 = (MaterialItemList) usageViewModel6.materialList.getValue();
                if (list3 == null || list3.size() <= 0) {
                    Toast.makeText(fragment4.getContext(), R.string.error_materials_not_found, 1).show();
                    return;
                }
                boolean hasSelection3 = usageViewModel6.materialId.getValue() != null;
                MaterialSelectDialog materialSelectDialog = new MaterialSelectDialog();
                materialSelectDialog.setTargetFragment(fragment4, 12);
                SelectItemAdapter adapter3 = new SelectItemAdapter(materialSelectDialog.requireActivity(), materialSelectDialog, materialSelectDialog, 1);
                materialSelectDialog.adapter = adapter3;
                adapter3.setItems(list3);
                materialSelectDialog.showRemoveButton = hasSelection3;
                materialSelectDialog.show(fragmentManager3, ChartUtils.SELECT_TAG);
            } else if (action == 4) {
                // Only a MaterialUsingFragment owner is reset; a null or other owner makes this
                // branch do nothing.
                BaseFragment fragment5 = this.host.getOwnerHost();
                if (fragment5 instanceof MaterialUsingFragment) {
                    ((MaterialUsingFragment) fragment5).setIssueFields(null, null, null, null, null);
                }
            } else if (action != 7) {
                // Any action number not matched earlier, such as 9 or -1, ends here and clears the
                // date fields.
                fragment = this.host.getOwnerHost();
                if (fragment instanceof MaterialUsingFragment) {
                    ((MaterialUsingFragment) fragment).setDateFields(null, null, null, null);
                }
            } else {
                fragment = this.host.getOwnerHost();
                if (fragment instanceof MaterialUsingFragment) {
                    ((MaterialUsingFragment) fragment).setUseFields(null, null, null, null, null, null);
                }
            }
        } else {
            // Mirrors action 1 but seeds the picker from useDate and passes 0 to
            // UsingDateListener.
            UsageViewModel usageViewModel7 = this.host;
            Calendar calendar2 = Calendar.getInstance(TimeZone.getDefault());
            Long value2 = (Long) usageViewModel7.useDate.getValue();
            if (value2 != null) {
                calendar2.setTime(new Date(value2.longValue()));
            }
            new DatePickerDialog(v.getContext(), new UsingDateListener(usageViewModel7, calendar2, 0), calendar2.get(1), calendar2.get(2), calendar2.get(5)).show();
        }
    }
}
