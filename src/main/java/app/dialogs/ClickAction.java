/*
 * Dialog button callback in which kind 0 runs the owner's confirm step and other kinds close the
 * owner's dialog as unfinished; the pressed button is not read.
 */
package app.dialogs;

import android.content.Context;

import app.core.ListItem;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import app.widgets.ChartUtils;

public final class ClickAction implements MaterialDialog.SingleButtonCallback
{
	public final ListItem owner;
	public final Context context;
	public final int kind;

	/**
	 * Public Constructor
	 */
	public ClickAction(ListItem o, Context ctx, int kind)
	{
		this.kind = kind;
		this.owner = o;
		this.context = ctx;
	}

	@Override
	public final void onClick(MaterialDialog dialog, DialogAction button)
	{
		switch (kind)
		{
			case 0:
			{
				ClickAction ta = this;
				// A failing confirm is printed and then handled like a dismiss: the keyboard is
				// hidden and the listener is told the dialog ended with false.
				try
				{
					ta.owner.onConfirm(ta.context);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ChartUtils.hideKeyboard(ta.context);
					((DialogListener)ta.owner.dialogListener).onFinished(ta.owner, false);
				}
				break;
			}
			default:
			{
				ClickAction tb = this;
				ChartUtils.hideKeyboard(tb.context);
				((DialogListener)tb.owner.dialogListener).onFinished(tb.owner, false);
			}
		}
	}
}
