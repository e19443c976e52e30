package needleworklist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.mitalio.conligata.R;
import listadapter.ValueItem;
import listadapter.ValueViewHolder;

/**
 * Row holder for one needlework of the main list. The views are null if the layout lacks their
 * ids.
 */
public final class LandanoViewHolder extends ValueViewHolder {

    public final LandanoListAdapter adapter;
    public final TextView titleView;
    public final TextView dateView;
    public final TextView notesView;
    public final ImageView thumbnailView;

    public LandanoViewHolder(LandanoListAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.txtName);
        dateView = itemView.findViewById(R.id.txtDate);
        notesView = itemView.findViewById(R.id.txtDescription);
        thumbnailView = itemView.findViewById(R.id.imgThumbnail);
    }

    @Override
    public final ValueItem createItem(Long value) {
        return new EditLandanoAction(adapter, value);
    }
}
