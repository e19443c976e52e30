/*
 * Builds the four material tabs: properties, intakes, usage and product codes. It wires each tab
 * to the shared holder selectionSource and wires each list tab to this adapter as its selection
 * listener. createFragment makes new tabs and passes them the material id read from the
 * controller's changes. restoreState sets the same references on tabs the FragmentManager
 * recreated, since a recreated fragment is built without these plain fields. Tab icons are made
 * lazily and cached in the public fields.
 */
package app.material;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.mitalio.conligata.R;

import app.camera.ColumnFormatter;
import app.fragments.ControllerHolder;
import app.materials.MaterialEditFragment;
import app.materials.MaterialIntakeListFragment;
import app.materials.MaterialUsageListFragment;
import app.materials.ProductCodeListFragment;
import app.widgets.ChartUtils;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.SelectablePagerAdapter;

public final class MaterialPagerAdapter extends SelectablePagerAdapter {
    /**
     * The four cached icon spans. Null means the icon is created on the next getPageTitle, and
     * MaterialDetailFragment resets them to null.
     */
    public ImageSpan propertiesIcon;
    public ImageSpan inputsIcon;
    public ImageSpan usageIcon;
    public ImageSpan codesIcon;

    @Override
    public final CharSequence getPageTitle(int i) {
        // Positions 0 to 3 each get an icon and a label. Any other position returns null.
        final CharSequence title;
        Context context = this.context;
        switch (i) {
            case 0:
                if (this.propertiesIcon == null) {
                    this.propertiesIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_description_white);
                }
                title = AbstractFragmentPagerAdapter.buildTitle(context, this.propertiesIcon, R.string.lbl_properties);
                break;
            case 1:
                if (this.inputsIcon == null) {
                    this.inputsIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_input_tab);
                }
                title = AbstractFragmentPagerAdapter.buildTitle(context, this.inputsIcon, R.string.lbl_inputs);
                break;
            case 2:
                if (this.usageIcon == null) {
                    this.usageIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_output_tab);
                }
                title = AbstractFragmentPagerAdapter.buildTitle(context, this.usageIcon, R.string.lbl_usage);
                break;
            case 3:
                if (this.codesIcon == null) {
                    this.codesIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_barcode_tab);
                }
                title = AbstractFragmentPagerAdapter.buildTitle(context, this.codesIcon, R.string.lbl_product_codes);
                break;
            default:
                title = null;
        }
        return title;
    }

    public MaterialPagerAdapter(final FragmentActivity activity, final FragmentManager fragmentManager,
                                final Bundle args, final ControllerHolder controllerHolder) {
        super(activity, fragmentManager, args, controllerHolder);
    }

    @Override
    public final int getPageCount() {
        return 4;
    }

    @Override
    public final int getSelectedIndex() {
        return 4;
    }

    @Override
    public final int getDefaultIndex() {
        // The intake list, position 1, opens first rather than the properties tab.
        return 1;
    }

    @Override
    public final void restoreState(final Parcelable state, final ClassLoader loader) {
        // Super restores first so that findFragment can return the recreated tabs. Each tab is
        // looked up with its page position as a long.
        super.restoreState(state, loader);
        {
            final Fragment fragment = this.findFragment(0L);
            // A missing tab, or one of another type, is skipped.
            MaterialEditFragment casted = fragment instanceof MaterialEditFragment ? (MaterialEditFragment)fragment : null;
            if (casted != null)
                casted.controllerRef = selectionSource;
        }
        {
            final Fragment fragment = this.findFragment(1L);
            MaterialIntakeListFragment casted = fragment instanceof MaterialIntakeListFragment ? (MaterialIntakeListFragment)fragment : null;
            if (casted != null) {
                casted.viewModel = selectionSource;
                casted.selectionListener = this;
            }
        }
        {
            final Fragment fragment = this.findFragment(2L);
            MaterialUsageListFragment casted = fragment instanceof MaterialUsageListFragment ? (MaterialUsageListFragment)fragment : null;
            if (casted != null) {
                casted.viewModel = selectionSource;
                casted.selectionListener = this;
            }
        }
        {
            final Fragment fragment = this.findFragment(3L);
            ProductCodeListFragment casted = fragment instanceof ProductCodeListFragment ? (ProductCodeListFragment)fragment : null;
            if (casted != null) {
                casted.viewModel = selectionSource;
                casted.selectionListener = this;
            }
        }
    }

    @Override
    public final Fragment createFragment(int index) {
        final Fragment result;
        // All tabs share this holder. The material id is read from its controller's changes at the
        // moment each tab is created.
        final ControllerHolder model = selectionSource;
        switch (index) {
            case 0:
                final MaterialEditFragment propertiesFragment = new MaterialEditFragment();
                propertiesFragment.controllerRef = model;
                result = propertiesFragment;
                break;
            case 1:
                // A null id leaves EXTRA_MATERIAL_ID out, so the tab gets an empty argument
                // bundle.
                final Long intakeMaterialId = (Long) model.getController().changes.getValue();
                final MaterialIntakeListFragment intakeFragment = new MaterialIntakeListFragment();
                final Bundle intakeArgs = new Bundle();
                if (intakeMaterialId != null) {
                    intakeArgs.putLong(ChartUtils.EXTRA_MATERIAL_ID, intakeMaterialId);
                }
                intakeFragment.setArguments(intakeArgs);
                intakeFragment.viewModel = model;
                intakeFragment.selectionListener = this;
                intakeFragment.collapseSearch(false);
                result = intakeFragment;
                break;
            case 2:
                // The usage tab is built through newInstance with the id and the tag "mat". A null
                // id is passed through as it is.
                final MaterialUsageListFragment usageFragment = MaterialUsageListFragment.newInstance((Long) model.getController().changes.getValue(), "mat");
                usageFragment.viewModel = model;
                usageFragment.selectionListener = this;
                usageFragment.collapseSearch(false);
                result = usageFragment;
                break;
            case 3:
                final Long materialId = (Long) model.getController().changes.getValue();
                // Unlike the intake and usage tabs, this tab gets no collapseSearch call at
                // creation. onPagesChanged does call it later.
                ProductCodeListFragment productCodesFragment = new ProductCodeListFragment();
                final Bundle args = new Bundle();
                if (materialId != null) {
                    args.putLong(ChartUtils.EXTRA_MATERIAL_ID, materialId);
                }
                productCodesFragment.setArguments(args);
                productCodesFragment.viewModel = model;
                productCodesFragment.selectionListener = this;
                result = productCodesFragment;
                break;
            default:
                // For example, position 4 throws with the message "getItem: position 4 is not
                // supported".
                throw new IllegalArgumentException(ColumnFormatter.format("getItem: position ", index, " is not supported"));
        }
        return result;
    }

    @Override
    public final void onPagesChanged() {
        final Fragment fragment1 = this.findFragment(1L);
        final MaterialIntakeListFragment intakeFragment = fragment1 instanceof MaterialIntakeListFragment ? (MaterialIntakeListFragment)fragment1 : null;
        if (intakeFragment != null) {
            intakeFragment.collapseSearch(false);
        }
        final Fragment fragment2 = this.findFragment(2L);
        final MaterialUsageListFragment usageListFragment = fragment2 instanceof MaterialUsageListFragment ? (MaterialUsageListFragment)fragment2 : null;
        if (usageListFragment != null) {
            usageListFragment.collapseSearch(false);
        }
        final Fragment fragment3 = this.findFragment(3L);
        final ProductCodeListFragment productCodesFragment = fragment3 instanceof ProductCodeListFragment ? (ProductCodeListFragment)fragment3 : null;
        if (productCodesFragment != null) {
            productCodesFragment.collapseSearch(false);
        }
    }
}
