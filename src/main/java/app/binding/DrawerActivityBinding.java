/*
 * Binding for a drawer layout that lists only the navigation view in its id map and observes
 * nothing. Its dirty flag only records whether invalidateAll() has run since the last
 * executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import de.mitalio.conligata.R;

/**
 * Nothing is bound or observed here: executeBindings() only clears the flags and onFieldChange()
 * always returns false.
 */
public final class DrawerActivityBinding extends app.binding.DrawerLayoutBinding {

	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	public long mDirtyFlags;

	static {
		sViewsWithIds.put(R.id.nav_view, 2);
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0L) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Any nonzero value makes hasPendingBindings() true until executeBindings() resets it.
			// The constructor does not call this, so the flag starts at zero.
			mDirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int index, Object object, int state) {

		return false;
	}

	public DrawerActivityBinding(Object object, View view, DrawerLayout drawerLayout) {
		super(object, view, drawerLayout);
	}
}
