/*
 * Holds a pattern step row's two thumbnail views, which ThumbnailLoader fills, and wraps each row
 * id in a PatternStepClickItem bound to the adapter.
 */
package soltano;

import android.view.View;
import android.widget.ImageView;

import de.mitalio.conligata.R;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

public final class PatternStepViewHolder extends TextValueViewHolder {

    public final SoltaNoAdapter adapter;

    public final ImageView chartThumbnail;
    public final ImageView coverThumbnail;

    public PatternStepViewHolder(SoltaNoAdapter adapter, View root) {
        super(adapter, root);

        this.adapter = adapter;

        // Both views are looked up once here, so the row layout must contain both ids for
        // ThumbnailLoader to use them.
        coverThumbnail = root.findViewById(R.id.coverThumbnail);
        chartThumbnail = root.findViewById(R.id.chartThumbnail);
    }

    @Override
    public final ValueItem createItem(Long itemId) {
        return new PatternStepClickItem(adapter, itemId);
    }

}
