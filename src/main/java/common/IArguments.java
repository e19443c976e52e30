package common;

import app.widgets.ChartUtils;

/**
 * Keys of the arguments that the chart editors and their pages pass in a bundle: the bundle itself
 * under ARGUMENTS, the parent type, the chart and parent ids and the text, row and colour of a
 * chart text or legend.
 */
public interface IArguments {

    String ARGUMENTS = "arguments";
    String TYPE = "type";
    String CHART_ID = "chart_id";
    String PARENT_ID = "parent_id";
    /** The row position, under the key the editor fragments read it (KEY_ROW_POSITION). */
    String ROW = ChartUtils.KEY_ROW_POSITION;
    String TEXT = "text";
    String TEXT_2 = "text_2";
    String SUBTITLE = "subtitle";
    String SUBTITLE_2 = "subtitle_2";
    String TAGS = "tags";
    String LABELCOLOR = "labelcolor";

}
