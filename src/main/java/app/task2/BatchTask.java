/*
 * Runs a batch of controllers against the shared database on a background thread, then finishes
 * them on the result side. doInBackground takes the app session lock, opens one transaction and
 * calls each controller's load or save step, collecting those that returned; onPostExecute then
 * calls each collected controller's follow-up step and hands the list to the callback. The
 * transaction is marked successful only after the last controller, so a throw from any controller
 * rolls back all of their writes.
 */
package app.task2;

import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.ui2.ResourceProvider;
import app.fragments.BaseController;
import app.binding2.ObserverList;
import app.widgets.LogUtils;

/**
 * Runs every controller inside one database transaction. loading selects the load path
 * (onLoadData, then onCancel) or the save path (onSaveData, then onApply).
 */
public final class BatchTask extends TitledTask {

	public final ListResultListener callback;

	public final boolean loading;

	public BatchTask(ResourceProvider owner, ListResultListener callback, boolean loading, int titleResId) {
		super(owner, titleResId);
		this.callback = callback;
		this.loading = loading;
	}

	@Override
	public final Object doInBackground(Object... params) {
		BaseController[] controllers = ((BaseController[]) params);
		ChartGroupList result = new ChartGroupList();
		boolean committed = false;
		// Null or empty params skip the database entirely and return an empty list.
		if (controllers != null && controllers.length > 0) {
			try {
				BaseActivity activity = getActivity();
				boolean loading = BatchTask.this.loading;
				synchronized (App.sessionLock) {
					SQLiteDatabase db = App.getDatabase(getActivity());
					db.beginTransaction();
					try {
						for (BaseController controller : controllers) {
							if (loading) {
								controller.onLoadData(activity, BatchTask.this, db);
							} else {
								ObserverList observers = controller.eventChannel;
								// Decrement sits in finally, so the observer count is restored
								// even when onSaveData throws.
								observers.increment();
								try {
									controller.onSaveData(activity, BatchTask.this, db);
								} finally {
									observers.decrement();
								}
							}
							// A controller is added only after its step returned, so after a throw
							// the list holds just the controllers before it.
							result.add(controller);
						}
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
					committed = true;
				}
				Thread.sleep(10);
			} catch (Throwable t) {
				LogUtils.logException(tag, t);
				showToast(Toast.LENGTH_LONG, t.getMessage());
				// After a failed save that never committed, the list is emptied so no controller
				// gets onApply for rolled-back data; a failed load keeps the controllers read
				// before the throw.
				if (!loading && !committed) {
					result = new ChartGroupList();
				}
			}
		}
		return result;
	}

	@Override
	public final void onPostExecute(Object result) {
		ChartGroupList groups = (ChartGroupList) result;
		super.onPostExecute(groups);
		BaseActivity activity = getActivity();
		for (BaseController controller : (Iterable<BaseController>) groups) {
			if (loading) {
				controller.onCancel(activity, BatchTask.this);
			} else {
				controller.onApply(activity, BatchTask.this);
			}
		}
		callback.onListLoaded(BatchTask.this, groups);
	}
}
