package cursors;

import android.database.Cursor;

import app.cursor.CursorReader;

/**
 * Column getters for the current cursor row, as the view models name them. A column index below 0
 * and a NULL value both give null, or the given default.
 */
public abstract class CursorUtils {
    public static String getString(Cursor cursor, int index) {
        return CursorReader.readString(cursor, index);
    }

    public static String getStringOrNull(Cursor cursor, int index) {
        return CursorReader.readString(cursor, index);
    }

    public static String readString(Cursor cursor, int index) {
        return CursorReader.readString(cursor, index);
    }

    public static Long getLong(Cursor cursor, int index) {
        return CursorReader.readLong(cursor, index);
    }

    public static Long getLongOrNull(Cursor cursor, int index) {
        return CursorReader.readLong(cursor, index);
    }

    public static Integer getInt(Cursor cursor, int index) {
        return CursorReader.readInteger(cursor, index);
    }

    public static int getInt(Cursor cursor, int index, int defaultValue) {
        return CursorReader.readInt(cursor, index, defaultValue);
    }

    public static int getIntOr(Cursor cursor, int index, int defaultValue) {
        return CursorReader.readInt(cursor, index, defaultValue);
    }

    public static int readInt(Cursor cursor, int index, int defaultValue) {
        return CursorReader.readInt(cursor, index, defaultValue);
    }

    public static Float getFloat(Cursor cursor, int index) {
        return CursorReader.readFloat(cursor, index);
    }
}
