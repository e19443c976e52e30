package app.widgets;

/**
 * Tags under which the tasks show their dialog fragments.
 */
public final class FragmentTags {

    /** The dialog that lists the legend texts found by a search. */
    public static final String LEGEND_TEXTS = "legend_texts";

    private FragmentTags() {
    }
}
