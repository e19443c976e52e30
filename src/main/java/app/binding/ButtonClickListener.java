/*
 * Handles a click on one of several material-editing controls, choosing the action by the
 * caseIndex fixed at construction. Cases 0, 2, 3 and 6 turn a LiveData array of option strings
 * into a SelectItemList. They then open the matching selection dialog on the view model's
 * fragment, preselect the current value and send the pick to a SelectionCallback built from the
 * view model and a per-case number. Case 4 gives the manufacturer dialog the raw array, and cases
 * 1 and 5 hand off to view model methods. Any other index clears the manufacturer.
 */
package app.binding;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.backup.SelectItemList;
import app.dialogs.DialogTags;
import app.fragments.BaseFragment;
import app.material.MaterialViewModel;
import app.material.SelectionCallback;
import app.ui.select.SelectCatalogDialog;
import app.ui.select.SelectCategoryDialog;
import app.ui.select.SelectManufacturerDialog;
import app.ui.select.SelectProductLineDialog;
import app.ui.select.SelectWeightUnitDialog;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;

/**
 * One instance serves one control; its view model is assigned through the public field after
 * construction, not through the constructor.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Must be non-null when onClick runs, because every branch dereferences it without a check.
     */
    public MaterialViewModel viewModel;
    /**
     * Selects the branch in onClick; 0 to 6 each have their own action and any other value falls
     * to the default.
     */
    public final int caseIndex;

    public ButtonClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void onClick(View listenerTarget) {
        int caseIndex = this.caseIndex;
        // The loop counter is declared outside the switch and starts at 0 for whichever single
        // case runs, since each call takes exactly one branch.
        int index = 0;
        switch (caseIndex) {
            case 0: {
                MaterialViewModel viewModel = this.viewModel;
                // Each option string becomes one item whose index is its array position, e.g.
                // options {"a", "b"} give items (0, "a") and (1, "b").
                SelectItemList items = new SelectItemList();
                String[] options = (String[]) viewModel.weightUnitOptions.getValue();
                // A null option array leaves the list empty, and the dialog still opens below with
                // no entries.
                if (options != null) {
                    for (; index < options.length; index++) {
                        SelectItemDialogAdapterItem item =
                                new SelectItemDialogAdapterItem(listenerTarget.getContext(), index);
                        item.title = options[index];
                        items.add(item);
                    }
                }
                androidx.fragment.app.Fragment fragment = viewModel.getFragment();
                // The dialog is shown only while the fragment is attached, since
                // getParentFragmentManager throws for a fragment not associated with a manager;
                // otherwise the click only builds the list.
                if (fragment != null && fragment.isAdded()) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // The current weight unit is handed to setItems as the preselected value, and
                    // results come back through a SelectionCallback carrying the view model and 1.
                    String selected = (String) viewModel.weightUnit.getValue();
                    SelectionCallback callback = new SelectionCallback(viewModel, 1);
                    SelectWeightUnitDialog dialog = new SelectWeightUnitDialog();
                    // setup, setItems and listener are all applied before showDialog, so the
                    // dialog has its fragment, items and callback when it is displayed.
                    dialog.setup(10, fragment);
                    dialog.setItems(items, selected);
                    dialog.listener = callback;
                    dialog.showDialog(fragmentManager, DialogTags.WEIGHT_UNIT);
                }
                return;
            }
            case 1:
                // No list is built for length units; the view model opens that dialog itself.
                viewModel.showLengthUnitDialog();
                return;
            case 2: {
                MaterialViewModel viewModel = this.viewModel;
                SelectItemList items = new SelectItemList();
                String[] options = (String[]) viewModel.productLineOptions.getValue();
                if (options != null) {
                    for (; index < options.length; index++) {
                        SelectItemDialogAdapterItem item =
                                new SelectItemDialogAdapterItem(listenerTarget.getContext(), index);
                        item.title = options[index];
                        items.add(item);
                    }
                }
                androidx.fragment.app.Fragment fragment = viewModel.getFragment();
                if (fragment != null && fragment.isAdded()) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    String selected = (String) viewModel.productLine.getValue();
                    // Product line uses callback number 3 and category below uses 2, so the
                    // numbers do not follow case order; change a case and its number together.
                    SelectionCallback callback = new SelectionCallback(viewModel, 3);
                    SelectProductLineDialog dialog = new SelectProductLineDialog();
                    dialog.setup(10, fragment);
                    dialog.setItems(items, selected);
                    dialog.listener = callback;
                    dialog.showDialog(fragmentManager, DialogTags.PRODUCT_LINE);
                }
                return;
            }
            case 3: {
                MaterialViewModel viewModel = this.viewModel;
                SelectItemList items = new SelectItemList();
                String[] options = (String[]) viewModel.categoryOptions.getValue();
                if (options != null) {
                    for (; index < options.length; index++) {
                        SelectItemDialogAdapterItem item =
                                new SelectItemDialogAdapterItem(listenerTarget.getContext(), index);
                        item.title = options[index];
                        items.add(item);
                    }
                }
                androidx.fragment.app.Fragment fragment = viewModel.getFragment();
                if (fragment != null && fragment.isAdded()) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    String selected = (String) viewModel.category.getValue();
                    SelectionCallback callback = new SelectionCallback(viewModel, 2);
                    SelectCategoryDialog dialog = new SelectCategoryDialog();
                    // Category passes 7 to setup, while weight unit and product line pass 10 and
                    // catalog passes 6.
                    dialog.setup(7, fragment);
                    dialog.setItems(items, selected);
                    dialog.listener = callback;
                    dialog.showDialog(fragmentManager, DialogTags.CATEGORY);
                }
                return;
            }
            case 4: {
                MaterialViewModel viewModel = this.viewModel;
                MutableLiveData manufacturerOptions = viewModel.manufacturerOptions;
                String[] options = (String[]) manufacturerOptions.getValue();
                // Unlike the other lists, a missing manufacturer array is replaced by an empty one
                // and written back to the LiveData, so create always gets a non-null array and
                // later reads see the same empty array.
                if (options == null) {
                    options = new String[0];
                    manufacturerOptions.setValue(options);
                }
                BaseFragment fragment = viewModel.getFragment();
                if (fragment != null && fragment.isAdded()) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // The manufacturer dialog receives the raw string array through create instead
                    // of a prebuilt SelectItemList; callback number 0 tags manufacturer results.
                    SelectManufacturerDialog.create(
                                    fragment,
                                    options,
                                    (String) viewModel.manufacturer.getValue(),
                                    new SelectionCallback(viewModel, 0))
                            .showDialog(fragmentManager, DialogTags.MANUFACTURER);
                }
                return;
            }
            case 5:
                viewModel.showColor(listenerTarget);
                return;
            case 6: {
                MaterialViewModel viewModel = this.viewModel;
                SelectItemList items = new SelectItemList();
                String[] options = (String[]) viewModel.catalogOptions.getValue();
                if (options != null) {
                    for (; index < options.length; index++) {
                        SelectItemDialogAdapterItem item =
                                new SelectItemDialogAdapterItem(listenerTarget.getContext(), index);
                        item.title = options[index];
                        items.add(item);
                    }
                }
                androidx.fragment.app.Fragment fragment = viewModel.getFragment();
                if (fragment != null && fragment.isAdded()) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    String selected = (String) viewModel.catalog.getValue();
                    // Catalog results are tagged with callback number 4.
                    SelectionCallback callback = new SelectionCallback(viewModel, 4);
                    SelectCatalogDialog dialog = new SelectCatalogDialog();
                    dialog.setup(6, fragment);
                    dialog.setItems(items, selected);
                    dialog.listener = callback;
                    dialog.showDialog(fragmentManager, DialogTags.CATALOG);
                }
                return;
            }
            default:
                // Any caseIndex outside 0 to 6 clears the selected manufacturer instead of opening
                // a dialog.
                viewModel.manufacturer.setValue(null);
                return;
        }
    }
}
