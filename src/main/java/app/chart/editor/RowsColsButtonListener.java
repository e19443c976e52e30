package app.chart.editor;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * Click handler of the plus (actionId 0) and minus (any other id) buttons beside the add/delete
 * rows and columns count: steps the count by one within [minCount, maxCount].
 */
public final class RowsColsButtonListener implements View.OnClickListener {

    public final ChartToolsFragment editorFragment;
    public final Context context;
    public final EditText countText;
    public final int minCount;
    public final int maxCount;
    public final int fallback;
    public final int actionId;

    public RowsColsButtonListener(ChartToolsFragment editorFragment, Context context, EditText countText, int minCount, int maxCount, int fallback, int actionId) {
        this.editorFragment = editorFragment;
        this.context = context;
        this.countText = countText;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.fallback = fallback;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View btnView) {
        int step = actionId == 0 ? 1 : -1;
        editorFragment.stepRowsColsCount(context, countText, step, minCount, maxCount, fallback);
    }
}
