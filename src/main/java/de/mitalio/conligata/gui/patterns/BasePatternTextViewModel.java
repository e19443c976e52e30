/*
 * Reads the link id, name and description shared by text-bearing pattern view models from a cursor
 * row, using column names the subclass supplies, and then lets BasePatternViewModel read the mode
 * and sizes from the same row.
 */
package de.mitalio.conligata.gui.patterns;

import android.app.Application;
import android.database.Cursor;
import android.os.Parcel;

import cursors.CursorUtils;

public abstract class BasePatternTextViewModel extends BasePatternViewModel {
    public abstract String idColumn();
    public abstract void setLinkId(Long linkId);
    public abstract String nameColumn();
    public abstract String descriptionColumn();

    @Override
    public void loadCutFromCursor(Cursor cur) {
        int idx = cur.getColumnIndex(idColumn());
        // A NULL id column yields a null link id rather than 0.
        setLinkId(cur.isNull(idx) ? null : cur.getLong(idx));
        setText(CursorUtils.getString(cur, cur.getColumnIndex(nameColumn())));
        setHtml(CursorUtils.getString(cur, cur.getColumnIndex(descriptionColumn())));
        super.loadCutFromCursor(cur);
    }

    public BasePatternTextViewModel(Application application) {
        super(application);
    }

    public BasePatternTextViewModel(Parcel in) {
        super(in);
    }

}
