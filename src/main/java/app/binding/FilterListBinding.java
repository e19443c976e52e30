/*
 * Binds three radio buttons and a swipe-refresh layout to four LiveData booleans of a
 * FilterViewModel, and forwards pull-to-refresh to that model. Slots 0 to 3 hold secondSelected,
 * firstSelected, thirdSelected and refreshing, and a change in slot n sets bit 1 << n. Bit 0x20 is
 * the full-rebind bit from invalidateAll. executeBindings takes and clears the mask under the
 * lock, then reads and re-registers only the flagged values; on a full rebind it also installs the
 * checked listeners and the refresh listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.internal.ads.vp0;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import appbar.TypedDispatcher;
import app.counter.FilterViewModel;
import app.factories.AndroidContextFactory;
import app.watchers.TextChangeListener;
import app.binding.adapters.BindingAdapters;
import app.binding.util.BindingUtils;
import app.ui.listeners.FilterListener;

import de.mitalio.conligata.R;

public final class FilterListBinding extends ListBinding implements FilterListener {
    /**
     * Assigns four layout view ids to binding-array indices 5 to 8; with the root at 0, the radio
     * buttons at 1 to 3 and the swipe layout at 4, mapBindings is asked for 9 entries.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();
    /**
     * Installed on the first, second and third radio buttons only during a full rebind (bit 0x20).
     */
    public final AndroidContextFactory firstCheckedListener = new AndroidContextFactory(19, this);
    public final TextChangeListener secondCheckedListener = new TextChangeListener(22, this);
    public final TypedDispatcher thirdCheckedListener = new TypedDispatcher(16, this);
    /**
     * Begins with all bits set and becomes 0x20 when the constructor calls invalidateAll; every
     * access is under synchronized (this).
     */
    public long dirtyFlags = -1L;
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;
    public final RadioButton thirdRadioButton;
    public final vp0 refreshListener;

    public FilterListBinding(View view) {
        this(view, mapBindings(view, 9, null, viewIndices));
    }

    // Lets the mapped views be used for the super call and afterwards.
    private FilterListBinding(View view, final Object[] bindingCollectionOf) {
        // The bottom navigation (index 8), recycler (index 7) and swipe layout (index 4) go to
        // ListBinding; the radio buttons are kept in this class.
        super(null, view, (BottomNavigationView) bindingCollectionOf[8], (RecyclerView) bindingCollectionOf[7], (SwipeRefreshLayout) bindingCollectionOf[4]);
        ((ConstraintLayout) bindingCollectionOf[0]).setTag(null);
        (this.firstRadioButton = (RadioButton) bindingCollectionOf[1]).setTag(null);
        (this.secondRadioButton = (RadioButton) bindingCollectionOf[2]).setTag(null);
        (this.thirdRadioButton = (RadioButton) bindingCollectionOf[3]).setTag(null);
        this.swipeRefresh.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Built once, after the views are assigned, and attached to swipeRefresh on the first full
        // rebind.
        this.refreshListener = new vp0(this, 1, 22);
        this.invalidateAll();
    }

    @Override
    public final void onRefresh(final int sourceId) {
        final FilterViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        final long n;
        synchronized (this) {
            // Zeroing the mask inside the same lock means a LiveData change during this pass
            // leaves its bit for the next pass.
            n = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final FilterViewModel viewModel = this.viewModel;
        boolean secondChecked;
        boolean refreshing;
        boolean thirdChecked;
        boolean firstChecked;
        // 0x3F covers the four slot bits plus 0x10 and 0x20; with none set, every flag stays
        // false.
        if ((n & 0x3FL) != 0x0L) {
            // 0x31 is slot 0's bit with 0x10 and 0x20; after invalidateAll the mask is 0x20, so
            // all four blocks run and all four slots are registered.
            if ((n & 0x31L) != 0x0L) {
                androidx.lifecycle.LiveData selected;
                if (viewModel != null) {
                    selected = viewModel.secondSelected;
                } else {
                    selected = null;
                }
                // With no view model, slot 0 is re-registered with null and safeUnbox receives
                // null.
                this.updateLiveDataRegistration(0, selected);
                secondChecked = BindingUtils.safeUnbox(selected != null ? (Boolean) selected.getValue() : null);
            } else {
                secondChecked = false;
            }
            // firstSelected sits in slot 1, so its change sets 0x2 and only this block and the
            // firstRadioButton update run.
            if ((n & 0x32L) != 0x0L) {
                androidx.lifecycle.LiveData selected2;
                if (viewModel != null) {
                    selected2 = viewModel.firstSelected;
                } else {
                    selected2 = null;
                }
                this.updateLiveDataRegistration(1, selected2);
                firstChecked = BindingUtils.safeUnbox(selected2 != null ? (Boolean) selected2.getValue() : null);
            } else {
                firstChecked = false;
            }
            if ((n & 0x34L) != 0x0L) {
                androidx.lifecycle.LiveData selected3;
                if (viewModel != null) {
                    selected3 = viewModel.thirdSelected;
                } else {
                    selected3 = null;
                }
                this.updateLiveDataRegistration(2, selected3);
                thirdChecked = BindingUtils.safeUnbox(selected3 != null ? (Boolean) selected3.getValue() : null);
            } else {
                thirdChecked = false;
            }
            // refreshing sits in slot 3 (bit 0x8) and drives only swipeRefresh.setRefreshing.
            if ((n & 0x38L) != 0x0L) {
                androidx.lifecycle.LiveData refreshingData;
                if (viewModel != null) {
                    refreshingData = viewModel.refreshing;
                } else {
                    refreshingData = null;
                }
                this.updateLiveDataRegistration(3, refreshingData);
                refreshing = BindingUtils.safeUnbox(refreshingData != null ? (Boolean) refreshingData.getValue() : null);
            } else {
                refreshing = false;
            }
        } else {
            thirdChecked = false;
            secondChecked = false;
            refreshing = false;
            firstChecked = false;
        }
        // Each view update repeats its value block's mask, so a button whose value was not re-read
        // is not set to the default false.
        if ((n & 0x32L) != 0x0L) {
            BindingAdapters.setChecked(this.firstRadioButton, firstChecked);
        }
        // Listeners are final fields, so only the full rebind installs them and later passes skip
        // this.
        if ((n & 0x20L) != 0x0L) {
            BindingAdapters.setCheckedListener(this.firstRadioButton, this.firstCheckedListener);
            BindingAdapters.setCheckedListener(this.secondRadioButton, this.secondCheckedListener);
            BindingAdapters.setCheckedListener(this.thirdRadioButton, this.thirdCheckedListener);
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        if ((0x31L & n) != 0x0L) {
            BindingAdapters.setChecked(this.secondRadioButton, secondChecked);
        }
        if ((0x34L & n) != 0x0L) {
            BindingAdapters.setChecked(this.thirdRadioButton, thirdChecked);
        }
        if ((n & 0x38L) != 0x0L) {
            this.swipeRefresh.setRefreshing(refreshing);
        }
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0 (secondSelected) sets 0x1, slot 1 (firstSelected) 0x2, slot 2 (thirdSelected)
        // 0x4, slot 3 (refreshing) 0x8; only field id 0 marks a change, and any other slot or id
        // returns false.
        switch (n) {
            default: {
                return false;
            }
            case 3: {
                final androidx.lifecycle.MutableLiveData viewModelRefreshing = (androidx.lifecycle.MutableLiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x8L;
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                final androidx.lifecycle.MutableLiveData viewModelSelected = (androidx.lifecycle.MutableLiveData) o;
                return this.onViewModelSelectedChanged(n2);
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData viewModelLoading = (androidx.lifecycle.MutableLiveData) o;
                return this.onViewModelLoadingChanged(n2);
            }
            case 0: {
                final androidx.lifecycle.MutableLiveData viewModelField = (androidx.lifecycle.MutableLiveData) o;
                return this.onViewModelRefreshingChanged(n2);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than OR-ing into it; 0x20 alone matches every mask in
            // executeBindings, so no pending update is lost.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Sets 0x2 for slot 1, which holds firstSelected.
     */
    public final boolean onViewModelLoadingChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x4 for slot 2, which holds thirdSelected.
     */
    public final boolean onViewModelSelectedChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1 for slot 0, which holds secondSelected.
     */
    public final boolean onViewModelRefreshingChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    static {
        viewIndices.put(R.id.crdFilter, 5);
        viewIndices.put(R.id.txtFilter, 6);
        viewIndices.put(R.id.rcvItemList, 7);
        viewIndices.put(R.id.bottom_navigation, 8);
    }
}
