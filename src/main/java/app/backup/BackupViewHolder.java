/*
 * Holds one backup row's views, looked up by id once when the row is created, plus the icon type
 * last shown so binding can skip reloading an unchanged logo.
 */
package app.backup;

import android.view.View;
import android.widget.TextView;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import listadapter.ContextMenuViewHolder;

public final class BackupViewHolder extends ContextMenuViewHolder {
    public final PicassoImageView logoImage;
    public final TextView fileNameView;
    public final TextView fileTimeView;
    public final TextView fileSizeView;

    /**
     * Starts at 1, and 1 always makes the adapter reload the logo; after each logo load it holds
     * the item's type.
     */
    public int boundType = 1;

    public BackupViewHolder(
            SelectDialogAdapter adapter,
            @SuppressWarnings("TypeMayBeWeakened") View itemView
    ) {
        super(adapter, itemView);

        logoImage = (PicassoImageView)  itemView.findViewById(R.id.imgDstLogo);
        fileNameView = (TextView) itemView.findViewById(R.id.txtFileName);
        fileTimeView = (TextView) itemView.findViewById(R.id.txtFileTime);
        fileSizeView = (TextView) itemView.findViewById(R.id.txtFileSize);
    }
}
