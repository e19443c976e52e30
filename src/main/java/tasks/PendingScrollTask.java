package tasks;

import tablayout.TabLayoutHelper;

/**
 * The retry that TabLayoutHelper.scrollToPosition posts while the TabLayout is not laid out yet:
 * it clears the helper's pending slot and asks again with the same scroll value.
 */
public final class PendingScrollTask implements Runnable {

	public final TabLayoutHelper _owner;
	public final int scrollValue;
	public final int kind;

	public PendingScrollTask(final TabLayoutHelper owner, int scrollValue, int kind) {
		_owner = owner;
		this.scrollValue = scrollValue;
		this.kind = kind;
	}

	@Override
	public final void run() {
		TabLayoutHelper owner = _owner;
		// cleared first, otherwise scrollToPosition would return early
		owner.pendingScroll = null;
		if (owner.tabLayout != null) {
			owner.scrollToPosition(scrollValue);
		}
	}

}
