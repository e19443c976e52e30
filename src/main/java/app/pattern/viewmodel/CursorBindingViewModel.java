package app.pattern.viewmodel;

import android.app.Application;
import android.database.Cursor;

import app.cursor.CursorReader;

import app.ads2.CodecUtils;

/**
 * Base for binding a database cursor to observable properties.
 */
public abstract class CursorBindingViewModel extends PatternSettingsViewModel {

    /**
     * Subclasses name the columns. applyCursor looks each one up by name on the cursor it
     * receives.
     */
    public abstract String getIdColumn();
    public abstract String getDescriptionColumn();
    public abstract String getTitleColumn();

    /**
     * Set the observable id.
     * @param id the value to set
     */
    public abstract void setId(Long id);

    public CursorBindingViewModel(Application application) {
        super(application);
    }

    /**
     * Fills the id, name and title first, then lets PatternSettingsViewModel read the settings
     * columns.
     */
    @Override
    public void applyCursor(Cursor cursor) {
        // id
        final int iIdColumnIndex = cursor.getColumnIndex(getIdColumn());
        // A NULL id column becomes a null Long rather than 0.
        setId(cursor.isNull(iIdColumnIndex) ? null : cursor.getLong(iIdColumnIndex));
        // name
        final String description = CursorReader.readString(cursor, cursor.getColumnIndex(getDescriptionColumn()));
        // Trailing newlines are stripped before the description is stored in htmlField.
        htmlField.guard.postValue(CodecUtils.trimTrailingNewlines(description));
        // title
        nameField.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex(getTitleColumn())));

        // superclass
        super.applyCursor(cursor);
    }

}
