/*
 * Lets an object be given the AsyncTask it should hold, or null.
 */
package app.widgets;

import android.os.AsyncTask;

import androidx.annotation.Nullable;

public interface TaskHolder {
    void setTask(@Nullable AsyncTask<?, ?, ?> task);
}
