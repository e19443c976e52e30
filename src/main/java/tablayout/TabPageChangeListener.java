/*
 * Moves the TabLayout's selection and indicator as a ViewPager pages. The layout is held only
 * weakly so the listener does not keep it alive, and once it is collected each callback does
 * nothing. The last two scroll states are kept, using ViewPager's values 0 idle, 1 dragging and 2
 * settling.
 */
package tablayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	public final WeakReference layoutRef;
	public int scrollState;
	public int previousScrollState;

	public TabPageChangeListener(TabLayout tabLayout) {
		this.layoutRef = new WeakReference<>(tabLayout);
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
		this.previousScrollState = this.scrollState;
		this.scrollState = state;
	}

	@Override
	public final void onPageSelected(final int position) {
		TabLayout tabLayout = (TabLayout) layoutRef.get();
		// A page already shown as selected is not selected again.
		if (tabLayout != null && tabLayout.getSelectedTabPosition() != position) {
			TabLayout.Tab tab = tabLayout.getTabAt(position);
			// update the indicator only when the pager is idle
			int updateIndicator = (this.scrollState == 0) ? 1 : 0;
			try {
				TabLayoutReflection.SELECT_TAB_METHOD.invoke(tabLayout, tab, updateIndicator != 0);
			} catch (IllegalAccessException e) {
				new IllegalStateException(e);
			} catch (InvocationTargetException e) {
				Throwable targetException = e.getTargetException();
				// Runtime exceptions thrown inside selectTab are rethrown unwrapped; any other
				// cause is wrapped in IllegalStateException.
				if (targetException instanceof RuntimeException) {
					throw (RuntimeException)targetException;
				}
				throw new IllegalStateException(targetException);
			}
		}
	}

	@Override
	public final void onPageScrolled(int x, float f1, int offsetPixels) {
		TabLayout tabLayout = (TabLayout) layoutRef.get();
		if (tabLayout != null) {
			int mScrollState = this.scrollState;
			// The indicator follows only user drags and the settle that ends one, while a settle
			// starting from idle, as after a programmatic page change, is skipped. Inside this
			// branch the same test holds, so updateText is always 1.
			if (mScrollState == 1 || (mScrollState == 2 && this.previousScrollState == 1)) {
				int updateText = (mScrollState != 1 && (mScrollState != 2 || this.previousScrollState != 1)) ? 0 : 1;
				tabLayout.setScrollPosition(x, f1, updateText !=0);
			}
		}
	}

}
