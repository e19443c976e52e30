/*
 * Editor fragment that hosts a ViewPager of child fragments. storeRootView finds the pager, and
 * onViewCreated gives it the subclass's adapter, built on the child fragment manager, only while
 * the fragment is attached. When a list loads, its first controller's value becomes the adapter's
 * selected id. Activity results and permission results go to the fragment of the current page.
 * bindValues binds this fragment, then every bound child fragment.
 */
package ui.pager;

import app.fragments.BaseController;
import app.fragments.BaseEditorFragment;
import app.fragments.BoundFragment;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import app.widgets.LogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.AppViewPager;

import java.lang.reflect.Field;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerFragment extends BaseEditorFragment {
    public ViewPager pager;

    @Override
    public void onListLoaded(BatchTask task, ChartGroupList items) {
        super.onListLoaded(task, items);
        // An empty list leaves the selection unchanged. Otherwise only the first controller's
        // value is used as the selected id.
        if (items.size() > 0) {
            androidx.viewpager.widget.PagerAdapter adapter = this.pager.getAdapter();
            if (adapter != null) {
                ((AbstractFragmentPagerAdapter) adapter).setSelectedId((Long) ((BaseController) items.get(0)).changes.getValue());
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager;
    }

    @Override
    public final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public final void storeRootView(View view, Bundle savedInstanceState) {
        this.rootView = view;
        this.pager = (ViewPager) view.findViewById(R.id.pager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Page fragments are tagged by position, so the current item index is passed to
        // findFragment. The result is forwarded only when the adapter is set and a fragment exists
        // for that page.
        Fragment fragment = this.pager.getAdapter() != null ? ((AbstractFragmentPagerAdapter) this.pager.getAdapter()).findFragment(this.pager.getCurrentItem()) : null;
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public final void onBack() {
    }

    @Override
    public void bindValues() {
        String logTag = this.logTag;
        // This fragment's own values are bound before its children's. Any Throwable from the
        // children is logged and not rethrown.
        super.bindValues();
        try {
            if (this.attached) {
                List<Fragment> fragments = (List<Fragment>) this.getChildFragmentManager().getFragments();

                for (Fragment fragment : fragments) {
                    if (fragment instanceof BoundFragment) {
                        ((BoundFragment) fragment).bindValues();
                    }
                }
            } else {
                LogUtils.logError(logTag, "Not attached!");
            }

        } catch (Throwable t) {
            LogUtils.logException(logTag, t);
        }
    }

    @Override
    public final void onDestroyView() {
        ViewPager pager = this.pager;
        // The tab mediator is detached before the superclass tears down the view.
        if (pager instanceof AppViewPager) {
            ((AppViewPager) pager).detachTabMediator();
        }
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // clears the fragment's root view field (mView) through reflection
        try {
            final Field rootViewField = Fragment.class
                    .getDeclaredField("mView");
            rootViewField.setAccessible(true);
            // If the field lookup or the write fails, the checked exception is rethrown as a
            // RuntimeException during detach.
            rootViewField.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are routed the same way as activity results, to the current page's
        // fragment.
        Fragment fragment = this.pager.getAdapter() != null ? ((AbstractFragmentPagerAdapter) this.pager.getAdapter()).findFragment(this.pager.getCurrentItem()) : null;
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String logTag = this.logTag;
        try {
            if (this.attached) {
                // If the fragment is not attached, the pager keeps no adapter, and later lookups
                // of the current page's fragment find nothing.
                this.pager.setAdapter(createAdapter(this.getChildFragmentManager()));
            } else {
                LogUtils.logError(logTag, "Not attached!");
            }

        } catch (Throwable t) {
            LogUtils.logException(logTag, t);
        }
    }

    public abstract AbstractFragmentPagerAdapter createAdapter(FragmentManager manager);
}
