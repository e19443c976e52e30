package app.widgets;

/**
 * Argument and state keys of the chart pager and its pages; the ids and the parent type go by
 * IArguments.
 */
public final class ViewHelper {

    /** The steps and legend pages load their list when first resumed, as the main lists do. */
    public static final String ARG_LIST_ITEM_AS_CARD = ChartUtils.ARG_COLLAPSE_SEARCH;
    public static final String CHART_TITLE = "chart_title";
    public static final String STATE_SHOW_LEGEND = "state_show_legend";

    private ViewHelper() {
    }

}
