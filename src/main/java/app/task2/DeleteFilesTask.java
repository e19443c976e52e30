/*
 * Background task that deletes each path passed to execute. It reports every regular file it could
 * not remove with a formatted error toast, and always returns null.
 */
package app.task2;

import de.mitalio.conligata.R;

import app.ui2.ResourceProvider;

import java.io.File;

public final class DeleteFilesTask extends TitledTask {

    @Override
    public final Object doInBackground(Object[] os) {
        // The varargs array must really be a String[]; a null array is tolerated and does nothing.
        String[] paths = (String[]) os;
        if (paths != null) {
            for (String path : paths) {
                File localFile = new File(path);
                // Only existing regular files are attempted, so directories and missing paths are
                // skipped without a toast; the toast fires only when delete() returns false.
                if ((localFile.isFile()) && (!localFile.delete()))
                    showFormattedToast(R.string.error_delete_file, 1, path);
            }
        }
        return null;
    }

    public DeleteFilesTask(ResourceProvider provider, int labelId) {
        super(provider, labelId);
    }
}
