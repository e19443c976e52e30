/*
 * Row holder that finds the RadioButton in the row, routes its clicks to the adapter's listener
 * and creates RadioItem values.
 */
package app.ui.select;

import android.view.View;
import android.widget.RadioButton;

import de.mitalio.conligata.R;

import listadapter.ValueViewHolder;
import listadapter.ValueItem;

public final class RadioItemViewHolder extends ValueViewHolder {

	public final RadioButton radioButton;
	
	@Override
	public final ValueItem createItem(final Long id) {
		return new RadioItem(id);
	}

	public RadioItemViewHolder(SelectValueAdapter adapter, final View itemView) {
		super(adapter, itemView);
		this.radioButton = itemView.findViewById(R.id.btnItem);
		// The button's click goes to the adapter's clickListener instead of the row, so selection
		// handling lives with that listener.
		this.radioButton.setOnClickListener(adapter.clickListener);
	}
	
}
