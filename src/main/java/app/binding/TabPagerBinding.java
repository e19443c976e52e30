/*
 * Binding for a layout with an AppViewPager and a TabLayout that observes no data: onFieldChange
 * always returns false and executeBindings only clears the mask. dirtyFlags starts at 0, so
 * hasPendingBindings is false until invalidateAll sets 0x1 and requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.AppViewPager;

public final class TabPagerBinding extends ScreenBinding {

    /**
     * Maps R.id.tabStrip to slot 1 of a mapped view array; this class's constructor takes its
     * views directly.
     */
    public static final SparseIntArray tabIdMap = new SparseIntArray();
    static {
        tabIdMap.put(R.id.tabStrip, 1);
    }

    public long dirtyFlags;

    public TabPagerBinding(
            Object dataBinding,
            View root,
            AppViewPager pager,
            TabLayout tabStrip) {
        super(dataBinding, root, pager, tabStrip);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }
}
