/*
 * A value row holder that finds its name text, body text and visibility icon views once, when
 * built. Any view that the layout lacks stays null.
 */
package listadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chart.list.ChartListAdapter;

import de.mitalio.conligata.R;

public abstract class TextValueViewHolder extends ValueViewHolder {
    public TextValueViewHolder(ChartListAdapter chartListAdapter, View view) {
        super(chartListAdapter, view);
        this.nameView = (TextView) view.findViewById(R.id.txtName);
        this.textView = (TextView) view.findViewById(R.id.txtText);
        this.iconView = (ImageView) view.findViewById(R.id.imgIsVisible);
    }

    public final ImageView iconView;
    public final TextView nameView;
    public final TextView textView;
}
