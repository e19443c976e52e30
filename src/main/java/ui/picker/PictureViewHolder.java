/*
 * Row holder for a picture in the selection list. The constructor looks up one thumbnail view and
 * eleven text views in the row layout once, so binding code can fill them without repeated
 * lookups. createItem makes a ChartItem for a given key.
 */
package ui.picker;

import android.view.View;
import android.widget.TextView;

import listadapter.ValueItem;
import listadapter.ValueViewHolder;

import app.backup.SelectDialogAdapter;
import app.chart.ui.ChartItem;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public final class PictureViewHolder extends ValueViewHolder {
	public final PicassoImageView thumbnail;
	public final TextView fileSizeText;
	public final TextView pictureSizeText;
	/**
	 * Each of the three counts uses a caption, a column and a value text view.
	 */
	public final TextView patCountCaption;
	public final TextView patCountColumn;
	public final TextView patCountText;
	public final TextView ptsCountCaption;
	public final TextView ptsCountColumn;
	public final TextView ptsCountText;
	public final TextView matCountCaption;
	public final TextView matCountColumn;
	public final TextView matCountText;

	public PictureViewHolder(SelectDialogAdapter adapter, View itemView) {
		super(adapter, itemView);
		// findViewById returns null when an id is missing from the row layout, and that null stays
		// in the final field.
		this.thumbnail = (PicassoImageView) itemView.findViewById(R.id.imgThumbnail);
		this.fileSizeText = (TextView) itemView.findViewById(R.id.txtFileSizeVal);
		this.pictureSizeText = (TextView) itemView.findViewById(R.id.txtPictureSizeVal);
		this.patCountCaption = (TextView) itemView.findViewById(R.id.txtPatCountCap);
		this.patCountColumn = (TextView) itemView.findViewById(R.id.txtPatCountCol);
		this.patCountText = (TextView) itemView.findViewById(R.id.txtPatCountVal);
		this.ptsCountCaption = (TextView) itemView.findViewById(R.id.txtPtsCountCap);
		this.ptsCountColumn = (TextView) itemView.findViewById(R.id.txtPtsCountCol);
		this.ptsCountText = (TextView) itemView.findViewById(R.id.txtPtsCountVal);
		this.matCountCaption = (TextView) itemView.findViewById(R.id.txtMatCountCap);
		this.matCountColumn = (TextView) itemView.findViewById(R.id.txtMatCountCol);
		this.matCountText = (TextView) itemView.findViewById(R.id.txtMatCountVal);
	}

	@Override
	public final ValueItem createItem(Long key) {
		// The key is passed to ChartItem unchecked, so a null key reaches its constructor.
		ChartItem result = new ChartItem(key);
		return result;
	}

}
