package app.pattern.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;

import app.catalog.tables.ArtistTable;
import app.catalog.tables.DataTable;
import app.catalog.tables.PatternTable;

import app.cursor.CursorReader;

import app.ads2.StringUtils;

import app.task2.BatchTask;

import app.chart.Checkpoint;

import app.chart.editor.CheckBoxList;

import app.binding2.OwnedLiveData;

import app.pictures.PictureRow;
import app.pictures.PictureSource;

import app.parcel.AppHelpers;

import appbar.TypedDispatcher;

/**
 * View model for holding data of a pattern picture.
 */
public final class PatternPictureViewModel extends CursorBindingViewModel
{
    /**
     * The UUID of the pattern.
     */
    public final OwnedLiveData uuidData = new OwnedLiveData(eventChannel);
    /**
     * The id of the pattern's text record, which setId receives.
     */
    public final OwnedLiveData idData = new OwnedLiveData(eventChannel);
    /**
     * This value is {@code true} if the pattern belongs to the own artist or
     * if it has just been created, otherwise it is {@code false}.
     */
    public final MutableLiveData dataLoaded = new MutableLiveData(Boolean.FALSE);
    /**
     * This value is {@code true} if the pattern is read only, otherwise it is
     * {@code false}.
     */
    public final MutableLiveData readOnlyFlag = new MutableLiveData(Boolean.FALSE);
    /**
     * The pattern's artist as read or first saved; it is kept on later saves. A new pattern takes
     * the default artist.
     */
    public Long artId;

    /*
     * Helper
     */

    public PatternTable pictureQuery;
    public DataTable tableHelper;


    /**
     * Creates a new {@link PatternPictureViewModel} to access a pattern picture.
     *
     * @param app The {@link Application} which holds the application's
     *            {@link Context}
     */
    public PatternPictureViewModel(@NonNull Application app)
    {
        super(app);
        // Starts from a reset picture row; onSaveData later reads the picture id, crop box,
        // rotation and flip from this row.
        getState().reset();
    }

    /*
     * Data properties
     */

    /**
     * Returns the name of the {@code pat_pic_position} column of the
     * {@code PATTERN} table.
     */
    @NonNull
    @Override
    public final String getCountColumn()
    {
        // onSaveData writes the value of mode here, defaulting to 1.
        return "pat_pic_position";
    }

    /**
     * Returns the name of the {@code pat_pic_border} column of the
     * {@code PATTERN} table.
     */
    @NonNull
    @Override
    public final String getSizeColumn()
    {
        // onSaveData writes defaultSize here, defaulting to 24.
        return "pat_pic_border";
    }

    /**
     * Returns the name of the {@code pat_pic_border_unit} column of the
     * {@code PATTERN} table.
     */
    @NonNull
    @Override
    public final String getUnitColumn()
    {
        return "pat_pic_border_unit";
    }

    /** {@inheritDoc} */
    @Override
    public final String getScaleColumn()
    {
        // onSaveData writes scalePercent here as the picture width, defaulting to 100.
        return "pat_pic_width";
    }

    /** {@inheritDoc} */
    @Override
    public final String getSuffixColumn()
    {
        return "pat_pic_width_unit";
    }


    /** {@inheritDoc} */
    @Override
    public final String getTitleColumn()
    {
        return "ptx_name";
    }

    /** {@inheritDoc} */
    @Override
    public final String getDescriptionColumn()
    {
        return "ptx_description";
    }

    /** {@inheritDoc} */
    @Override
    public final String getIdColumn()
    {
        return "PK_ptx";
    }

    @Override
    public final void setId(Long id)
    {
        idData.guard.postValue(id);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task,
            SQLiteDatabase db) {
        // Without a row id the pattern has not been stored yet, so there is nothing to read back.
        Long rowId = (Long) changes.getValue();

        if (rowId != null)
        {
            // Created on first use and shared with onSaveData.
            if (pictureQuery == null)
                pictureQuery = new PatternTable(getContext());

            String sql = pictureQuery.createSelectStatement(rowId);

            try (Cursor cursor = db.rawQuery(sql, null))
            {
                // Only the first row is applied; an empty result leaves all fields unchanged.
                if (cursor.moveToFirst())
                {
                    applyCursor(cursor);
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task,
            SQLiteDatabase db) {
        super.onSaveData(activity, task, db);
        // Generate UUID
        String uuid = (String) uuidData.getValue();

        // A UUID is generated only once, for a pattern that has none yet; such a new pattern is
        // marked as loaded.
        if (uuid == null)
        {
            uuid = new DataTable(getContext(), 14).generateUniqueUuid(db);
            uuidData.guard.postValue(uuid);
            dataLoaded.postValue(true);
        }
        // Save data
        PictureRow rowData = getState();

        if (pictureQuery == null)
            pictureQuery = new PatternTable(getContext());

        PatternTable query = pictureQuery;

        Long rowId = (Long) changes.getValue();
        Long pictureId = rowData.pictureId;
        // Only a flag equal to TRUE makes the pattern read only; a null flag counts as writable.
        boolean isReadOnly = StringUtils.compare(
                (Comparable) readOnlyFlag.getValue(), Boolean.TRUE) == 0;
        Integer position = (Integer) mode.getValue();
        // Empty fields fall back to defaults: position 1, width 100, border 24.
        int picPosition = position == null ? 1 : position.intValue();
        Integer size = scalePercent.getInt();
        int picSize = size == null ? 100 : size.intValue();
        String picUnit = (String) percentSuffix.getValue();
        Integer margin = defaultSize.getInt();
        int horMargin = margin == null ? 24 : margin.intValue();
        String horMarUnt = (String) unitSuffix.getValue();
        int x0 = rowData.cropX0;
        int y0 = rowData.cropY0;
        int x1 = rowData.cropX1;
        int y1 = rowData.cropY1;
        int rotationAngle = rowData.rotationAngle;
        int flip = rowData.flip;

        TypedDispatcher holder = new TypedDispatcher();
        query.addColumns(holder);
        CheckBoxList columns = (CheckBoxList) holder.payload;
        // One binding per written column; the array size must match the number of bindings filled
        // below.
        BindArg[] bindings = new BindArg[16];
        bindings[0] = DatabaseTable.bindArg(columns, "FK_pat_pic", pictureId);
        Context context = query.context;
        if (artId == null)
            artId = new ArtistTable(context, 0).findIdOrDefault(db);
        bindings[1] = DatabaseTable.bindArg(columns, "FK_pat_art", artId);
        bindings[2] = DatabaseTable.bindArg(columns, "FK_pat_ptg",
                new ArtistTable(context, 1).findIdOrDefault(db));
        bindings[3] = DatabaseTable.bindArg(columns, "pat_uuid", uuid);
        bindings[4] = DatabaseTable.bindArg(columns, "pat_is_read_only",
                isReadOnly);
        bindings[5] = DatabaseTable.bindArg(columns, "pat_pic_position",
                picPosition);
        bindings[6] = DatabaseTable.bindArg(columns, "pat_pic_width", picSize);
        bindings[7] = DatabaseTable.bindArg(columns, "pat_pic_width_unit",
                picUnit);
        bindings[8] = DatabaseTable.bindArg(columns, "pat_pic_border",
                horMargin);
        bindings[9] = DatabaseTable.bindArg(columns, "pat_pic_border_unit",
                horMarUnt);
        bindings[10] = DatabaseTable.bindArg(columns, "pat_pic_cut_x0", x0);
        bindings[11] = DatabaseTable.bindArg(columns, "pat_pic_cut_y0", y0);
        bindings[12] = DatabaseTable.bindArg(columns, "pat_pic_cut_x1", x1);
        bindings[13] = DatabaseTable.bindArg(columns, "pat_pic_cut_y1", y1);
        bindings[14] = DatabaseTable.bindArg(columns, "pat_pic_rotation_angle",
                rotationAngle);
        bindings[15] = DatabaseTable.bindArg(columns, "pat_pic_flip", flip);

        // Save data
        rowId = query.insertOrUpdate(db, rowId, null, holder, bindings);

        // Publishes the id returned by the save, so later saves pass it back to insertOrUpdate
        // instead of null.
        changes.guard.postValue(rowId);

        if (tableHelper == null)
            tableHelper = new DataTable(getContext(), 8);

        DataTable textTable = tableHelper;
        // The text record is stored under the language given by the app's resources.
        String language = activity.getString(R.string.mdt_language);
        Long id = (Long) idData.getValue();
        String name = nameField.getValue();
        String description = htmlField.getValue();
        // The name and description are tied to the pattern row just saved; the text record's
        // returned id becomes the new id.
        setId(textTable.saveTextRecord(db, rowId, language,
                new Checkpoint(name, description, id, rowId)));

        task.showToast(Toast.LENGTH_SHORT, activity

                .getString(R.string
                        .info_data_saved, nameField.getText())
        );
    }

    @Override
    public final PictureSource createState()
    {
        return new PictureSource(1);
    }

    @Override
    public final void applyCursor(Cursor resultSet)
    {
        AppHelpers.copyColumnTo(resultSet, "pat_uuid", resultSet,
                uuidData.guard);

        // Any nonzero value counts as true, and 0 is used as the fallback.
        dataLoaded.postValue(CursorReader.getIntOrDefault(resultSet, resultSet
                .getColumnIndex("art_is_self"), 0) != 0);
        readOnlyFlag.postValue(CursorReader.getIntOrDefault(resultSet, resultSet
                .getColumnIndex("pat_is_read_only"), 0) != 0);
        artId = CursorReader.readLong(resultSet, resultSet.getColumnIndex("FK_pat_art"));

        // The UUID and flags are set before the base class reads the remaining columns.
        super.applyCursor(resultSet);
    }
}
