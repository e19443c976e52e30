/*
 * ViewPager that ties a TabLayout added as its child to the pages of an
 * AbstractFragmentPagerAdapter. addView records the TabLayout. setAdapter then detaches any
 * earlier TabLayoutHelper and builds a new one. It registers a data set observer on the adapter,
 * page and adapter change listeners on the pager, and a tab selected listener on the tabs, then
 * fills the tabs from the adapter and turns auto refresh on. detachTabMediator undoes each
 * registration and clears the helper's references. The TabLayout must be added before setAdapter,
 * because the helper copies the field at that moment.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import listeners.TabSelectedListener;

import com.google.android.material.tabs.TabLayout;

import tasks.PendingScrollTask;

import observers.DataObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import tablayout.TabLayoutAdapterListener;
import tablayout.TabLayoutHelper;
import tablayout.TabLayoutTask;
import tablayout.TabPageChangeListener;


import ui.pager.AbstractFragmentPagerAdapter;

public class AppViewPager extends ViewPager
{
	/**
	 * The helper built by the last setAdapter call, or null after detachTabMediator.
	 */
	public TabLayoutHelper tabMediator;
	public TabLayout		tabLayout;

	public AppViewPager(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		super.addView(child, index, params);
		// A later TabLayout child replaces the earlier one; other children leave the field as it
		// is.
		if (child instanceof TabLayout) {
			tabLayout = (TabLayout) child;
		}
	}

	@Override
	public final void setAdapter(PagerAdapter adapter)
	{
		// super runs first so that getAdapter returns this adapter for the null checks and tab
		// population below.
		super.setAdapter(adapter);
		if (adapter instanceof AbstractFragmentPagerAdapter) {
			AbstractFragmentPagerAdapter pagerAdapter = (AbstractFragmentPagerAdapter) adapter;

			// Removes the previous helper's listeners before new ones are added, so only one set
			// stays registered.
			detachTabMediator();
			final TabLayout tabLayout = this.tabLayout;
			final ViewPager viewPager = this;

			TabLayoutHelper tabLayoutHelper = new TabLayoutHelper();
			tabLayoutHelper.autoRefresh = false;
			if (viewPager.getAdapter() == null) {
				throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
			}
			tabLayoutHelper.tabLayout = tabLayout;
			tabLayoutHelper.viewPager = viewPager;
			tabLayoutHelper.dataSetObserver = new DataObserver(4, tabLayoutHelper);
			tabLayoutHelper.adapter = new TabSelectedListener(1, tabLayoutHelper);
			TabLayout listenedTabs = tabLayoutHelper.tabLayout;
			tabLayoutHelper.pageChangeListener = new TabPageChangeListener(listenedTabs);
			tabLayoutHelper.adapterChangeListener = new TabLayoutAdapterListener(tabLayoutHelper);
			TabLayout targetTabs = tabLayoutHelper.tabLayout;
			ViewPager targetPager = tabLayoutHelper.viewPager;
			PagerAdapter pagerAdapter1 = targetPager.getAdapter();
			if (pagerAdapter1 == null) {
				throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
			}
			tabLayoutHelper.populateTabs(targetTabs, pagerAdapter1, targetPager.getCurrentItem());
			PagerAdapter adapter1 = targetPager.getAdapter();
			DataObserver dataObserver = tabLayoutHelper.dataSetObserver;
			adapter1.registerDataSetObserver(dataObserver);
			TabPageChangeListener pageListener = tabLayoutHelper.pageChangeListener;
			targetPager.addOnPageChangeListener(pageListener);
			TabLayoutAdapterListener adapterChangeListener =
				tabLayoutHelper.adapterChangeListener;
			targetPager.addOnAdapterChangeListener(adapterChangeListener);
			targetTabs.addOnTabSelectedListener(tabLayoutHelper.adapter);
			this.tabMediator = tabLayoutHelper;
			// autoRefresh was set false above, so this branch runs on every call and ends with
			// scrollToPosition(-1).
			if (!tabLayoutHelper.autoRefresh) {
				tabLayoutHelper.autoRefresh = true;
				tabLayoutHelper.scrollToPosition(-1);
			}

			// Keeps all pages loaded. With 5 pages and a current limit of 1, the limit becomes
			// max(1, 4) = 4, and a larger limit set earlier is never lowered.
			this.setOffscreenPageLimit(Math.max(this.getOffscreenPageLimit(),
				pagerAdapter.getPageCount() - 1));
		}
	}

	/**
	 * Does nothing when no helper is attached, so it can be called more than once.
	 */
	public final void detachTabMediator()
	{
		TabLayoutHelper tabMediator = this.tabMediator;
		if (tabMediator != null) {
			PendingScrollTask scrollRunnable = tabMediator.pendingScroll;
			if (scrollRunnable != null) {
				// Pending scroll and populate runnables are removed from the tab layout's queue
				// before its reference is cleared.
				tabMediator.tabLayout.removeCallbacks(scrollRunnable);
				tabMediator.pendingScroll = null;
			}
			TabLayoutTask pendingTask = tabMediator.populateTask;
			if (pendingTask != null) {
				tabMediator.tabLayout.removeCallbacks(pendingTask);
				tabMediator.populateTask = null;
			}
			tabMediator.cancelPendingScroll();
			TabLayoutAdapterListener adapterChangeListener = tabMediator.adapterChangeListener;
			if (adapterChangeListener != null) {
				tabMediator.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
				tabMediator.adapterChangeListener = null;
			}
			if (tabMediator.dataSetObserver != null) {
				PagerAdapter adapter = tabMediator.viewPager.getAdapter();
				DataObserver dataObserver = tabMediator.dataSetObserver;
				adapter.unregisterDataSetObserver(dataObserver);
				tabMediator.dataSetObserver = null;
			}
			TabSelectedListener tabSelectedListener = tabMediator.adapter;
			if (tabSelectedListener != null) {
				tabMediator.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
				tabMediator.adapter = null;
			}
			TabPageChangeListener pageListener = tabMediator.pageChangeListener;
			if (pageListener != null) {
				tabMediator.viewPager.removeOnPageChangeListener(pageListener);
				tabMediator.pageChangeListener = null;
			}
			// The view references are cleared last, because each removal above reads them.
			tabMediator.viewPager = null;
			tabMediator.tabLayout = null;
			this.tabMediator = null;
		}
	}
}
