/*
 * List dialog that shows pictures and hands the one picked to a listener. The adapter's items are
 * written into the saved-state bundle as parcelables. When the view is recreated without an
 * adapter, a SelectDialogAdapter is rebuilt from those items. A click on a valid row copies the
 * item's fields into a one-element ObjectList, passes it to the listener and dismisses the dialog.
 */
package ui.picker;

import app.fragments.PhotoFragment;
import app.listfragment.BaseListFragment;
import app.backup.SelectDialogAdapter;
import app.task2.ObjectList;
import app.task2.ResultListener;
import app.task2.SyncEntry;
import app.task2.NoOpTask;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.pictures.SelectPictureDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.AbstractCollection;
import java.util.Arrays;

import app.widgets.ChartUtils;

public final class PictureSelectDialog extends BaseListFragment {
	/**
	 * Must be a PhotoFragment when set, because onClick casts it. If it is null, the callback is
	 * skipped but the dialog still dismisses.
	 */
	public ResultListener selectListener;
	/**
	 * Stays null until set from outside or restored from saved state. The recycler view receives
	 * whatever value it holds at view creation.
	 */
	public SelectDialogAdapter adapter = null;

	@Override
	public final int getContentLayoutId() {
		return R.layout.dlg_list_select;
	}

	@Override
	public final int getTitleResId() {
		return R.string.action_picture_select;
	}

	@Override
	public final int getSpanCountResId() {
		return R.integer.view_columns_picture_list;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(layoutInflater, container, savedInstanceState);
		if(adapter == null && savedInstanceState != null) {
			if(savedInstanceState.containsKey(ChartUtils.PICTURE_ITEMS)) {
				Parcelable[] parcelables = savedInstanceState.getParcelableArray(ChartUtils.PICTURE_ITEMS);
				SelectPictureDialogAdapterItem[] imageArray = parcelables == null ? null
						: Arrays.copyOf(parcelables, parcelables.length, SelectPictureDialogAdapterItem[].class);
				if(imageArray != null) {
					PictureItemList itemList = new PictureItemList();
					itemList.addAll(Arrays.asList(imageArray));
					SelectDialogAdapter listAdapter = new SelectDialogAdapter(requireHostActivity(), this, this, 3);
					listAdapter.setItems(itemList);
					adapter = listAdapter;
				}
			}
		}
		recyclerView.setAdapter(adapter);
		return contentView;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Needs a non-null adapter. Every copied item is cast to SelectPictureDialogAdapterItem,
		// so other item types fail here.
		AbstractCollection<BaseListAdapterItem> items = adapter.copyItems();
		SelectPictureDialogAdapterItem[] itemArray = new SelectPictureDialogAdapterItem[items.size()];
		int index = 0;
		for(BaseListAdapterItem item : items) {
			itemArray[index++] = (SelectPictureDialogAdapterItem) item;
		}
		outState.putParcelableArray(ChartUtils.PICTURE_ITEMS, itemArray);
	}

	@Override
	public final void onClick(View view) {
		// getChildAdapterPosition returns -1 for views no longer bound to a position, and the
		// range check rejects that.
		int adapterPosition = recyclerView.getChildAdapterPosition(view);
		if(adapterPosition >= 0 && adapterPosition < adapter.copyItems().size()) {
			if(selectListener != null) {
				ObjectList list = new ObjectList();
				SelectPictureDialogAdapterItem selectedImage = (SelectPictureDialogAdapterItem)
						this.adapter.getItem(adapterPosition);
				Long itemId = selectedImage.itemId;
				String uuid = selectedImage.uuid;
				String fileName = selectedImage.fileName;
				String mainFolder = selectedImage.mainFolder;
				String cacheFolder = selectedImage.cacheFolder;
				// A NoOpTask serves only as a carrier: the selected item's five fields are copied
				// into it, one field per line as listed.
				SyncEntry entry = new NoOpTask();
				entry.rowId = itemId;
				entry.uuid = uuid;
				entry.language = fileName;
				entry.title = mainFolder;
				entry.changedAt = cacheFolder;
				list.add(entry);
				PhotoFragment listener = (PhotoFragment) selectListener;
				listener.applyPickedPhotos(list);
			}
			// Dismisses after any in-range click, whether or not a listener received the pick.
			dismiss();
		}
	}

}
