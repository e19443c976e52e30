/*
 * Supplies the two tabs of the intake screen, choosing fragments, titles and default page by the
 * mode fixed at construction. createFragment builds each tab fragment and hands it the
 * ControllerHolder read from the inherited selectionSource field. restoreState repeats that same
 * wiring on fragments recovered from saved state, so new and restored tabs end up connected alike.
 * getPageTitle joins a lazily built icon span with a string resource, and onPagesChanged keeps the
 * usage list's options menu switched off.
 */
package intake;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import androidx.fragment.app.FragmentActivity;

import app.fragments.PhotoFragment;
import app.fragments.ControllerHolder;
import app.intake.MaterialIntakeFragment;
import app.materials.MaterialUsageListFragment;
import app.landano.PelviLorFragment;
import app.landano.PelviLorTextFragment;

import de.mitalio.conligata.R;

import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.SelectablePagerAdapter;

// mode 0 shows the input and usage tabs, any other mode the description and picture tabs
public final class IntakeTabsAdapter extends SelectablePagerAdapter {

    /**
     * getPageTitle fills each icon field at most once, with the icon for this adapter's mode, and
     * reuses it on later calls.
     */
    public ImageSpan firstTabIcon = null;
    public ImageSpan secondTabIcon = null;
    /**
     * Final, so the tab set cannot change after construction; MaterialIntakeFragment.createAdapter
     * passes 0.
     */
    public final int mode;

    /**
     * The holder goes to the superclass; the fragments built and restored below take theirs from
     * the inherited selectionSource field.
     */
    public IntakeTabsAdapter(FragmentActivity activity, androidx.fragment.app.FragmentManager fragmentManager, Bundle startArguments, ControllerHolder controller, int mode) {
        super(activity, fragmentManager, startArguments, controller);
        this.mode = mode;
    }

    @Override
    public final int getDefaultIndex() {
        // In mode 0 the pager starts on position 1, the usage tab; every other mode returns 2.
        switch (mode) {
            case 0:
                return 1;
            default:
                return 2;
        }
    }

    @Override
    public final void onPagesChanged() {
        // Only mode 0 has a usage list, and its options menu is switched off again on every page
        // change, matching the setting made when it is created.
        switch (mode) {
            case 0:
                // instanceof is false for null, so a missing fragment or one of another type
                // leaves usageHistory null and is skipped.
                androidx.fragment.app.Fragment fragment = findFragment(1L);
                MaterialUsageListFragment usageHistory = fragment instanceof MaterialUsageListFragment ? (MaterialUsageListFragment) fragment : null;
                if (usageHistory != null) {
                    usageHistory.setHasOptionsMenu(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        // Read once so every recovered fragment receives the same holder.
        ControllerHolder controller = selectionSource;
        switch (mode) {
            case 0:
                // The lookups below run only after the superclass has restored its state; they
                // re-attach the holder, view model and listener that createFragment would have
                // set.
                super.restoreState(state, loader);
                androidx.fragment.app.Fragment fragment = findFragment(0L);
                if (fragment instanceof MaterialIntakeFragment) {
                    ((MaterialIntakeFragment) fragment).controllerRef = controller;
                }
                fragment = findFragment(1L);
                MaterialUsageListFragment usageHistory = (fragment instanceof MaterialUsageListFragment) ? (MaterialUsageListFragment) fragment : null;
                if (usageHistory != null) {
                    // Same two assignments as in createFragment: the holder as view model and this
                    // adapter as selection listener.
                    usageHistory.viewModel = controller;
                    usageHistory.selectionListener = this;
                }
                break;
            default:
                super.restoreState(state, loader);
                // fragment is the variable declared in the mode-0 case; a switch block shares one
                // scope in Java, so it is visible here and is assigned before use.
                fragment = findFragment(0L);
                if (fragment instanceof PelviLorTextFragment) {
                    ((PelviLorTextFragment) fragment).controllerRef = controller;
                }
                fragment = findFragment(1L);
                if (fragment instanceof PelviLorFragment) {
                    ((PelviLorFragment) fragment).controllerRef = controller;
                }
                break;
        }
    }

    /**
     * Builds a fresh fragment for position 0 or 1 of the current mode; any other position throws
     * IllegalArgumentException.
     */
    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        androidx.fragment.app.Fragment result;
        ControllerHolder controller = selectionSource;
        MaterialUsageListFragment usageHistory;
        switch (mode) {
            case 0:
                switch (position) {
                    case 0: {
                        MaterialIntakeFragment materialInput = new MaterialIntakeFragment();
                        materialInput.controllerRef = controller;
                        result = materialInput;
                        break;
                    }
                    case 1: {
                        // The list is created for the Long held in changes of the holder's
                        // controller; getController must not return null, and a non-Long value
                        // throws ClassCastException.
                        usageHistory = MaterialUsageListFragment.newInstance((Long) controller.getController().changes.getValue(), "mct");
                        usageHistory.viewModel = controller;
                        usageHistory.selectionListener = this;
                        // Matches onPagesChanged, so a freshly created usage list also starts
                        // without an options menu.
                        usageHistory.setHasOptionsMenu(false);
                        result = usageHistory;
                        break;
                    }
                    default:
                        // Only positions 0 and 1 exist, in line with the page count of 2.
                        throw new IllegalArgumentException("getItem: position " + position + " is not supported");
                }
                break;
            default:
                PhotoFragment photoFragment;
                switch (position) {
                    case 0:
                        photoFragment = new PelviLorTextFragment();
                        break;
                    case 1:
                        photoFragment = new PelviLorFragment();
                        break;
                    default:
                        throw new IllegalArgumentException("getItem: position " + position + " is not supported");
                }
                // Both picture tabs share one PhotoFragment field, so the controller is set once
                // after the switch.
                photoFragment.controllerRef = controller;
                result = photoFragment;
                break;
        }
        return result;
    }

    @Override
    public final int getPageCount() {
        return 2;
    }

    @Override
    public final int getSelectedIndex() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        CharSequence result;
        final Context context = this.context;
        switch (mode) {
            case 0:
                // Each case assigns both icon and title before buildTitle is called; any other
                // position returns null instead of a title.
                ImageSpan icon = null;
                int title = 0;
                switch (position) {
                    case 0:
                        if (firstTabIcon == null) {
                            firstTabIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_input_tab);
                        }
                        icon = firstTabIcon;
                        title = R.string.lbl_input;
                        break;
                    case 1:
                        if (secondTabIcon == null) {
                            secondTabIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_output_tab);
                        }
                        icon = secondTabIcon;
                        title = R.string.lbl_usage;
                        break;
                    default:
                        return null;
                }
                result = AbstractFragmentPagerAdapter.buildTitle(context, icon, title);
                break;
            default:
                // icon and title come from the mode-0 case and stay in scope through the shared
                // switch block; each case here assigns both before use.
                switch (position) {
                    case 0:
                        if (firstTabIcon == null) {
                            firstTabIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_description_white);
                        }
                        icon = firstTabIcon;
                        title = R.string.lbl_description;
                        break;
                    case 1:
                        if (secondTabIcon == null) {
                            secondTabIcon = AbstractFragmentPagerAdapter.createIconSpan(context, R.drawable.ic_camera_white);
                        }
                        icon = secondTabIcon;
                        title = R.string.lbl_picture;
                        break;
                    default:
                        return null;
                }
                result = AbstractFragmentPagerAdapter.buildTitle(context, icon, title);
                break;
        }
        return result;
    }
}
