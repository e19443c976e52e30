/*
 * A value row holder that finds its imgThumbnail PicassoImageView once, when built, so binding
 * code can load thumbnails without repeated lookups.
 */
package listadapter;

import android.view.View;

import app.chart.list.ChartListAdapter;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public abstract class ImageValueViewHolder extends ValueViewHolder {
    public ImageValueViewHolder(ChartListAdapter chartListAdapter, View view) {
        super(chartListAdapter, view);
        this.thumbnailView = (PicassoImageView) view.findViewById(R.id.imgThumbnail);
    }

    public final PicassoImageView thumbnailView;
}
