package app.widgets;

/**
 * Argument and state keys of the chart pager and its pages; the ids and the parent type go by
 * IArguments.
 */
public final class ViewHelper {

    public static final String ARG_LIST_ITEM_AS_CARD = "arg_list_item_as_card";
    public static final String CHART_TITLE = "chart_title";
    public static final String STATE_SHOW_LEGEND = "state_show_legend";

    private ViewHelper() {
    }

}
