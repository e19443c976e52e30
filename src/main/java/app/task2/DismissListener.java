/*
 * Button listener that closes the dialog it is attached to for every option value; the drive info
 * dialog uses option 0.
 */
package app.task2;

import android.content.DialogInterface;

import de.psdev.licensesdialog.model.Notice;

import de.psdev.licensesdialog.LicensesDialog;

public final class DismissListener implements DialogInterface.OnClickListener {

	public final int option;

	public DismissListener(int option) {
		this.option = option;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (option) {
			case 0:
				dialog.dismiss();
				break;
			default: {
				Notice notice = LicensesDialog.LICENSES_DIALOG_NOTICE;
				dialog.dismiss();
				break;
			}
		}
	}
}
