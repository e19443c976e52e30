/*
 * Captures the current screen as a bitmap and hands it to a background save task for the chosen
 * destination. showScreenshotDialog builds the destination and mail form. onConfirm either shows
 * that form again while isDialogPending() is true, or stores the choices, captures the activity's
 * root view and starts ScreenshotSaveTask. The object passed as cut is held as the
 * CheckedChangeListener field and is also cast to the BaseGuiActivity that supplies the window,
 * the log tag and the Drive helper.
 */
package app.export2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import app.core.ListItem;
import app.crop.CheckedChangeListener;
import app.dialogs.DialogListener;
import app.drive.DriveHelper;
import app.fragments.BaseFragment;
import app.support.StorageHelper;
import app.task2.ScreenshotSaveTask;
import app.widgets.AppIconCache;
import app.widgets.ChartUtils;

public final class PngScreenshotExportDialog extends ListItem {
	public final CharSequence exportName;
	/**
	 * This object must also be a BaseGuiActivity, because onConfirm casts it; any other
	 * implementation fails there with a ClassCastException.
	 */
	public final CheckedChangeListener activity;

	public PngScreenshotExportDialog(Context activity, String exportName, DialogListener listener, CheckedChangeListener cut) {
		super(R.string.action_exporting_as_png, activity, listener);
		this.exportName = exportName;
		this.activity = cut;
		activity.getResources();
	}

	@Override
	public final void onConfirm(Context activity) {
		ChartUtils.hideKeyboard(activity);
		final View root = (View)this.dialogView;
		final RadioButton btnDstPictures = (RadioButton)root.findViewById(R.id.btnDstPictures);
		final RadioButton btnDstDevice = (RadioButton)root.findViewById(R.id.btnDstDevice);
		final RadioButton btnDstDownload = (RadioButton)root.findViewById(R.id.btnDstDownload);
		final RadioButton btnDstDrive = (RadioButton)root.findViewById(R.id.btnDstDrive);
		final CheckBox cbSendMail = (CheckBox)root.findViewById(R.id.chkSendMail);

		validateFields();
		final int destId = ChartUtils.getSelectedDestination(btnDstDevice, btnDstDownload, btnDstPictures, btnDstDrive);
		final boolean sendMail = cbSendMail.isChecked();
		if(isDialogPending())
			showScreenshotDialog(destId, sendMail);
		else {
			activity.getSharedPreferences(ChartUtils.PREFS_EXPORT_SCREENSHOT, Context.MODE_PRIVATE)
				.edit()
				.putInt(ChartUtils.KEY_DESTINATION, destId)
				.putBoolean(ChartUtils.KEY_SEND_MAIL, sendMail)
				.apply();

			final CheckedChangeListener cutter = this.activity;
			final BaseGuiActivity ctx = (BaseGuiActivity)cutter;
			final int rqCode = BaseFragment.mapRequestCode(destId);

			DriveHelper driveHelper;
			// When the mapped request code is 5 and the helper is not signed in, no screenshot is
			// taken. The user sees an error, ensureConnected is started, and the dialog still
			// finishes below.
			if(rqCode == 5 && !(driveHelper = ctx.getBarcodeHelper()).isSignedIn()) {
				Toast.makeText(ctx, R.string.error_drive_not_connected, Toast.LENGTH_LONG).show();
				driveHelper.ensureConnected();
			} else {
				final long t0 = System.nanoTime();
				Bitmap bmp = null;
				// Capture the activity's root view through its drawing cache
				final View view = ctx.getWindow().getDecorView().findViewById(android.R.id.content);
				if(null != view) {
					final View v1 = view.getRootView();
					if(null != v1) {
						// The drawing cache is copied into a new bitmap while it is enabled. The
						// finally block turns the cache off even if the copy throws.
						v1.setDrawingCacheEnabled(true);
						try {
							bmp = Bitmap.createBitmap(v1.getDrawingCache());
						} finally {
							v1.setDrawingCacheEnabled(false);
						}
					}
				}
				// Elapsed nanoseconds are scaled to seconds; for example, 25,000,000 ns logs as
				// 0.025000.
				Log.i(ctx.tag, String.format("ScreenShot Time: %f", (System.nanoTime() - t0) * 1e-9));

				// A missing content view or root view leaves bmp null, so nothing is saved and no
				// error is shown.
				if(null != bmp) {
					Log.i(ctx.tag, String.format("Bitmap: %d; %d", bmp.getWidth(), bmp.getHeight()));
					// The request code is mapped again from destId, and the target directory is
					// resolved from the same id. The activity's simple class name is passed along
					// with the mail choice and the Drive helper.
					final ScreenshotSaveTask task = new ScreenshotSaveTask(ctx,
						BaseFragment.mapRequestCode(destId), StorageHelper.resolveBackupDirectory(destId, ctx),
						ctx.getClass().getSimpleName(), sendMail, ctx.getBarcodeHelper());
					task.execute(new Bitmap[]{bmp});
				}
			}

			((DialogListener)this.dialogListener).onFinished(this, true);
		}
	}

	/**
	 * Unlike the size dialogs, this form has no bindValues step; the destination, the icons, the
	 * export name and the mail box are set directly on the newly created view.
	 */
	public final void showScreenshotDialog(int destId, boolean sendMail) {
		final Context context = (Context)this.context;
		final MaterialDialog.Builder dlgBuilder = createDialog(context, R.layout.dlg_export_png_screenshot, true);

		final View root = (View)this.dialogView;
		final RadioButton btnDstPictures = (RadioButton)root.findViewById(R.id.btnDstPictures);
		final RadioButton btnDstDevice = (RadioButton)root.findViewById(R.id.btnDstDevice);
		final RadioButton btnDstDownload = (RadioButton)root.findViewById(R.id.btnDstDownload);
		final RadioButton btnDstDrive = (RadioButton)root.findViewById(R.id.btnDstDrive);
		ChartUtils.setSelectedDestination(destId, btnDstDevice, btnDstDownload, btnDstPictures, btnDstDrive);

		((ImageView)root.findViewById(R.id.iconPictures))
			.setImageDrawable(AppIconCache.getGalleryIcon(context));
		((ImageView)root.findViewById(R.id.iconApp))
			.setImageDrawable(AppIconCache.getLauncherIcon(context));
		((ImageView)root.findViewById(R.id.iconDownloads))
			.setImageDrawable(AppIconCache.getDownloadsIcon(context));
		((ImageView)root.findViewById(R.id.iconDrive))
			.setImageDrawable(AppIconCache.getDriveIcon(context));

		final CheckBox cbSendMail = (CheckBox)root.findViewById(R.id.chkSendMail);
		setText(R.id.txtExportName, this.exportName);
		cbSendMail.setChecked(sendMail);

		finishShow();
		dlgBuilder.show();
	}
}
