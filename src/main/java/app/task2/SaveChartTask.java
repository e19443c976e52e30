/*
 * Writes a single Chart with Java object serialization into an app-private file named by fileName,
 * holding App.lifecycleLock while it does so. Any other number of arguments writes nothing. Write
 * errors are logged and not rethrown, and the task always returns null.
 */
package app.task2;

import android.content.Context;

import app.chart.Chart;
import app.widgets.LogUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public final class SaveChartTask extends BaseTask {

    public final String fileName;

    public SaveChartTask(BaseActivity activity, String fileName) {
        super(activity);
        this.fileName = fileName;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Chart[] param = (Chart[]) objArr;
        synchronized (App.lifecycleLock) {
            if (param.length == 1) {
                // MODE_PRIVATE replaces any existing file that has this name.
                try (FileOutputStream fos = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE)) {
                    // Buffers up to 1 MiB; closing the object stream flushes it before the outer
                    // resource closes the file.
                    try (ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos, 1048576))) {
                        oos.writeObject(param[0]);
                    }
                } catch (Throwable t) {
                    LogUtils.logException(tag, t);
                }
            }
            return null;
        }
    }
}
