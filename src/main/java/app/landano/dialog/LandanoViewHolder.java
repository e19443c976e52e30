package app.landano.dialog;

import android.view.View;

import app.chart.ui.ChartItem;
import listadapter.ImageValueViewHolder;
import listadapter.ValueItem;
import app.selectdialog.SelectItemAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.HtmlText.KptHtmlTextView;

/**
 * Row holder for a landano entry. The three text ids must exist in the row layout, or
 * findViewById gives null.
 */
public final class LandanoViewHolder extends ImageValueViewHolder {

    public final KptHtmlTextView nameView;
    public final KptHtmlTextView startedAtView;
    public final KptHtmlTextView finishedAtView;

    public LandanoViewHolder(SelectItemAdapter adapter, View view) {
        super(adapter,view);

        nameView=view.findViewById(R.id.txtName);
        startedAtView=view.findViewById(R.id.txtStartedAt);
        finishedAtView=view.findViewById(R.id.txtFinishedAt);
    }

    @Override
    public final ValueItem createItem(Long id) {
        return new ChartItem(id);
    }
}
