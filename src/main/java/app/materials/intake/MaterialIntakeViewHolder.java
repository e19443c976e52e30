/*
 * View holder for one intake row. It looks up each subview once by id so
 * MaterialIntakeAdapter.bindItem can fill them directly on every rebind. createItem turns a uid
 * into an EditIntakeAction tied to the same adapter, which opens the intake editor for that
 * material.
 */
package app.materials.intake;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.controls.SeparatedText.TextViewSeparated;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class MaterialIntakeViewHolder
		extends TextValueViewHolder {
	public final HtmlTextView dateView;
	public final HtmlTextView countView;
	public final HtmlTextView singlePriceView;
	public final HtmlTextView colorNumberView;
	public final HtmlTextView lotNumberView;
	public final HtmlTextView priceView;
	public final LinearLayout countsLayout;
	public final HtmlTextView reservationCountView;
	public final HtmlTextView usageCountView;
	public final ImageView thumbnailView;
	public final TextViewSeparated locationPathView;

	/**
	 * Kept with its concrete type so createItem can hand it to EditIntakeAction, whose onRefresh
	 * uses its fragment and log tag.
	 */
	public final MaterialIntakeAdapter adapter;

	public MaterialIntakeViewHolder(MaterialIntakeAdapter adapter, View rowView) {
		super(adapter, rowView);
		this.adapter = adapter;

		// Each id must exist in the inflated layout, because bindItem uses these fields without
		// null checks.
		this.dateView = rowView.findViewById(R.id.txtDate);
		this.countView = rowView.findViewById(R.id.txtCount);
		this.singlePriceView = rowView.findViewById(R.id.txtSinglePrice);
		this.colorNumberView = rowView.findViewById(R.id.txtColorNumber);
		this.lotNumberView = rowView.findViewById(R.id.txtLotNumber);
		this.priceView = rowView.findViewById(R.id.txtPrice);
		this.countsLayout = rowView.findViewById(R.id.linCounts);
		this.reservationCountView = rowView.findViewById(R.id.txtReservationCount);
		this.usageCountView = rowView.findViewById(R.id.txtUsageCount);
		this.thumbnailView = rowView.findViewById(R.id.imgThumbnail);
		this.locationPathView = rowView.findViewById(R.id.txtLocationPath);
	}

	@Override
	public ValueItem createItem(Long uid) {
		// The uid becomes the action's key, which onRefresh sends under KEY_MATERIAL_ID.
		return new EditIntakeAction(this.adapter, uid);
	}
}
