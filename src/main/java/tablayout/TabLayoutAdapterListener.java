package tablayout;

import widgets.AdapterDataObserver;

import viewpager.BaseStatsSource;
import viewpager.OnAdapterChangedListener;
import viewpager.PagerContentAdapter;

public final class TabLayoutAdapterListener implements OnAdapterChangedListener {

	public final TabLayoutHelper _owner;

	public TabLayoutAdapterListener(final TabLayoutHelper owner) {
		_owner = owner;
	}

	@Override
    public final void onAdapterChanged(final BaseStatsSource viewPager, final PagerContentAdapter oldAdapter, final PagerContentAdapter newAdapter) {
        TabLayoutHelper owner = _owner;
		// Changes on any pager other than the one the owner tracks are ignored.
		if (owner.viewPager == viewPager) {
			com.google.android.material.tabs.TabLayout tabLayout = owner.tabLayout;
			AdapterDataObserver dataSetObserver = owner.dataSetObserver;
			// The observer moves from the old adapter to the new one, so only the current adapter
			// triggers repopulation. A null new adapter leaves the tabs empty.
			if (oldAdapter != null) {
				oldAdapter.dataSetObservable.unregisterObserver(dataSetObserver);
			}
			if (newAdapter != null) {
				newAdapter.dataSetObservable.registerObserver(dataSetObserver);
			}
			owner.populateTabs(tabLayout, newAdapter, owner.viewPager.getCurrentItem());
		}
	}

}
