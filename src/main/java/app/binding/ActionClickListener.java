/*
 * Runs one of seven actions on an intake view model when a view is clicked, chosen by the action
 * id fixed at construction. The actions are clearing the material code, clearing the location,
 * opening a location picker, opening the code editor, opening a currency picker, picking a date,
 * or clearing the date. Every branch dereferences viewModel, so it must be assigned before the
 * first click. The two picker dialogs are shown only while the owner fragment is attached to its
 * host.
 */
package app.binding;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.backup.SelectItemList;
import app.camera.TaskDispatcher;
import app.fragments.BaseFragment;
import app.material.MaterialCodeViewModel;
import app.ui.select.SelectCurrencyDialog;
import app.usage.UsingDateListener;
import app.widgets.ChartUtils;
import gui.locations.select.LocationList;
import gui.locations.select.SelectLocationDialog;
import intake.IntakeViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;

import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*
Click listener that runs one of the view model's actions, chosen by the action id.
*/
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 5 each select their own branch in onClick; any other value, negative ones included,
     * falls to the default branch that clears the date.
     */
    public final int actionId;
    public IntakeViewModel viewModel;

    public ActionClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // The cast through Object lets an IntakeViewModel reference be used as a
                // MaterialCodeViewModel; it throws ClassCastException at runtime if the bound
                // model is not one.
                MaterialCodeViewModel mtcModel = ((MaterialCodeViewModel)(Object)viewModel);
                mtcModel.mtcCode.setValue(null);
                mtcModel.mtcId.setValue(null);
                break;
            }
            case 1:
                viewModel.locationPath.setValue(null);
                viewModel.locationId.setValue(null);
                break;
            case 2: {
                IntakeViewModel vm = viewModel;
                BaseFragment fragment = vm.getOwnerHost();
                // Nothing happens when the host is missing or detached, since
                // getParentFragmentManager needs an attached fragment.
                if (fragment != null && fragment.isAdded()) {
                    FragmentManager manager = fragment.getParentFragmentManager();
                    fragment.updateActivityToolbar();
                    LocationList list = (LocationList) vm.selectedLocations.getValue();
                    if (list != null) {
                        // Whether a location is already chosen is judged from a non-null
                        // locationId alone.
                        boolean hasLocation = vm.locationId.getValue() != null;
                        SelectLocationDialog dialog = new SelectLocationDialog();
                        dialog.setTargetFragment(fragment, 13);
                        dialog.setItems(list);
                        dialog.hasSelection = hasLocation;
                        // The model holds the shown dialog here; the no-list branch below resets
                        // it to null before showing the error toast.
                        vm.locationAdapter = dialog;
                        dialog.show(manager, ChartUtils.LOCATION_DIALOG_TAG);
                    } else {
                        vm.locationAdapter = null;
                        Toast.makeText(fragment.getContext(), R.string.error_locations_not_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
            case 3:
                viewModel.openCodeEditor();
                break;
            case 4: {
                IntakeViewModel vm = viewModel;
                int count = 0;
                SelectItemList data = new SelectItemList();
                // Item ids run 0, 1, 2 and so on in the iteration order of the set from
                // getAvailableCurrencies, which Java does not define. The list is built even when
                // the fragment check below fails and no dialog is shown.
                for (Currency currency : Currency.getAvailableCurrencies()) {
                    SelectItemDialogAdapterItem item = new SelectItemDialogAdapterItem(view.getContext(), count++);
                    // The label is the symbol for the default locale; where none exists Java
                    // returns the ISO code, so a currency can appear as "$" or as "USD".
                    item.text = currency.getSymbol(Locale.getDefault());
                    data.add(item);
                }
                Fragment fragment = vm.getOwnerHost();
                if (fragment != null && fragment.isAdded()) {
                    FragmentManager manager = fragment.getParentFragmentManager();
                    String currency = (String) vm.currency.getValue();
                    TaskDispatcher listener = new TaskDispatcher(27, vm);
                    SelectCurrencyDialog dialog = new SelectCurrencyDialog();
                    dialog.setTargetFragment(fragment, 11);
                    dialog.loadItems(data, currency);
                    dialog.mListener = listener;
                    dialog.show(manager, ChartUtils.CURRENCY_DIALOG_TAG);
                }
                break;
            }
            case 5: {
                IntakeViewModel vm = viewModel;
                // Starts at the current moment in the default time zone. A stored intakeDate, read
                // as epoch milliseconds, replaces it, so the picker opens on the saved day or on
                // today.
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                Long date = (Long) vm.intakeDate.getValue();
                if (date != null) cal.setTime(new Date(date));
                DatePickerDialog dpd = new DatePickerDialog(
                        view.getContext(),
                        new UsingDateListener(vm, cal, 2),
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                dpd.show();
                break;
            }
            default:
                viewModel.intakeDate.setValue(null);
                break;
        }
    }

}
