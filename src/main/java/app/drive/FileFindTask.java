/*
 * Callable that looks up a file by parent, MIME type and exact name and returns the first match's
 * id, or null when nothing matches or the helper's client is not built.
 */
package app.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileFindTask implements Callable {

    public final DriveHelper helper;
    public final String parentId;
    public final String mimeType;
    public final String name;

    public FileFindTask(DriveHelper drive_helper, String parentId, String mimeType, String name) {
        this.helper = drive_helper;
        this.parentId = parentId;
        this.mimeType = mimeType;
        this.name = name;
    }

    @Override
    public final Object call() throws IOException {
        String id = null;
        com.google.api.services.drive.Drive drive = helper.drive;
        if (drive != null) {
            // The name is escaped for its single-quoted slot. Setting spaces to drive searches the
            // user's Drive rather than the app data folder, and fields limits the response to the
            // listed file fields.
            FileList result = (FileList) drive.files().list().setQ("'" + parentId + "' in parents and mimeType = '" + mimeType + "' and name = '" + DriveHelper.escapeQueryValue(name) + "'")
                    .setFields("files(id, mimeType, webContentLink, webViewLink, name, size, createdTime, modifiedTime, starred)")
                    .setSpaces("drive").execute();
            // With several matches, the order the API returns decides which id wins.
            if (result.getFiles().size() > 0) {
                id = ((File) result.getFiles().get(0)).getId();
            }
        }
        return id;
    }

}
