/*
 * Imports a picture file into app storage and records it in the database, reusing an existing row
 * when the same content is already stored. A content Uri is first copied to sourcePath. The file's
 * SHA-256 then decides between reusing a matching picture and copying the file into the target
 * directory under a freshly generated uuid with a new row. The constructor parks the target
 * directory path in title and the cache directory path in changedAt; apply reads them back and
 * fills rowId, uuid, filePath and language.
 */
package app.task2;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;
import app.catalog.tables.DataTable;
import app.sqlite.DatabaseTable;
import app.util.StandardUtils;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import fileutils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fördert eine Bilddatei in der App
 */
public final class FileImportTask extends SyncEntry {

    public final String logTag;
    public final String sourcePath;
    public final Uri sourceUri;
    public final boolean deleteSource;
    /**
     * Set by apply to the stored picture's absolute path. It stays null when nothing was stored or
     * found.
     */
    public String filePath;

    public FileImportTask(final FragmentActivity activity, final String sourcePath, final Uri sourceUri, final String targetDirectoryPath, final boolean deleteSource) {
        super();
        this.logTag = FileImportTask.class.getSimpleName();
        this.filePath = null;
        this.sourcePath = sourcePath;
        this.sourceUri = sourceUri;
        this.title = targetDirectoryPath;
        this.changedAt = activity.getCacheDir().getAbsolutePath();
        this.deleteSource = deleteSource;
    }

    @Override
    public void apply(final BaseTask t, SQLiteDatabase database) {
        try {
            final BaseActivity activity = t.getActivity();
            final String savePath = this.sourcePath;
            // When a Uri is given, its content overwrites whatever is at sourcePath. Everything
            // after this point works only on that path.
            if (sourceUri != null) {
                InputStream is = activity.getContentResolver().openInputStream(sourceUri);
                if (is != null) try {
                    // copy the content behind the uri to the save path
                    final OutputStream os = new FileOutputStream(savePath);
                    try {
                        // The inner finally closes the output stream. The outer catch logs and
                        // rethrows, so the failure still reaches the catch at the end of apply and
                        // is shown to the user.
                        try {
                            final byte[] buffer = new byte[65536];
                            int read;
                            while ((read = is.read(buffer)) != -1) {
                                os.write(buffer, 0, read);
                            }
                            os.flush();
                        } finally {
                            try {
                                os.close();
                            } catch (IOException ex) {
                                LogUtils.logException(logTag, ex);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtils.logException(logTag, ex);
                        throw ex;
                    }
                } finally {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        LogUtils.logException(logTag, ex);
                    }
                }
            }
            File f = new File(savePath);
            if (f.isFile() && f.canRead()) {
                // derive unique identifier from file content
                final String fileSum = FileUtils.computeSha256(savePath);
                final DataTable dataTable = new DataTable(activity, 10);
                Long nId = dataTable.findPictureByHash(database, fileSum);
                String timestamp = this.changedAt,
                        fileName;
                if (nId != null) {
                    this.rowId = nId;
                    this.filePath = dataTable.getPictureFilePath(nId, database);
                    if (this.filePath != null) {
                        fileName = new File(this.filePath).getName();
                        final int n = fileName.lastIndexOf(".");
                        // The stored file's name without its extension becomes uuid. For example,
                        // "a1b2.png" gives "a1b2"; a name with no dot is kept whole.
                        this.uuid = (n < 0) ? fileName : fileName.substring(0, n);
                    } else {
                        this.uuid = null;
                    }

                } else {
                    String targetDirectoryPath = this.title;
                    File targetDir = new File(targetDirectoryPath);
                    boolean ok = targetDir.isDirectory();
                    if (!ok) {
                        // mkdirs is attempted only when nothing exists at the path. A regular file
                        // there leaves ok false and leads to the error toast.
                        ok = !targetDir.exists() && targetDir.mkdirs();
                    }
                    if (ok) {
                        final String uuid = new DataTable(activity, 14).generateUniqueUuid(database);
                        fileName = f.getName();

                        final String extension = CodecUtils.extensionOf(fileName);
                        Bitmap.CompressFormat fmt = switch (extension.toLowerCase()) {
                            case ".png" -> Bitmap.CompressFormat.PNG;
                            case ".webp" -> Bitmap.CompressFormat.WEBP;
                            default -> Bitmap.CompressFormat.JPEG;
                        };

                        // Derive base name from the generated uuid
                        int lastDot = uuid.lastIndexOf(".");
                        // Only a dot after the first character is stripped, so a leading dot stays
                        // part of the base name.
                        final String base = (lastDot > 0) ? uuid.substring(0, lastDot) : uuid;
                        final String targetFileName = StandardUtils.concatIfNotEmpty(base, extension);
                        this.filePath = new File(targetDir, targetFileName).getAbsolutePath();

                        // The copy runs before the insert. If copying throws, no row is inserted
                        // and the exception goes to the outer catch.
                        FileUtils.copyFile(f.getAbsolutePath(), filePath, false, null);
                        this.rowId = dataTable.insertPicture(database, targetDirectoryPath, timestamp, uuid, fileName, fileSum);
                        this.uuid = uuid;
                        this.language = fileName;
                        t.showToast(0, activity.getString(R.string.info_data_saved, this.filePath));

                    } else {
                        t.showToast(1, activity.getString(R.string.error_create_directory, targetDirectoryPath));
                        this.uuid = null;
                    }
                }
                if (!TextUtils.isEmpty(this.filePath)) {
                    ChartUtils.cachePicture(activity, this.filePath, timestamp);
                }
            } else {
                final String txt = "execute - file not found: %s";
                final String msg = String.format(txt, savePath);
                LogUtils.logError(logTag, msg);
                t.showToast(0, activity.getString(R.string.error_file_not_found, savePath));
            }
            // delete original file if specified
            if (f.isFile() && deleteSource) {
                if (!f.delete()) {
                    String sourcePath = f.getAbsolutePath();
                    final String txt = "execute - not deleted: %s";
                    final String msg = String.format(txt, sourcePath);
                    LogUtils.logError(logTag, msg);
                    t.showToast(0, activity.getString(R.string.error_delete_file, sourcePath));
                }
            }
        } catch (Exception e) {
            LogUtils.logException(logTag, e);
            final String newLine = DatabaseTable.NEWLINE;
            String msg = e.getLocalizedMessage();
            // The message falls back from the localized message to the plain message, and then to
            // the exception's class name. For example, an exception with no message shows
            // "IOException".
            if (TextUtils.isEmpty(msg)) {
                msg = e.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = e.getClass().getSimpleName();
                }
            }

            t.showToast(1, msg);
        }
    }
}
