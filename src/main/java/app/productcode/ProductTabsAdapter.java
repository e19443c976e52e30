/*
 * Single-page pager adapter whose mode is fixed by tabType. Type 0 shows a product-code scan page
 * with a barcode tab icon; any other value shows a material-usage page with an output icon. A page
 * made by createFragment, and one recovered in restoreState, both get its controllerRef set to
 * selectionSource, so the page reaches the same controller holder after recreation.
 */
package app.productcode;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.camera.ColumnFormatter;
import app.fragments.ControllerHolder;
import app.fragments.PhotoFragment;
import app.material2.MaterialUsageDialog;
import app.productcode.scan.ProductCodeScanFragment;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.SelectablePagerAdapter;

public final class ProductTabsAdapter extends SelectablePagerAdapter {
    public ImageSpan iconSpan;
    public final int tabType;

    public ProductTabsAdapter(FragmentActivity fragmentActivity, androidx.fragment.app.FragmentManager fragmentManager, Bundle bundle, ControllerHolder controllerHolder, int type) {
        super(fragmentActivity, fragmentManager, bundle, controllerHolder);
        this.tabType = type;
        // Created on the first title request and then reused; because tabType never changes, one
        // icon serves the adapter's whole life.
        this.iconSpan = null;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        switch (this.tabType) {
            case 0:
                CharSequence charSequence = null;

                // Only position 0 gets a title; any other position yields null.
                if (i == 0) {
                    if (this.iconSpan == null) {
                        this.iconSpan = AbstractFragmentPagerAdapter.createIconSpan(this.context, R.drawable.ic_barcode_tab);
                    }
                    ImageSpan imageSpan = this.iconSpan;
                    Context context = this.context;

                    charSequence = AbstractFragmentPagerAdapter.buildTitle(context, imageSpan, R.string.lbl_product_code);
                }
                return charSequence;
            default:
                CharSequence charSequence2 = null;
                if (i == 0) {
                    if (this.iconSpan == null) {
                        this.iconSpan = AbstractFragmentPagerAdapter.createIconSpan(this.context, R.drawable.ic_output_tab);
                    }
                    ImageSpan imageSpan2 = this.iconSpan;

                    Context context2 = this.context;

                    charSequence2 = AbstractFragmentPagerAdapter.buildTitle(context2, imageSpan2, R.string.lbl_usage);
                }
                return charSequence2;
        }
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // Restored fragments do not pass through createFragment, so after the base class restores
        // state, the page with id 0 is looked up and its controllerRef is set again.
        ControllerHolder holder = selectionSource;
        switch (this.tabType) {
            case 0:
                super.restoreState(parcelable, classLoader);
                androidx.fragment.app.Fragment restoredFragment = findFragment(0L);
                if (restoredFragment instanceof ProductCodeScanFragment) {
                    ((ProductCodeScanFragment) restoredFragment).controllerRef = holder;
                    return;
                }
                return;
            default:
                super.restoreState(parcelable, classLoader);
                androidx.fragment.app.Fragment restoredFragment2 = findFragment(0L);
                if (restoredFragment2 instanceof MaterialUsageDialog) {
                    ((MaterialUsageDialog) restoredFragment2).controllerRef = holder;
                    return;
                }
                return;
        }
    }

    @Override
    public int getPageCount() {
        // Every mode has exactly one page, at position 0.
        return 1;
    }


    @Override
    public int getSelectedIndex() {
        return 1;
    }

    @Override
    public int getDefaultIndex() {
        return 1;
    }

    @Override
    public androidx.fragment.app.Fragment createFragment(int i) {
        switch (this.tabType) {
            case 0:
                if (i == 0) {
                    PhotoFragment photoFragment = new ProductCodeScanFragment();
                    photoFragment.controllerRef = selectionSource;
                    return photoFragment;
                }
                // Position 0 is the only one supported; any other position throws.
                throw new IllegalArgumentException(ColumnFormatter.format("getItem: position ", i, " is not supported"));
            default:
                if (i == 0) {
                    PhotoFragment usageFragment = new MaterialUsageDialog();
                    usageFragment.controllerRef = selectionSource;
                    return usageFragment;
                }
                throw new IllegalArgumentException(ColumnFormatter.format("getItem: position ", i, " is not supported"));
        }
    }
}
