/*
 * Base selection dialog that shows text items as radio buttons together with a field for typing a
 * new value. loadItems builds the adapter and, when a non-blank current value is not yet among the
 * items, appends it so it can be shown as checked. If the adapter is still null in onCreateView,
 * items and the current value are restored from the saved Bundle written by onSaveInstanceState. A
 * click on a radio button, on the OK image button or on a row passes one string to mListener and
 * then dismisses the dialog.
 */
package app.ui.select;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads2.StringUtils;
import app.backup.SelectItemList;
import app.listfragment.BaseListFragment;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import com.google.android.material.textfield.TextInputLayout;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.Arrays;
import java.util.Collection;

public abstract class SelectItemDialogBase extends BaseListFragment  {
	
	public EditText newValueEdit;
	public TextInputLayout newValueLayout;
	public SelectValueAdapter adapter = null;
	/**
	 * Must be set before any click; otherwise onClick fails, logs the exception and still
	 * dismisses.
	 */
	public OnValueSelectedListener mListener = null;
	/**
	 * The current value, checked in the list and written back into saved state.
	 */
	public String newValue = null;
	
	public abstract int getNewItemLabelRes();
	public abstract int getNewItemHintRes();
	
	@Override
	public final int getContentLayoutId() {
		return R.layout.dlg_list_select_add_new;
	}
	
	public final void loadItems(final SelectItemList items, final String newValue) {
		this.newValue = newValue;
		// A linear scan leaves pos equal to size when no item text matches; for example, items "a"
		// and "b" with the value "c" end at pos 2.
		if (!StringUtils.isBlank(newValue)) {
			int pos = 0;
			for(pos=0; pos < items.size(); pos++) {
				/* check whether an item with the same text already exists */
				if (items.get(pos) instanceof SelectItemDialogAdapterItem &&
					StringUtils.compare(newValue, ((SelectItemDialogAdapterItem)items.get(pos)).text) == 0)
					break;
			}
	        if (pos >= items.size()){
	        	final Context ctx = getContext();
		        if (ctx != null) {
		        	// The new item's id is the list size before adding, which is 2 in that
		        	// example, so it follows the existing ids.
		        	final SelectItemDialogAdapterItem newItem = new SelectItemDialogAdapterItem(ctx, items.size());
		        	newItem.text = newValue;
		        	items.add(newItem);
		        }
	        }
		}
		// A fresh adapter is built on every call, and its current value decides which row is
		// checked.
		adapter = new SelectValueAdapter(requireHostActivity(), this, this, newValue);
		adapter.setItems(items);
	}
	
	@Override
	public final int getSpanCount() {
        // Columns equal the item count with a minimum of one, so 0 items gives 1 and 3 items gives
        // 3; before loadItems the superclass value is used.
        return null != adapter ? Math.max(1, adapter.items.size()) : super.getSpanCount();
	}
	
	@Override
	@NonNull
	public final View onCreateView(
            @NonNull final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
	) {
		 final View v = super.onCreateView(inflater, container, savedInstanceState);
		 // Saved state is used only when no adapter has been loaded yet and the Bundle carries
		 // items.
		 if (null==adapter && null!=savedInstanceState && savedInstanceState.containsKey(ChartUtils.ITEMS_KEY)) {
			 final SelectItemList items = new SelectItemList();
			 final Parcelable[] parcels = savedInstanceState.getParcelableArray(ChartUtils.ITEMS_KEY);
			 // The copy converts the Parcelable array to the item type; any element of another
			 // type would make the copy throw.
			 final SelectItemDialogAdapterItem[] values = null==parcels ? null : Arrays.copyOf(parcels, parcels.length, SelectItemDialogAdapterItem[].class);
			 if (null!=values) {
				  items.addAll(Arrays.asList(values));
				  loadItems(
				      items,
				      savedInstanceState.containsKey(ChartUtils.CURRENT_VALUE_KEY)?savedInstanceState.getString(
				          ChartUtils.CURRENT_VALUE_KEY
				      ):null
				  );
			 }
		 }
		 // If neither loadItems nor saved state supplied an adapter, null is set here.
		 recyclerView.setAdapter(adapter);
		 final ImageButton btnOK = (ImageButton)v.findViewById(R.id.btnOK);
		 if (null!=btnOK) btnOK.setOnClickListener(this);
		 newValueLayout = (TextInputLayout) v.findViewById(R.id.tilNewValue);
		 if (null!=newValueLayout) newValueLayout.setHint(getString(getNewItemLabelRes()));
		 newValueEdit = (EditText)v.findViewById(R.id.edtNewValue);
		 return v;
	}
	
	@Override
	public final void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null value removes any stale key so a restore does not bring back an old selection.
		if (null != newValue) {
		    outState.putString(ChartUtils.CURRENT_VALUE_KEY, newValue);
		} else if (outState.containsKey(ChartUtils.CURRENT_VALUE_KEY)) {
			outState.remove(ChartUtils.CURRENT_VALUE_KEY);
		}
		// This requires the adapter to be set and every item to be a SelectItemDialogAdapterItem.
		final Collection<BaseListAdapterItem> items = adapter.copyItems();
		final SelectItemDialogAdapterItem[] values = new SelectItemDialogAdapterItem[items.size()];
		int i = 0;
		for (final BaseListAdapterItem item : items) {
			values[i++] = (SelectItemDialogAdapterItem)item;
		}
		outState.putParcelableArray(ChartUtils.ITEMS_KEY, values);
	}
	
	@Override
	public final void onClick(View v) {
		try {
			// Any earlier error on the input field is cleared on every click.
			if (null!=newValueLayout) newValueLayout.setErrorEnabled(false);
			if (v instanceof RadioButton ) {
				final RadioButton rdb = (RadioButton) v;
				// The radio button's text is the value that gets delivered.
				mListener.onValueSelected(rdb.getText().toString());
			} else if (v instanceof ImageButton ) {
				if (null==newValueEdit) return;
				final String text = newValueEdit.getText().toString();
				// Blank input shows the hint either as a field error or, if there is no layout, as
				// a toast, and the dialog stays open.
				if (StringUtils.isBlank(text)) {
					if (null!=newValueLayout) {
						newValueLayout.setError(v.getContext().getString(getNewItemHintRes()));
						newValueLayout.setErrorEnabled(true);
					} else {
					  final Toast t = Toast.makeText(getContext(), getNewItemHintRes(), Toast.LENGTH_LONG);
					  t.show();
					}
					return;
				}
				mListener.onValueSelected(text);
			} else {
			  // Any other view is treated as a row; a position outside the list is ignored without
			  // closing the dialog.
			  final int position = recyclerView.getChildAdapterPosition(v);
			  if (position<0 || position>=adapter.copyItems().size()) return;
			  final SelectItemDialogAdapterItem newValue = (SelectItemDialogAdapterItem) adapter.getItem(position);
			  mListener.onValueSelected(newValue.text);
			}
			// The dialog dismisses after delivering a value, and the catch block also dismisses it
			// after logging any failure.
			dismiss();
		} catch (Exception ex) {
			LogUtils.logException(
			    logTag,
			    ex
			);
			dismiss();
		}
	}
}
