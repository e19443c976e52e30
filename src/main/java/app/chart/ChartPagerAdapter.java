/*
 * Supplies the four pages of the chart screen: the knitting chart editor, the chart text
 * description, a working-steps list and a legend list, each with an icon-and-text tab title. Every
 * page is linked back to this adapter as its chart holder, editor or selection listener, both when
 * createFragment builds it and again in restoreState for pages restored from saved state. The
 * chart id stored by setSelectedId is written into the arguments of the description, steps and
 * legend pages only at the moment they are created. The chart editor shares the chart view
 * receiver handed in by the host fragment.
 */
package app.chart;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import de.mitalio.conligata.R;

import app.chart.editor.ChartDataHolder;
import app.chart.editor.KnittingChartFragment;
import app.chart.touch.ChartViewPager;
import app.chart.touch.ChartViewReceiver;
import app.context.viewmodel.ContextViewModel;
import app.fragments.BaseFragment;
import app.fragments.BaseListFragment;
import app.ui.legend.LegendListFragment;
import app.widgets.ViewHelper;
import common.IArguments;
import brivotix.BrivoTixListFragment;
import ui.charttext.ChartTextMainFragment;
import ui.pager.AbstractFragmentPagerAdapter;

public final class ChartPagerAdapter extends AbstractFragmentPagerAdapter implements ChartDataHolder {

    /**
     * Set by setSelectedId and copied into pages 1 to 3 only when they are created, so pages built
     * earlier keep the id they were given.
     */
    public Long itemId;
    /**
     * Last count chosen by setSelectedId, either 4 or 2; a change in this value triggers
     * notifyPagesChanged.
     */
    public int currentPageCount;

    /**
     * Created lazily by getViewModel through a ViewModelProvider on the host activity.
     */
    public ContextViewModel viewModel = null;
    public final boolean showValues;
    public final ChartViewReceiver chartView;
    /**
     * Tab icons are built on first use in getPageTitle and reused by every later call.
     */
    public ImageSpan chartIcon = null, descriptionIcon = null, stepsIcon = null,
            legendIcon = null;

    public ChartPagerAdapter(@NonNull final FragmentActivity context,
                             @NonNull final FragmentManager fragmentManager, @Nullable Bundle pagerState,
                             final boolean showValues, @NonNull final ChartViewPager chartView) {
        super(context, fragmentManager, pagerState);
        this.showValues = showValues;
        this.chartView = chartView;
    }

    @Override
    public final Chart getChartData() {
        Fragment chartFragment = findFragment(0L);
        if (chartFragment instanceof KnittingChartFragment) {
            return ((KnittingChartFragment) chartFragment).chart;
        }
        return null;
    }

    @Override
    public final int getPageCount() {
        return 4;
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(final int position) {
        Context context = this.context;
        // Position 0 is the chart, 1 the description, 2 the working steps and 3 the legend; any
        // other position gets a null title.
        switch (position) {
            case 1: {
                if (null == descriptionIcon) {
                    descriptionIcon = createIconSpan(context, R.drawable.ic_description_white);
                }
                return buildTitle(context, descriptionIcon, R.string.lbl_description);
            }
            case 2: {
                if (null == stepsIcon) {
                    stepsIcon = createIconSpan(context, R.drawable.ic_storage_white);
                }
                return buildTitle(context, stepsIcon, R.string.lbl_working_steps);
            }
            case 3: {
                if (null == legendIcon) {
                    legendIcon = createIconSpan(context, R.drawable.ic_legend_white);
                }
                return buildTitle(context, legendIcon, R.string.lbl_legend);
            }

            case 0: {
                if (null == chartIcon) {
                    chartIcon = createIconSpan(context, R.drawable.ic_chart_tab);
                }
                return buildTitle(context, chartIcon, R.string.lbl_chart);
            }
            default:
                return null;
        }
    }

    @Override
    public final void restoreState(@Nullable Parcelable state, @Nullable ClassLoader classLoader) {
        super.restoreState(state, classLoader);
        Fragment chartFragment = findFragment(0L);
        if (chartFragment instanceof KnittingChartFragment) {
            KnittingChartFragment chartFragment1 = (KnittingChartFragment) chartFragment;
            chartFragment1.symbolGroupsController = this;
            (chartFragment1.chartViewReceiver = chartView).setChartView(chartFragment1.isMenuVisible() ? chartFragment1.chartView : null);
            chartFragment1.chartEditor = this;
        }
        Fragment descriptionFragment = findFragment(1L);
        if (descriptionFragment instanceof ChartTextMainFragment) {
            ChartTextMainFragment textMain = ((ChartTextMainFragment) descriptionFragment);
            textMain.chartModel = this;
            textMain.setChartModel(this);
        }
        // Positions 2 and 3 are read through getFragmentAt, which yields null unless the page is a
        // BaseFragment, so the instanceof checks also skip missing pages.
        BaseFragment stepsFragment = getFragmentAt(2);
        if (stepsFragment instanceof BrivoTixListFragment) {
            ((BrivoTixListFragment) stepsFragment).selectionListener = this;
        }
        BaseFragment legendFragment = getFragmentAt(3);
        if (legendFragment instanceof LegendListFragment) {
            ((LegendListFragment) legendFragment).selectionListener = this;
        }
    }

    @Override
    public final Fragment createFragment(final int position) {
        boolean showOptions = this.showValues;
        switch (position) {
            // Position 0 and any unexpected position both build the chart editor, which receives
            // the adapter's initial state bundle as its arguments.
            case 0:
            default: {
                KnittingChartFragment fragment = new KnittingChartFragment();
                fragment.setArguments(initialState);
                fragment.showSaveMenu = showOptions;
                fragment.symbolGroupsController = this;
                (fragment.chartViewReceiver = chartView).setChartView(fragment.isMenuVisible() ? fragment.chartView : null);
                fragment.chartEditor = this;
                return fragment;
            }
            case 1: {
                // The parent id from pageIds[1] and the selected chart id are put into the bundle
                // only when they are set, so a missing id leaves its key out rather than storing a
                // null.
                Long styleId = pageIds[1];
                final Long currentChartId = itemId;
                ChartTextMainFragment fragment = new ChartTextMainFragment();
                fragment.setChartModel(this);
                Bundle args = new Bundle();
                args.putString(IArguments.TYPE, "ctx");
                if (null != styleId) {
                    args.putLong(IArguments.PARENT_ID, styleId);
                }
                if (null != currentChartId) {
                    args.putLong(IArguments.CHART_ID, currentChartId);
                }
                fragment.setArguments(args);
                fragment.saveMode = showOptions;
                fragment.chartModel = this;
                return fragment;
            }
            // The steps and legend pages both load their list when first resumed and get this
            // adapter as their selection listener.
            case 2: {
                // The steps page gets card-style list items and the selected chart id, when there
                // is one, as its arguments.
                final Long currentChartId = itemId;
                BrivoTixListFragment fragment = new BrivoTixListFragment();
                Bundle args = new Bundle();
                args.putBoolean(ViewHelper.ARG_LIST_ITEM_AS_CARD, true);
                if (null != currentChartId) {
                    args.putLong(IArguments.CHART_ID, currentChartId);
                }
                fragment.setArguments(args);
                fragment.selectionListener = this;
                return fragment;
            }
            case 3: {
                final Long currentChartId = itemId;
                LegendListFragment fragment = new LegendListFragment();
                Bundle args = new Bundle();
                args.putBoolean(ViewHelper.ARG_LIST_ITEM_AS_CARD, true);
                if (null != currentChartId) {
                    args.putLong(IArguments.CHART_ID, currentChartId);
                }
                fragment.setArguments(args);
                fragment.selectionListener = this;
                return fragment;
            }
        }
    }

    @Override
    public final Long getSelectedId() {
        return itemId;
    }

    @Override
    public final int getSelectedIndex() {
        // Fixed at 4, whatever id is selected.
        return 4;
    }

    @Override
    public final void setSelectedId(final Long id) {
        // itemId is assigned before the check, so getSelectedId already returns id, and the count
        // becomes 2 only when id is null and 4 otherwise. Pages are re-notified only when that
        // count changes, but onPagesChanged runs on every call.
        this.itemId = id;
        int index = 4;
        if ((null == getSelectedId()) && (null == id)) {
            index = 2;
        }
        if (currentPageCount != index) {
            currentPageCount = index;
            notifyPagesChanged();
        }
        onPagesChanged();

    }

    @Override
    public final int getDefaultIndex() {
        return 2;
    }


    /**
     * Collapses the search on the steps and legend pages when they exist and are list fragments;
     * absent pages are skipped.
     */
    @Override
    public final void onPagesChanged() {
        BaseFragment fragment = getFragmentAt(2);
        if (fragment instanceof BaseListFragment) {
            ((BaseListFragment) fragment).collapseSearch(false);
        }
        fragment = getFragmentAt(3);
        if (fragment instanceof BaseListFragment) {
            ((BaseListFragment) fragment).collapseSearch(false);
        }
    }

    /**
     * The context must be a FragmentActivity. ViewModelProvider returns the same instance for the
     * same activity, and initOnce is called only the first time this adapter fetches it.
     */
    public final ContextViewModel getViewModel() {
        if (null == viewModel) {
            FragmentActivity activity = (FragmentActivity) this.context;
            viewModel = (ContextViewModel) (new androidx.lifecycle.ViewModelProvider(activity)).get(ContextViewModel.class);
            viewModel.initOnce(activity);
        }
        return viewModel;
    }

    /**
     * Looks the page up by its position and returns null when the page is absent or not a
     * BaseFragment.
     */
    @Nullable
    public final BaseFragment getFragmentAt(final int position) {
        Fragment fragment = findFragment(position);
        return (fragment instanceof BaseFragment) ? ((BaseFragment) fragment) : null;
    }
}
