package listeners;

import com.google.android.material.tabs.TabLayout;

import tablayout.TabLayoutHelper;

/**
 * Moves the helper's ViewPager to the tab the user selects. Selections made while the helper
 * rebuilds the tabs are not passed on.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

	public final int kind;
	public final TabLayoutHelper _owner;

	public TabSelectedListener(int kind, final TabLayoutHelper owner) {
		this.kind = kind;
		_owner = owner;
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab) {
		TabLayoutHelper owner = _owner;
		if (!owner.populating && owner.viewPager != null) {
			owner.viewPager.setCurrentItem(tab.getPosition());
		}
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab) {
	}

}
