/*
 * Binding for a pager and tab strip with no bound variables, so a binding pass writes no views.
 * invalidateAll marks it dirty and runs pending bindings, executeBindings clears the mark, and
 * field changes are always declined.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.AppViewPager;

public final class TabBinding extends ScreenBinding {
    public static final SparseIntArray idToIndex;
    /**
     * Holds only 0 or 1 and is read and written under this object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToIndex = sparseIntArray;
        // Only the tab strip is mapped by id, to slot 1.
        sparseIntArray.put(R.id.tabStrip, 1);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        executePendingBindings();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // No source is registered here, so no change can mark this binding dirty.
        return false;
    }

    public TabBinding(Object holder, View view, AppViewPager appViewPager, TabLayout tabLayout) {
        super(holder, view, appViewPager, tabLayout);
    }
}
