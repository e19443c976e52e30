/*
 * Waits one second off the main thread, then relaunches the first given activity's own class as a
 * new, cleared task with request code 33.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.AsyncTask;

import de.mitalio.conligata.gui.activities.BaseActivity;

public final class RestartActivityTask extends AsyncTask<BaseActivity, Object, BaseActivity> {

    @Override
    public final BaseActivity doInBackground(BaseActivity[] baseActivities) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interruption only prints the trace; the activity is still returned and restarted.
            e.printStackTrace();
        }
        // With no activity passed, null comes back and onPostExecute starts nothing.
        return (baseActivities != null && baseActivities.length > 0) ? baseActivities[0] : null;
    }

    @Override
    public final void onPostExecute(BaseActivity restartActivity) {
        if (restartActivity != null) {
            final Intent restartIntent = new Intent(restartActivity, restartActivity.getClass());
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            restartActivity.startActivityForResult(restartIntent, 33);
        }
    }
}
