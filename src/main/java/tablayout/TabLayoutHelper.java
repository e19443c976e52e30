/*
 * Keeps a Material TabLayout matched to a ViewPager. populateTabs rebuilds all tabs from the
 * adapter's page titles, selects the requested page and restores the earlier scroll, either
 * directly or through scrollToPosition when autoRefresh is set. scrollToPosition runs
 * fitTabsOrScroll once the strip is laid out, posting a PendingScrollTask if it is not laid out
 * yet. fitTabsOrScroll measures the tabs to choose between fixed equal tabs and a scrollable
 * strip. The populating flag, scrollTask and pendingScroll are state shared with the listener and
 * task classes that call back in.
 */
package tablayout;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import listeners.TabSelectedListener;

import com.google.android.material.tabs.TabLayout;

import tasks.PendingScrollTask;

import observers.DataObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ui.pager.AbstractFragmentPagerAdapter;

public final class TabLayoutHelper {

	public TabLayout tabLayout;
	public TabSelectedListener adapter;
	public ViewPager viewPager;
	public boolean autoRefresh;
	 
	public DataObserver dataSetObserver;
	public TabLayoutAdapterListener adapterChangeListener;
	public boolean populating;
	public TabLayoutTask populateTask;
	public TabLayoutTask scrollTask;
	public PendingScrollTask pendingScroll;

	public TabPageChangeListener pageChangeListener;

	public final void scrollToPosition(int scrollValue) {
		PendingScrollTask task = pendingScroll;

		// While a deferred scroll is pending, further requests return at once and their values are
		// lost.
		if (task != null) {
			return;
		}

		// A negative value means keep the current scroll offset.
		if (scrollValue < 0) {
			scrollValue = tabLayout.getScrollX();
		}

		final View tabLayoutView = tabLayout;

		if (tabLayoutView.isLaidOut()) {
			fitTabsOrScroll(tabLayout, scrollValue);
		} else {
			// retry once the layout has been laid out
			task = new PendingScrollTask(this, scrollValue, 8);
			pendingScroll = task;
			tabLayout.post(task);

		}

	}

	public final void fitTabsOrScroll(TabLayout tabLayout, int paramInt) {

		final int paddingLeft, paddingTop, paddingRight, paddingBottom;
		final int i3, totalWidth, myWidth, backupTabMode;
		boolean widthSolved;
		/**
		 * fit tabs: 
		 * tabMode index: scrollable=0, fixed=1, auto=2
		 * tabGravity index: fill=0, center=1);
		 */
		backupTabMode = tabLayout.getTabMode();
		// Scrollable, centered mode lets each tab measure at its natural width before the fit is
		// judged.
		tabLayout.setTabMode(0);
		tabLayout.setTabGravity(1);
		LinearLayout slidingTabStrip = (android.widget.LinearLayout)tabLayout.getChildAt(0);

		i3 = slidingTabStrip.getChildCount();
		paddingLeft = tabLayout.getPaddingLeft();
		paddingRight = tabLayout.getPaddingRight();
		totalWidth = tabLayout.getMeasuredWidth() - paddingLeft - paddingRight;
		paddingTop = tabLayout.getPaddingTop();
		paddingBottom = tabLayout.getPaddingBottom();
		myWidth = tabLayout.getMeasuredHeight() - paddingTop - paddingBottom;
		if (i3!=0) {
			{
				int iWidth = 0, widthUnion = 0;
				final int measureSpec = View.MeasureSpec.makeMeasureSpec(myWidth, View.MeasureSpec.EXACTLY);
				{
					for (int j = 0; j < i3; ++j) {
						View tabView = slidingTabStrip.getChildAt(j);
						// A width spec of 0 is UNSPECIFIED, so each tab reports the width it wants
						// at the exact inner height.
						tabView.measure(0, measureSpec);
						int tabWidth = tabView.getMeasuredWidth();
						// Update sum of all tabs
						iWidth += tabWidth;
						// Update maximal width of a single tab
						widthUnion = Math.max(widthUnion, tabWidth);
					}
					// Tabs fit only if their total is below the inner width and the widest is
					// below an equal share. Example: with an inner width of 600, tabs of 150, 180
					// and 190 total 520, and the widest, 190, is under 200, so fixed mode is used.
					// Tabs of 100, 100 and 210 total 410, but 210 is not under 200, so the strip
					// stays scrollable.
					widthSolved = (iWidth < totalWidth && widthUnion < (totalWidth / i3));
				}
			}
		} else {
			widthSolved = true;
		}

		cancelPendingScroll();
		if (widthSolved) {
			tabLayout.setTabGravity(0);
			tabLayout.setTabMode(1);
		} else {
			// Align all tabs calculated with width_wrap to center
			((LinearLayout)tabLayout.getChildAt(0)).setGravity(1);

			// A layout that was scrollable before this call scrolls straight to the requested
			// offset; otherwise a kind 1 TabLayoutTask is posted to scroll to the selected tab
			// later.
			if (backupTabMode == 0) {
				tabLayout.scrollTo(paramInt, 0);
			} else {
				TabLayoutTask task = new TabLayoutTask(this,1);
				scrollTask = task;

				View view = this.tabLayout;
				if (view != null) {

					view.post(task);
				}
			}
		}
	} // fitTabsOrScroll

	public final void cancelPendingScroll() {
		if (scrollTask != null) {
			tabLayout.removeCallbacks(scrollTask);
			scrollTask = null;
		}
	}


	public final void populateTabs(TabLayout tabLayout, PagerAdapter adapter, int position) {
		try {
			// The flag stays true for the whole rebuild, and the finally block clears it even if a
			// step throws.
			populating = true;
			tabLayout.getSelectedTabPosition();
			// var for scrollTo call
			int scrollX = tabLayout.getScrollX();

			tabLayout.removeAllTabs();

			if (adapter != null) {
				int adapterCount;
				// The tab count comes from the adapter's page count.
				adapterCount = adapter.getCount();
				for (int i = 0; i < adapterCount; i++) {
					TabLayout.Tab tab = tabLayout.newTab();
					// configure Tab
					{
						CharSequence title = adapter.getPageTitle(i);
						tab.setText(title);
					}
					// add Tab
					tabLayout.addTab(tab, false);
				
					if (tab.getIcon() == null) {
						tab.setIcon((Drawable) null);
					}
				} // loop all tabs per Page 
				// Clamps the selection to the last tab: position 5 with 3 pages selects index 2,
				// while an empty adapter gives -1 and nothing is selected.
				int newPos = Math.min(position, adapterCount - 1);
				if (newPos >= 0) {
					TabLayout.Tab tab = tabLayout.getTabAt(newPos);
					com.google.android.material.tabs.TabLayout parent = tab.parent;
					if (parent == null) {
						throw new IllegalArgumentException("Tab not attached to a TabLayout");
					}
					parent.selectTab(tab);
				}
			}

			if (autoRefresh) {
				scrollToPosition(scrollX);
			} else {
				if (tabLayout.getTabMode() == 0) {
					tabLayout.scrollTo(scrollX, 0);
				}
			}
		} finally {
			populating = false;
		}
	}

}
