/*
 * Keeps a TabLayoutHelper in step when its ViewPager switches adapter. The helper's data-set
 * observer moves from the old adapter to the new one, and then the tabs are rebuilt at the pager's
 * current item.
 */
package tablayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import observers.DataObserver;

public final class TabLayoutAdapterListener implements ViewPager.OnAdapterChangeListener {

	public final TabLayoutHelper _owner;

	public TabLayoutAdapterListener(final TabLayoutHelper owner) {
		_owner = owner;
	}

	@Override
    public final void onAdapterChanged(final ViewPager viewPager, final PagerAdapter oldAdapter, final PagerAdapter newAdapter) {
        TabLayoutHelper owner = _owner;
		// Events from any pager other than the owner's are ignored; a null new adapter still
		// triggers a rebuild, which leaves no tabs.
		if (owner.viewPager == viewPager) {
			com.google.android.material.tabs.TabLayout tabLayout = owner.tabLayout;
			DataObserver dataSetObserver = owner.dataSetObserver;
			if (oldAdapter != null) {
				oldAdapter.unregisterDataSetObserver(dataSetObserver);
			}
			if (newAdapter != null) {
				newAdapter.registerDataSetObserver(dataSetObserver);
			}
			owner.populateTabs(tabLayout, newAdapter, owner.viewPager.getCurrentItem());
		}
	}

}
