package ui.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.parcel.AppHelpers;
import app.widgets.ChartUtils;

import app.camera.ColumnFormatter;

import java.util.ArrayList;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentTransaction;

/**
 * Pager adapter that batches fragment detaches into one pending transaction and keeps a state flag
 * and a selected id per page.
 */
public abstract class AbstractFragmentPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public boolean isCommitting;
    public FragmentTransaction transaction = null;
    public Fragment primaryFragment = null;
    public final FragmentManager fragmentManager;
    public final int adapterType;
    public final ArrayList<Fragment> pendingFragments;
    public boolean notifyEnabled;
    public final Context context;

    // per-page state flags, restored from the saved state
    public final byte[] pageFlags;
    public final Long[] pageIds;

    public final FragmentManager pagerFragmentManager;
    public int selectedPosition;
    public final Bundle initialState;

    /**
     * @param manager        the manager, where the fragments reside
     * @param initialState   the saved instance state of <code>activity</code>
     */
    public AbstractFragmentPagerAdapter(FragmentActivity activity, FragmentManager manager, Bundle initialState) {
        this.fragmentManager = manager;
        this.adapterType = 0;
        pendingFragments = new ArrayList<>();
        this.notifyEnabled = true;
        this.context = activity;

        // Abstract methods run here before subclass fields are assigned. getPageCount,
        // getDefaultIndex and setSelectedId must not depend on those fields.
        final int count = getPageCount();
        // Array sizes are fixed at construction, so the page count must not change later.
        pageFlags = new byte[count];
        pageIds = new Long[count];

        pagerFragmentManager = manager;

        selectedPosition = getDefaultIndex();

        this.initialState = initialState;
        if (initialState != null) {
            if (initialState.containsKey(ChartUtils.KEY_SOURCE_CHART_ID)) {
                // no change notifications while the saved selection is restored
                notifyEnabled = false;
                try {
                    setSelectedId(initialState.getLong(ChartUtils.KEY_SOURCE_CHART_ID));
                } finally {
                    notifyEnabled = true;
                }

            }
        }

    }

    /**
     * Returns null when the drawable can't be loaded. Bounds are set to the intrinsic size because
     * a drawable with empty bounds draws nothing in the span.
     */
    public static ImageSpan createIconSpan(Context context, int iconId) {
        ImageSpan iconSpan = null;
        Drawable icon = AppCompatResources.getDrawable(context, iconId);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            iconSpan = new ImageSpan(icon, ImageSpan.ALIGN_BASELINE);
        }
        return iconSpan;
    }

    public static CharSequence buildTitle(Context context, ImageSpan iconSpan, int resId) {
        String text = context.getString(resId);
        CharSequence title;
        if (iconSpan != null) {
            // The icon span covers only index 0 to 1 of the joined text.
            title = new SpannableStringBuilder(ColumnFormatter.join("  ", text));
            ((SpannableStringBuilder) title).setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return title;
        }
        // Without an icon, the plain string is returned.
        title = text;
        return title;
    }

    /**
     * Detaches the fragment within the pending transaction, which is created on demand.
     *
     * @param fragment the fragment, that should be detached from the container.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        FragmentTransaction transaction = this.transaction;
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null && manager != this.fragmentManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        transaction.detach(fragment);
        // A detached primary fragment stops being primary.
        if (fragment.equals(this.primaryFragment)) {
            this.primaryFragment = null;
        }
    }

    /**
     * Attaches the page's fragment within the pending transaction, or adds a new one from
     * createFragment under the tag that findFragment looks up; its menu stays hidden until it is
     * the primary page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        Fragment fragment = findFragment(position);
        if (fragment != null) {
            this.transaction.attach(fragment);
        } else {
            fragment = createFragment(position);
            this.transaction.add(container.getId(), fragment, AppHelpers.appendLong("android:switcher:2131297082:", position));
        }
        // Only the shown page's menu is in the toolbar; setPrimaryItem shows it.
        if (fragment != this.primaryFragment) {
            fragment.setMenuVisibility(false);
        }
        return fragment;
    }

    /**
     * Makes the shown page the primary fragment: its menu shows and it is told it is visible,
     * the former primary fragment is told it is hidden.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.primaryFragment = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    /**
     * Commits the pending transaction, if there is one.
     */
    @Override
    public final void finishUpdate(ViewGroup container) {
        try {
            FragmentTransaction transaction = this.transaction;
            if (transaction != null) {
                // The isCommitting guard skips a nested commit, and the pending transaction is
                // still dropped in that case. A failing commit is only logged, and then the
                // transaction stays pending.
                if (!this.isCommitting) {
                    try {
                        this.isCommitting = true;
                        transaction.disallowAddToBackStack();
                        transaction.commitNowAllowingStateLoss();
                    } finally {
                        this.isCommitting = false;
                    }
                }

                this.transaction = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            if (loader != null) {
                context.getClassLoader();
            }

            if (state instanceof Bundle && ((Bundle) state).containsKey(ChartUtils.KEY_PAGE_FLAGS)) {
                final byte[] flags = ((Bundle) state).getByteArray(ChartUtils.KEY_PAGE_FLAGS);
                if (flags != null) {
                    // Copies only as many flags as both arrays hold, e.g. 5 saved flags into 3
                    // pages copies the first 3. Missing or null flags leave the current ones.
                    System.arraycopy(flags, 0, pageFlags, 0, Math.min(flags.length, pageFlags.length));
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID, and the pager needs a real view id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }

    }

    /**
     * Updates the state of the page on the specified <code>position</code>.
     *
     * @param position the index of the page.
     * @param pageFlag the new state flag of the page.
     * @param selectedId the <code>id</code> of the selected item to set.
     */
    public final void selectPage(int position, byte pageFlag, Long selectedId) {
        // Nothing happens when the flag is unchanged or the page has no fragment yet. In those
        // cases the flag and id are not stored either.
        if (this.pageFlags[position] != pageFlag) {
            Fragment fragment = this.findFragment(position);
            if (fragment != null) {

                this.pageFlags[position] = pageFlag;
                this.pageIds[position] = selectedId;

                // This commits its own transaction at once, apart from the pending detach
                // transaction.
                pendingFragments.add(fragment);
                FragmentTransaction transaction = this.pagerFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.disallowAddToBackStack();
                transaction.commitNow();

                // The selected position is refreshed only when a selected id exists. Either way,
                // listeners are notified once.
                if (getSelectedId() != null) {
                    int newSelectionIndex = getSelectedIndex();
                    if (selectedPosition != newSelectionIndex) {
                        selectedPosition = newSelectionIndex;
                        notifyPagesChanged();
                        return;
                    }
                }
                notifyPagesChanged();

            }

        }
    }

    public final Fragment findFragment(long id) {
        // Fragments are looked up by a tag built from the fixed prefix and the id. Callers pass
        // page positions as ids.
        final String paramString = AppHelpers.appendLong("android:switcher:2131297082:", id);
        return this.pagerFragmentManager.findFragmentByTag(paramString);
    }

    public final void notifyPagesChanged() {
        // Suppressed while notifyEnabled is false, as during the restore in the constructor.
        if (this.notifyEnabled) {
            notifyDataSetChanged();
        }


    }

    /**
     * Called after the selection has been set. Subclasses may use it to update dependent state.
     */
    public void onPagesChanged() {
    }

    public abstract Fragment createFragment(int index);

    public abstract int getPageCount();

    /**
     * Returns the ID of the currently selected fragment page. Overriding classes may return <code>null</code>
     * if there is no logical item <code>id</code> for this adapter instance.
     *
     * @return the fragment page <code>id</code>, or <code>null</code>
     */
    public abstract Long getSelectedId();

    /**
     * Returns the index of the selected page.
     *
     * @return the index of the active page.
     */
    public abstract int getSelectedIndex();

    /**
     * Returns the index of the default page.
     *
     * @return the index of the default page.
     */
    public abstract int getDefaultIndex();

    public abstract void setSelectedId(Long id);


}
