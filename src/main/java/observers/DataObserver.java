package observers;

import android.database.DataSetObserver;

import tablayout.TabLayoutHelper;
import tablayout.TabLayoutTask;

/**
 * Watches the pager adapter of a TabLayoutHelper: each change replaces the queued rebuild of the
 * tabs by a new one, so several changes in a row rebuild them once.
 */
public final class DataObserver extends DataSetObserver {

	public final int kind;
	public final TabLayoutHelper _owner;

	public DataObserver(int kind, final TabLayoutHelper owner) {
		this.kind = kind;
		_owner = owner;
	}

	@Override
	public final void onChanged() {
		schedulePopulate();
	}

	@Override
	public final void onInvalidated() {
		schedulePopulate();
	}

	private void schedulePopulate() {
		TabLayoutHelper owner = _owner;
		if (owner.tabLayout == null) {
			return;
		}
		if (owner.populateTask != null) {
			owner.tabLayout.removeCallbacks(owner.populateTask);
		}
		// kind 0 rebuilds the tabs from the adapter
		owner.populateTask = new TabLayoutTask(owner, 0);
		owner.tabLayout.post(owner.populateTask);
	}

}
