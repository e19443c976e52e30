/*
 * Callable that creates a Drive file from the given metadata on the executor thread and returns
 * the new id, or null if the helper's client is not built. An IOException reaches the awaiting
 * caller wrapped in ExecutionException.
 */
package app.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileCreateTask implements Callable {

    public final DriveHelper helper;
    public final File file;

    public FileCreateTask(DriveHelper drive_helper, File file) {
        this.helper = drive_helper;
        this.file = file;
    }

    @Override
    public final Object call() throws IOException {
        String id = null;
        com.google.api.services.drive.Drive drive = helper.drive;
        if (drive != null) {
            File result = (File) drive.files().create(file).execute();
            if (result != null) {
                id = result.getId();
            }
        }
        return id;
    }

}
