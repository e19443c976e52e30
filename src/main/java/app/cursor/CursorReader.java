package app.cursor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Reads single columns of the current cursor row. A column index below 0 (a column the query does
 * not have) and a NULL value both read as null, or as the given default. Also holds the small
 * stream, thread, wake lock and permission helpers that the tasks and screens share.
 */
public abstract class CursorReader {
    private static boolean isMissing(Cursor cursor, int index) {
        return index < 0 || cursor.isNull(index);
    }

    public static String readString(Cursor cursor, int index) {
        return isMissing(cursor, index) ? null : cursor.getString(index);
    }

    public static String getString(Cursor cursor, int index) {
        return readString(cursor, index);
    }

    public static Long readLong(Cursor cursor, int index) {
        return isMissing(cursor, index) ? null : cursor.getLong(index);
    }

    public static long readLong(Cursor cursor, int index, long defaultValue) {
        return isMissing(cursor, index) ? defaultValue : cursor.getLong(index);
    }

    public static Long getLong(Cursor cursor, int index) {
        return readLong(cursor, index);
    }

    public static long getLong(Cursor cursor, int index, long defaultValue) {
        return readLong(cursor, index, defaultValue);
    }

    public static Long getLongOrNull(Cursor cursor, int index) {
        return readLong(cursor, index);
    }

    public static Long readNullableLong(Cursor cursor, int index) {
        return readLong(cursor, index);
    }

    /**
     * Dates are stored as milliseconds since the epoch.
     */
    public static Long readDate(Cursor cursor, int index) {
        return readLong(cursor, index);
    }

    public static Integer readInteger(Cursor cursor, int index) {
        return isMissing(cursor, index) ? null : cursor.getInt(index);
    }

    public static Integer readNumber(Cursor cursor, int index) {
        return readInteger(cursor, index);
    }

    public static int readInt(Cursor cursor, int index, int defaultValue) {
        return isMissing(cursor, index) ? defaultValue : cursor.getInt(index);
    }

    public static int getInt(Cursor cursor, int index, int defaultValue) {
        return readInt(cursor, index, defaultValue);
    }

    public static int getIntOrDefault(Cursor cursor, int index, int defaultValue) {
        return readInt(cursor, index, defaultValue);
    }

    public static int readIntOr(Cursor cursor, int index, int defaultValue) {
        return readInt(cursor, index, defaultValue);
    }

    public static Float readFloat(Cursor cursor, int index) {
        return isMissing(cursor, index) ? null : cursor.getFloat(index);
    }

    public static Float getFloat(Cursor cursor, int index) {
        return readFloat(cursor, index);
    }

    /**
     * The value in the type that the column holds in this row: Long, Double, String or byte[].
     */
    public static Object readValue(Cursor cursor, int index) {
        if (index < 0) {
            return null;
        }
        switch (cursor.getType(index)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(index);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(index);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(index);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(index);
            default:
                return null;
        }
    }

    /**
     * Copies until the end of the input and returns the number of bytes copied. With close set, both
     * streams are closed afterwards, also on failure.
     */
    public static long copyStream(InputStream input, OutputStream output, boolean close, int bufferSize) throws IOException {
        byte[] buffer = new byte[bufferSize];
        long count = 0;
        try {
            int read;
            while ((read = input.read(buffer, 0, bufferSize)) != -1) {
                count += read;
                output.write(buffer, 0, read);
            }
        } finally {
            if (close) {
                closeQuietly(input);
                closeQuietly(output);
            }
        }
        return count;
    }

    /**
     * A null stream and a failing close are both ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A mutable wrapper, so tinting it leaves the shared drawable of the resource alone.
     */
    public static Drawable wrapDrawable(Drawable drawable) {
        return DrawableCompat.wrap(drawable.mutate());
    }

    /**
     * The lock keeps the CPU running and is released by itself after timeout milliseconds.
     */
    public static PowerManager.WakeLock acquireWakeLock(long timeout, Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
        wakeLock.acquire(timeout);
        return wakeLock;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * The list holds values of a type that has no instances, so only an empty list passes. A
     * non-null element throws ClassCastException, a null one NullPointerException.
     */
    public static void process(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            Object value = iterator.next();
            if (value != null) {
                throw new ClassCastException();
            }
            throw null;
        }
    }

    /**
     * From Android 10 on, the app writes its files without a storage permission.
     */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when a request was started; the answer arrives in onRequestPermissionsResult
     * under requestCode. Returns false when the permission is already held.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (hasStoragePermission(activity)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return true;
    }

    /**
     * Returns false without asking when the user should first be told why the camera is needed;
     * the caller shows that and asks again. Otherwise the request is started and true returned.
     */
    public static boolean requestCameraPermission(Activity activity, int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        return true;
    }

    /**
     * Starts the request for permissions under requestCode. When the user should first be told why
     * one of the first count permissions is needed, messageRes is shown as a toast before it.
     */
    public static void requestPermissions(Activity activity, int requestCode, int messageRes, String[] permissions, int count) {
        for (int i = 0; i < count && i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
                break;
            }
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
