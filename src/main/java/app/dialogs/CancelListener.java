/*
 * Dialog cancel callback whose kind decides how the two stored objects are cast and used. Kind 0
 * closes a list item's dialog as unfinished, kind 1 copies selections into a picture list view
 * model, and any other kind reports the cancel to a nearby permission listener.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import app.core.ListItem;
import app.counter.CounterViewModel;
import app.counter.PictureListViewModel;
import app.nearby2.NearbyHelper;
import app.nearby2.NearbyPermissionListener;
import app.widgets.ChartUtils;

public final class CancelListener implements DialogInterface.OnCancelListener
{
	public final Object first;
	public final int kind;
	public final Object second;

	/**
	 * Public Constructor
	 */
	public CancelListener(Object a, int kind, Object b)
	{
		this.first = a;
		this.kind = kind;
		this.second = b;
	}

	@Override
	public final void onCancel(DialogInterface d)
	{
		Object a = this.first;
		Object b = this.second;
		int i = 0;
		// Objects of the wrong type for the kind fail here with ClassCastException.
		switch (this.kind)
		{
			case 0:
			{
				ListItem li = (ListItem)a;
				Context c = (Context)b;

				ChartUtils.hideKeyboard(c);
				((DialogListener)li.dialogListener).onFinished(li, false);
				break;
			}
			case 1:
			{
				CounterViewModel[] holderVMs = (CounterViewModel[])a;
				PictureListViewModel vm = (PictureListViewModel)b;

				int length = holderVMs.length;
				// Each non-null selectedId overwrites the one before, so the last non-null entry
				// in the array is the one left set.
				while (i < length)
				{
					CounterViewModel it = holderVMs[i];
					Long pro7min = (Long)it.selectedId.getValue();
					if (pro7min != null)
						vm.selectedPictureId.setValue(pro7min);
					i++;
				}
				break;
			}
			default:
			{
				NearbyPermissionListener nearbyPermissionListener = (NearbyPermissionListener)a;
				NearbyHelper nearbyHelper = (NearbyHelper)b;

				nearbyPermissionListener.onCancelled(nearbyHelper);
			}
		}
	}
}
