package media;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

import app.catalog.tables.DataTable;
import app.cursor.CursorReader;
import backup.BackupTask;
import de.mitalio.conligata.App;

/**
 * The pictures of the database, keyed by their uuid (the file name without its extension), that a
 * backup puts into its zip and that a restore compares and moves.
 */
public final class PictureIndex extends HashMap<String, PictureRef> {

    public final BackupTask owner;

    public PictureIndex(BackupTask owner) {
        this.owner = owner;
    }

    /**
     * Reads every picture through pictures, a DataTable of kind 10, whose select joins
     * file_locations and so carries the folder (flc_location) of each file.
     */
    public void load(DataTable pictures) {
        clear();
        SQLiteDatabase db = App.getDatabase(pictures.context);
        try (Cursor cursor = db.rawQuery(pictures.selectAll(), null)) {
            int keyIndex = cursor.getColumnIndex("PK_pic");
            int uuidIndex = cursor.getColumnIndex("pic_uuid");
            int fileNameIndex = cursor.getColumnIndex("pic_file_name");
            int locationIndex = cursor.getColumnIndex("flc_location");
            while (cursor.moveToNext()) {
                String uuid = CursorReader.readString(cursor, uuidIndex);
                if (uuid == null) {
                    continue;
                }
                put(uuid, new PictureRef(CursorReader.readLong(cursor, keyIndex), uuid,
                        CursorReader.readString(cursor, fileNameIndex), CursorReader.readString(cursor, locationIndex)));
            }
        }
    }

    /**
     * Points every picture of the index at picturePath for its file and cacheDirName for its
     * cached copy, in the database and here.
     */
    public void relocate(DataTable pictures, String picturePath, String cacheDirName) {
        Context context = pictures.context;
        SQLiteDatabase db = App.getDatabase(context);
        db.beginTransaction();
        try {
            for (PictureRef picture : values()) {
                pictures.updatePictureLocations(db, picture.key, picturePath, cacheDirName);
                picture.directory = picturePath;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
