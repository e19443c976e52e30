/*
 * Runnable posted on behalf of a TabLayoutHelper. Kind 0 rebuilds the tabs from the pager's
 * current adapter and item, and any other kind scrolls the strip to the selected tab. Neither does
 * anything once the helper's tabLayout is null.
 */
package tablayout;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutTask implements Runnable {

	public final TabLayoutHelper _owner;
	public final int kind;

	public TabLayoutTask(final TabLayoutHelper owner, int kind) {
		this.kind = kind;
		_owner = owner;
	}

	@Override
	public final void run() {
		TabLayoutHelper owner = _owner;
		switch(this.kind) {
		case 0:
			// populate
			TabLayout tabLayout = owner.tabLayout;
			if (tabLayout != null) {
				owner.populateTabs(tabLayout, owner.viewPager.getAdapter(), owner.viewPager.getCurrentItem());
			}
			break;
		default :
			// scroll
			owner.scrollTask = null;
			tabLayout = owner.tabLayout;
			if (tabLayout != null) {
				tabLayout.setScrollPosition(tabLayout.getSelectedTabPosition() , 0f, false);
			}
		}
	}

}
