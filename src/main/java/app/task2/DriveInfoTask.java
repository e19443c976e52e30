/*
 * Fetches Drive account details on a background thread and shows them in a dialog. doInBackground
 * connects through the helper, runs a DriveCall on the helper's executor and blocks until its
 * About result is ready; onPostExecute formats user, quota and upload limit into the
 * dlg_drive_info layout. The failed flag carries state between the two: an exception is already
 * reported by toast in the background, so the not-connected toast appears only when no result came
 * back without an error.
 */
package app.task2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.model.About;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.concurrent.ExecutorService;

import app.ads2.ByteCountFormatter;
import app.calls.DriveCall;
import app.drive.DriveHelper;
import com.google.android.gms.tasks.Task;
import app.ui2.ResourceProvider;

public final class DriveInfoTask extends TitledTask {

	public final DriveHelper driveHelper;
	/**
	 * Set only by the background catch; read by onPostExecute to avoid a second message after an
	 * error.
	 */
	public boolean failed = false;

	public DriveInfoTask(ResourceProvider owner, DriveHelper driveHelper) {
		super(owner, R.string.lbl_google_drive_info);
		this.driveHelper = driveHelper;
	}

	/**
	 * Missing views are skipped, so a layout without one of the ids still shows the rest.
	 */
	public static void setTextById(View in, int id, String text) {
		TextView view = in.findViewById(id);
		if (view != null) {
			view.setText(text);
		}
	}

	@Override
	public final Object doInBackground(Object... params) {
		About about = null;
		try {
			if (driveHelper.ensureConnected()) {
				Task task;
				if (driveHelper.drive == null) {
					task = null;
				} else {
					ExecutorService executor = driveHelper.executor;
					task = Tasks.call(executor, new DriveCall(2, driveHelper.drive));
				}
				if (task != null) {
					// Tasks.await blocks this background thread until the call finishes and throws
					// if it failed, which the catch below turns into a toast.
					Tasks.await(task);
					about = (About) task.getResult();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			showToast(Toast.LENGTH_LONG, t.getMessage());
			failed = true;
		}
		return about;
	}

	@Override
	public final void onPostExecute(Object result) {
		About about = ((About) result);
		super.onPostExecute(about);
		if (about != null) {
			String userName = about.getUser().getDisplayName();
			String userAddress = about.getUser().getEmailAddress();
			String maximumUploadSize = ByteCountFormatter.formatBytesOrDefault(about.getMaxUploadSize());
			// Each quota text stays "?" when the account reports no storage quota at all.
			String limit = "?", usage = "?", available = "?";
			About.StorageQuota quota = about.getStorageQuota();
			if (quota != null) {
				Long lim = quota.getLimit();
				Long use = quota.getUsage();
				// A missing usage counts as 0, while a missing limit leaves available as "?". For
				// example, limit 15000 and usage 4000 give 11000 available, while no limit and
				// usage 4000 give "?".
				Long used = use != null ? use : 0L;
				long a = (lim != null ? lim : 0) - used;
				limit = ByteCountFormatter.formatBytesOrDefault(lim);
				usage = ByteCountFormatter.formatBytesOrDefault(used);
				if (lim != null) {
					available = ByteCountFormatter.formatBytes(a, "B", false);
				}
			}
			BaseActivity activity = ((BaseActivity) owner);
			LayoutInflater inflater = activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.dlg_drive_info, null);
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setTitle(R.string.lbl_google_drive_info).setView(view)
					.setPositiveButton(R.string.mdt_ok, new DismissListener(0));
			setTextById(view, R.id.txtUser, userName);
			setTextById(view, R.id.txtEMail, userAddress);
			setTextById(view, R.id.txtLimit, limit);
			setTextById(view, R.id.txtUsage, usage);
			setTextById(view, R.id.txtFree, available);
			setTextById(view, R.id.txtUpload, maximumUploadSize);
			builder.show();
		} else if (!failed) {
			showToast(R.string.error_drive_not_connected);
		}
	}
}
