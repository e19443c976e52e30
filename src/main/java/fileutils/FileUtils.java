/*
 * Helpers that copy, gzip, zip, hash and resize files on Android, then make the results visible
 * through the media scanner, the download manager or a share chooser. Copying runs from copyFile
 * through writeStream into copyStream, which reports byte progress to an optional
 * ProgressListener. gzipFileWithTimestamp builds on that path, and zipFiles streams the sources of
 * a ZipEntryList into one archive. Output names get a timestamp suffix from formatTimestamp,
 * either through the gzip naming logic or through createZipName. Results are announced by
 * scanFile, which picks a FileProvider URI or a plain file URI through getFileUri.
 */
package fileutils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import de.mitalio.conligata.App;
import app.widgets.LogUtils;

/**
 * Hilfsfunktionen für Dateioperationen.
 */
public abstract class FileUtils {

    /**
     * Registers an existing file with the system download manager as a completed download, but
     * only when no download entry already points at the same path, so repeated calls do not create
     * duplicates; nothing happens when the service is unavailable.
     */
    public static void addToDownloads(
            final BaseActivity activity, final String path, final String mimeType
            , final String title, final String description
    ) {
        final DownloadManager mgr
                = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);

        if ((mgr != null) && ((findDownloadIds(mgr, path)).size() == 0)) {
            final File file = new File(path);
            // The first true marks the file as scannable by the media scanner and the last one
            // shows a notification; an empty description falls back to the title.
            mgr.addCompletedDownload(
                    title, TextUtils.isEmpty(description) ? title : description
                    , true, mimeType, path, file.length(), true
            );
        }
    }

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Encodes each byte as two uppercase hex digits, high nibble first. The shift works on the
     * sign-extended int, so the mask is needed: for 0xA7 (-89) the shift gives 0x0FFFFFFA, masked
     * to 0xA, and the low nibble gives 7, producing "A7".
     */
    public static final String toHex(final byte[] bytes) {
        final char[] builder = new char[bytes.length * 2];
        int i = 0;
        for (final byte b : bytes) {
            builder[i++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            builder[i++] = HEX_DIGITS[b & 0x0F];
        }
        return new String(builder);
    }

    /**
     * Writes a gzip copy of a regular file into targetDir under a timestamped name and then
     * announces it; a missing or non-regular source does nothing. The timestamp goes before the
     * last extension, so log.txt becomes log<timestamp>.txt.gz, and a name without a dot just gets
     * the timestamp and .gz appended.
     */
    public static void gzipFileWithTimestamp(
            final Context context,  final String sourcePath, final String targetDir
            , final ProgressListener progressListener
    ) throws IOException {
        String targetPath = null;
        final File sourceFile = new File(sourcePath);
        if (sourceFile.isFile()) {
            final String oldName = sourceFile.getName();
            final String timestamp = formatTimestamp(new Date());
            final int index = oldName.lastIndexOf('.');
            final StringBuilder sb = new StringBuilder();
            if (index < 0) {
                sb.append(oldName).append(timestamp);
            } else {
                sb.append(oldName.substring(0, index)).append(timestamp)
                        .append(oldName.substring(index));
            }
            sb.append(".gz");
            targetPath = new File(targetDir, sb.toString()).getAbsolutePath();
            // Gzip is enabled, so the copy goes through writeStream and the best-compression
            // stream.
            copyFile(sourcePath, targetPath, true, progressListener);
        }
        if (targetPath != null) {
            scanFile(context, targetPath);
        }
    }

    /**
     * Packs every source of the list into a new timestamped zip in targetDir, reading and writing
     * through 1 MB buffers, and returns the archive's absolute path after the media scanner has
     * been told about it.
     */
    public static String zipFiles(
            final BaseActivity activity, final String baseName, final ZipEntryList files
            , String targetDir, final ProgressListener progressListener
    ) throws IOException {
        final String zipName = createZipName(baseName);
        final String fullName = new File(targetDir, zipName).getAbsolutePath();
        final FileOutputStream fos = new FileOutputStream(fullName);
        // Progress counts entries, not bytes: totalLength adds extraCount to the number of
        // sources. With a listener, entryIndex starts at 1 after an initial 0 report, so three
        // sources and extraCount 2 give reports 0/5, 1/5, 2/5 and 3/5; without a listener
        // entryIndex stays 0.
        final int totalLength = files.size() + files.extraCount;
        files.entryIndex = 0;
        if (progressListener != null) {
            files.entryIndex = 1;
            progressListener.onProgress(0, totalLength);
        }
        try (
                final ZipOutputStream os = new ZipOutputStream(
                        new BufferedOutputStream(fos, 1024 * 1024)
                )
        ) {
            // Applies to every entry; each entry's bytes are copied until read returns -1.
            os.setLevel(Deflater.BEST_COMPRESSION);
            final byte data[] = new byte[1024 * 1024];
            for (ZipEntrySource file : files) {
                try (
                        final BufferedInputStream bis = new BufferedInputStream(
                                new FileInputStream(file.filePath), 1024 * 1024
                        )
                ) {
                    // getEntryName also tells the listener which entry is being written, before
                    // its data is copied.
                    final ZipEntry entry = new ZipEntry(file.getEntryName(progressListener));
                    os.putNextEntry(entry);
                    int count;
                    while ((count = bis.read(data, 0, data.length)) != -1) {
                        os.write(data, 0, count);
                    }
                    if (progressListener != null) {
                        progressListener.onProgress(files.entryIndex++, totalLength);
                    }
                }
            }
        }
        // Runs only after the try block has closed the zip stream, so the scanned file already
        // holds the complete archive.
        scanFile(activity, fullName);
        return fullName;
    }

    /**
     * Produces a timestamp for file names, with hyphens instead of colons in the time, then
     * milliseconds and the zone offset in the default time zone. It is prefixed with a dot so
     * callers can append it directly to a base name. Locale.US keeps the digits ASCII whatever the
     * device locale is.
     */
    public static final String formatTimestamp(final Date date) {
        final DateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH-mm-ss.SSSZ"
                , Locale.US
        );
        sdf.setTimeZone(TimeZone.getDefault());
        return "." + sdf.format(date);
    }

    /**
     * Copies all bytes from bis to bos in 256 KB chunks and reports the running byte count after
     * each chunk. The total is taken once from available() before reading, and the loop ends when
     * read returns 0 or -1. The final flush pushes buffered data on but closes neither stream,
     * which stays the caller's job.
     */
    public static void copyStream(
            final BufferedInputStream bis, final FilterOutputStream bos
            , final ProgressListener progressListener
    ) throws IOException {
        final int totalLength = bis.available();
        int currentPos = 0;
        if (progressListener != null) {
            progressListener.onProgress(currentPos, totalLength);
        }
        final byte data[] = new byte[256 * 1024];
        int count;
        while ((count = bis.read(data)) > 0) {
            bos.write(data, 0, count);
            currentPos += count;
            if (progressListener != null) {
                progressListener.onProgress(currentPos, totalLength);
            }
        }
        bos.flush();
    }

    /**
     * Writes the whole input stream to targetPath, replacing any existing file, either raw or
     * gzip-compressed. On an IOException the partial target is deleted and the exception rethrown.
     * A NullPointerException also deletes the target but is only logged, so the caller sees a
     * normal return.
     */
    public static void writeStream(
            final BufferedInputStream bis, final String targetPath
            , final boolean gzip, final ProgressListener progressListener
    ) throws IOException {
        try {
            deleteFile(targetPath);
            try (
                    final BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(targetPath), 1024*1024
                    )
            ) {
                if (gzip) {
                    try (final BestCompressionGzipStream gos
                                 = new BestCompressionGzipStream(bos)
                    ) {
                        // The level is raised before copyStream writes anything, and finish writes
                        // the gzip trailer before the try block closes the stream chain.
                        gos.setMaxCompression();
                        copyStream(bis, gos, progressListener);
                        gos.finish();
                    }
                } else {
                    copyStream(bis, bos, progressListener);
                }
            }
        } catch (IOException e) {
            deleteFile(targetPath);
            throw e;
        } catch (NullPointerException e) {
            deleteFile(targetPath);
            if (App.instance != null) {
                LogUtils.logException("a", e);
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the source with a 1 MB buffer and hands it to writeStream; the input stream is closed
     * here, the output stream inside writeStream.
     */
    public static void copyFile(
            final String sourcePath, final String targetPath
            , final boolean gzip, final ProgressListener progressListener
    ) throws IOException {
        try (
                final BufferedInputStream bis = new BufferedInputStream(
                        new FileInputStream(sourcePath), 1024 * 1024
                )
        ) {
            writeStream(bis, targetPath, gzip, progressListener);
        }
    }

    /**
     * Scales a decoded image down to fit within maxWidth x maxHeight, keeping its aspect ratio,
     * and writes it in the given format at quality 70. Images already within both limits are
     * copied byte for byte to targetPath instead. A file that BitmapFactory cannot decode produces
     * no output.
     */
    public static void resizeImage(
            final String sourcePath, final String targetPath
            , final int maxWidth, final int maxHeight
            , final Bitmap.CompressFormat format
    ) throws IOException {
        final Bitmap bitmapOrg = BitmapFactory.decodeFile(sourcePath);
        if (bitmapOrg != null) {
            final int originWidth = bitmapOrg.getWidth();
            final int originHeight = bitmapOrg.getHeight();
            if ((originWidth > maxWidth) || (originHeight > maxHeight)) {
                final float scaleWidth;
                final float scaleHeight;
                if ((originWidth <= maxWidth) && (originHeight <= maxHeight)) {
                    scaleWidth = 1.0f;
                    scaleHeight = 1.0f;
                } else {
                    scaleWidth = ((float) maxWidth) / originWidth;
                    scaleHeight = ((float) maxHeight) / originHeight;
                }
                // The smaller factor wins so that both sides fit: 4000x3000 into 1000x1000 gives
                // factors 0.25 and 0.333, so scale 0.25 and a result of 1000x750.
                final float scale = Math.min(scaleWidth, scaleHeight);
                final Bitmap resizedBitmap = Bitmap.createScaledBitmap(
                        bitmapOrg, Math.round(originWidth * scale), Math.round(originHeight * scale)
                        , false
                );
                try {
                    // When the target extension does not match the format it is replaced, so
                    // photo.bmp written as JPEG becomes photo.jpeg. Extensions are compared in
                    // lower case, and a path without a dot, or any format other than JPEG and PNG,
                    // keeps the path unchanged.
                    String newPath = targetPath;
                    final int index = newPath.lastIndexOf(".");
                    if (index >= 0) {
                        final String extension = targetPath.substring(index).toLowerCase();
                        if (format == Bitmap.CompressFormat.JPEG) {
                            if (!extension.equals(".jpeg") && !extension.equals(".jpg")
                                    && !extension.equals(".jpe")
                            ) {
                                newPath = newPath.substring(0, index) + ".jpeg";
                            }
                        } else if (format == Bitmap.CompressFormat.PNG) {
                            if (!extension.equals(".png")) {
                                newPath = newPath.substring(0, index) + ".png";
                            }
                        }
                    }
                    try (
                            final OutputStream os = new BufferedOutputStream(
                                    new FileOutputStream(newPath), 1024 * 1024
                            )
                    ) {
                        resizedBitmap.compress(format, 70, os);
                    }
                } finally {
                    resizedBitmap.recycle();
                }
            } else {
                copyFile(sourcePath, targetPath, false, null);
            }
        }
    }

    /**
     * Deletes only regular files; a null name, a missing file or a directory is ignored, and the
     * result of delete is not checked.
     */
    public static void deleteFile(final String filename) {
        if (filename != null) {
            final File f = new File(filename);
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    /**
     * Opens a chooser for sending one file as a stream attachment through a content URI, and
     * grants the receiving app read access to it. With a request code the chooser is started for a
     * result so the activity is called back; otherwise it is started plainly.
     */
    public static final void shareFile(
            final Activity activity, final String title, File file
            , final String mimeType, final Integer iReqCode
    ) {
        final Uri uri = getFileUri(activity, file, true);
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.setType(mimeType);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent intent = Intent.createChooser(
                emailIntent, activity.getString(R.string.SQLiteDB_lbl_share_using, title)
        );
        if (iReqCode != null) {
            activity.startActivityForResult(intent, iReqCode);
        } else {
            activity.startActivity(intent, null);
        }
    }

    /**
     * Returns the ids, as Long values, of every download manager entry whose local file path
     * equals filename exactly. The path comes from the local URI column when that is set,
     * otherwise from the local filename column.
     */
    public static ArrayList findDownloadIds(
            final DownloadManager downloadManager, final String filename
    ) {
        final ArrayList downloadIds = new ArrayList();
        final Cursor cursor = downloadManager.query(new DownloadManager.Query());
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    final int idColIdx = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                    int fileColIdx = -1;
                    // Any failure looking up the filename column leaves its index at -1, so only
                    // the URI column is consulted.
                    try {
                        fileColIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
                    } catch (Throwable t) {
                    }
                    final int uriColIdx = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    do {
                        String path = null;
                        if (!cursor.isNull(uriColIdx)) {
                            final Uri uri = Uri.parse(cursor.getString(uriColIdx));
                            path = uri.getPath();
                        } else if ((fileColIdx != -1) && !cursor.isNull(fileColIdx)) {
                            path = cursor.getString(fileColIdx);
                        }
                        if ((path != null) && (path.compareTo(filename) == 0)) {
                            downloadIds.add(cursor.getLong(idColIdx));
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return downloadIds;
    }

    /**
     * Builds the archive name like the gzip name: the timestamp goes before the last extension and
     * .zip is appended, so backup.db becomes backup<timestamp>.db.zip and data becomes
     * data<timestamp>.zip.
     */
    public static String createZipName(final String baseName) {
        final String timestamp = formatTimestamp(new Date());
        final int index = baseName.lastIndexOf('.');
        final StringBuilder sb = new StringBuilder();
        if (index < 0) {
            sb.append(baseName).append(timestamp);
        } else {
            sb.append(baseName.substring(0, index)).append(timestamp)
                    .append(baseName.substring(index));
        }
        sb.append(".zip");
        return sb.toString();
    }

    /**
     * When fileProvider is set, returns a content URI from the FileProvider whose authority is the
     * package name plus .provider. If that lookup throws, for example for a path outside the
     * provider's configured roots, the exception is logged and a plain file URI is returned
     * instead.
     */
    public static final Uri getFileUri(
            final Context context, final File file, final boolean fileProvider
    ) {
        if (fileProvider) {
            try {
                return FileProvider.getUriForFile(
                        context, context.getApplicationContext().getPackageName()
                                + ".provider", file
                );
            } catch (Exception e) {
                if (App.instance != null) {
                    LogUtils.logException("a", e);
                } else {
                    e.printStackTrace();
                }
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * Streams the file through SHA-256 in 64 KB reads until end of stream and returns the digest
     * as 64 uppercase hex characters.
     */
    public static final String computeSha256(final String filename)
            throws IOException, NoSuchAlgorithmException {
        int bytesRead;
        final byte[] buffer = new byte[64 * 1024];
        final MessageDigest digester = MessageDigest.getInstance("SHA-256");
        try (
                final InputStream is = new BufferedInputStream(
                        new FileInputStream(filename), 1024 * 1024
                )
        ) {
            do {
                bytesRead = is.read(buffer);
                if (bytesRead > 0) {
                    digester.update(buffer, 0, bytesRead);
                }
            } while (bytesRead != -1);
        }
        return FileUtils.toHex(digester.digest());
    }

    /**
     * Announces a new or changed file: paths containing /<package name>/ get a FileProvider URI,
     * all others a plain file URI. A SecurityException from notifyChange is logged and skipped, so
     * the media scanner broadcast is still sent.
     */
    public static void scanFile(final Context context, final String fullName) {
        final File file = new File(fullName);
        final Uri fileUri = getFileUri(
                context, file, file.getAbsolutePath().contains(
                        "/" + context.getApplicationContext().getPackageName()
                                + "/"
                )
        );
        try {
            context.getContentResolver().notifyChange(fileUri, null);
        } catch (SecurityException e) {
            Log.e("a", file.getAbsolutePath());
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
    }
}
