package queries;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.drive.FileInfo;

/**
 * Lists the Drive entries that match a query, page by page, as FileInfo items; type 2 is the
 * Drive listing that DriveHelper.queryFiles submits with the helper's Drive client. Returns null
 * when there is no Drive client.
 */
public final class FileQueryTask implements Callable {

    public final int type;
    public final Drive drive;
    public final String query;
    public final String fields;

    public FileQueryTask(int type, Drive drive, String query, String fields) {
        this.type = type;
        this.drive = drive;
        this.query = query;
        this.fields = fields;
    }

    @Override
    public final Object call() throws IOException {
        if (drive == null) {
            return null;
        }
        List<FileInfo> infos = new ArrayList<>();
        String pageToken = null;
        do {
            FileList result = drive.files().list().setQ(query).setFields(fields).setSpaces("drive")
                    .setPageToken(pageToken).execute();
            for (File file : result.getFiles()) {
                FileInfo info = new FileInfo();
                info.id = file.getId();
                info.name = file.getName();
                info.mimeType = file.getMimeType();
                info.createdTime = file.getCreatedTime();
                info.size = file.getSize();
                infos.add(info);
            }
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return infos;
    }
}
