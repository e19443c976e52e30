/*
 * Holds the editable state of one pattern and moves it between the screen, saved instance state
 * and two database rows. It loads the pattern row by currentId, and on save writes the pattern row
 * first and then the localized text row that points at it. Its own fields are appended to the base
 * class's typed state arrays in a fixed order that the matching restore methods read back.
 * hasChanges adds a comparison of uuid against the snapshot taken by commitState.
 */
package de.mitalio.conligata.gui.patterns;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.comparisons.ComparisonsKt;

import lists.LongList;
import lists.ValueList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import ke.PicturePlacement;
import app.pictures.PictureSource;

import re.SqlTable;

import strings.ValueMap;

import cursors.CursorUtils;
import app.ads2.StringUtils;
import helpers.ParcelHelper;

import wa.ArtLookup;
import wa.PatternDao;
import wa.PatternTextDao;
import wa.TagGroupLookup;
import app.catalog.tables.DataTable;

import notifications.Notifier;

public final class PatternViewModel extends BasePatternTextViewModel {

    /**
     * Snapshot of uuid taken by commitState; hasChanges compares the two.
     */
    public String previousUuid;
    /**
     * Null until the pattern has been loaded or saved; saveToDatabase generates one when it is
     * still null.
     */
    public String uuid;
    /**
     * Read from art_is_self when loading; set to true when a save generates a new uuid.
     */
    public boolean artIsSelf;
    // the artist read with the pattern, kept when it is saved again; a new pattern has none
    public Long artId;
    public boolean readOnly;
    /**
     * Both DAOs are created on first use by load or save and then reused; initDefaults leaves them
     * alone.
     */
    public PatternDao patternDao;
    public PatternTextDao textDao;

    public PatternViewModel(Application application) {
        super(application);
    }

    @Override
    public final void initDefaults() {
        super.initDefaults();
        previousUuid = null;
        uuid = null;
        artIsSelf = false;
        artId = null;
        readOnly = false;
    }

    @Override
    public final PicturePlacement createCutHelper() {
        // getCutHelper supplies the picture id, cut rectangle, rotation and flip that
        // saveToDatabase binds to the pattern row.
        return new PictureSource(1);
    }

    @Override
    public final void commitState() {
        super.commitState();
        // After this, uuid counts as unchanged until it is assigned a different value.
        previousUuid = uuid;
    }

    // artId follows the base class's ids, so a restored model saves the pattern's own artist
    @Override
    public final void collectLongState(LongList longs) {
        super.collectLongState(longs);
        ParcelHelper.addLong(artId, longs);
    }

    @Override
    public final int restoreLongState(long[] longs) {
        // Starts at the index where the base class stopped, takes one slot and returns the next
        // index, so the order must match collectLongState.
        int i = super.restoreLongState(longs);
        artId = StringUtils.longOrNull(longs[i++]);
        return i;
    }

    @Override
    public final void collectStringState(ValueMap strings) {
        // Appended after the base class's strings. If the base wrote 3, uuid lands at index 3 and
        // previousUuid at 4, and restore returns 5.
        super.collectStringState(strings);
        strings.add(uuid);
        strings.add(previousUuid);
    }

    @Override
    public final int restoreStringState(String[] strings) {

        int i = super.restoreStringState(strings);

        uuid = strings[i++];
        previousUuid = strings[i++];

        return i;
    }

    @Override
    public final void collectBooleanState(ValueList values) {

        values.add(false); // slot 0 is not restored by this class

        values.add(artIsSelf);
        values.add(readOnly);
    }

    @Override
    public final void restoreBooleanState(boolean[] values) {

        // Reads absolute indexes that match the order written in collectBooleanState.
        artIsSelf = values[1];
        readOnly = values[2];
    }

    @Override
    public final void loadFromDatabase(final BaseActivity activity, final Notifier notifier, final SQLiteDatabase db) {
        // A new pattern has no id and keeps its defaults. If the query finds no row, every field
        // also stays as it was.
        if (currentId != null) { // edit
            if (patternDao == null) {
                patternDao = new PatternDao(getApplication());
            }
            final Cursor c = db.rawQuery(patternDao.selectQuery(currentId), null);
            try (c) {
                // Only the first row is read, and try-with-resources closes the cursor. A flag
                // column reads as false when readInt returns its default of 0.
                if (c.moveToFirst()) {
                    uuid = CursorUtils.readString(c, c.getColumnIndex("pat_uuid"));
                    artIsSelf = CursorUtils.readInt(c, c.getColumnIndex("art_is_self"), 0) != 0;
                    artId = CursorUtils.getLongOrNull(c, c.getColumnIndex("FK_pat_art"));
                    readOnly = CursorUtils.readInt(c, c.getColumnIndex("pat_is_read_only"), 0) != 0;
                    super.loadCutFromCursor(c);
                }
            }
        }
    }

    @Override
    public final void saveToDatabase(final BaseActivity activity, final Notifier notifier, final SQLiteDatabase db) {
        // Base state is saved first. Then the pattern row is written, because the text row needs
        // the currentId that it returns.
        super.saveToDatabase(activity, notifier, db);
        if (uuid == null) {
            // Setting both fields to the same value keeps hasChanges from flagging the generated
            // uuid.
            uuid = previousUuid = new DataTable(getApplication(), 14).generateUniqueUuid(db);
            artIsSelf = true;
        }
        PicturePlacement c = getCutHelper();
        if (patternDao == null) patternDao = new PatternDao(getApplication());

        // pattern row
        SqlTable.QueryColumns query = new SqlTable.QueryColumns();
        patternDao.addColumns(query);
        Context context = patternDao.context;
        ValueMap columns = query.columns;
        SqlTable.ColumnValue[] values = {
                SqlTable.bind(columns, "FK_pat_pic", c.pictureId),
                SqlTable.bind(columns, "FK_pat_art", artId != null ? artId : new ArtLookup(context).getSelfId(db)),
                SqlTable.bind(columns, "FK_pat_ptg", new TagGroupLookup(context).getDefaultId(db)),
                SqlTable.bind(columns, "pat_uuid", uuid),
                SqlTable.bind(columns, "pat_is_read_only", readOnly),
                SqlTable.bind(columns, "pat_pic_position", mode),
                SqlTable.bind(columns, "pat_pic_width", width),
                SqlTable.bind(columns, "pat_pic_width_unit", widthUnit),
                SqlTable.bind(columns, "pat_pic_border", height),
                SqlTable.bind(columns, "pat_pic_border_unit", heightUnit),
                SqlTable.bind(columns, "pat_pic_cut_x0", c.cutX0),
                SqlTable.bind(columns, "pat_pic_cut_y0", c.cutY0),
                SqlTable.bind(columns, "pat_pic_cut_x1", c.cutX1),
                SqlTable.bind(columns, "pat_pic_cut_y1", c.cutY1),
                SqlTable.bind(columns, "pat_pic_rotation_angle", c.rotationAngle),
                SqlTable.bind(columns, "pat_pic_flip", c.flip)
        };
        // currentId is replaced with what save returns, and FK_ptx_pat below references that
        // value.
        currentId = patternDao.save(db, currentId, query, values);

        if (textDao == null) textDao = new PatternTextDao(getApplication());

        // localized text row of the pattern
        String language = activity.getString(R.string.app_language);
        // parentCurrentId holds the text row's PK_ptx, set by setLinkId or by an earlier save.
        Long textId = parentCurrentId;
        SqlTable.QueryColumns textQuery = new SqlTable.QueryColumns();
        textDao.addColumns(textQuery);
        ValueMap textColumns = textQuery.columns;
        SqlTable.ColumnValue[] textValues = {
                SqlTable.bind(textColumns, "FK_ptx_pat", currentId),
                SqlTable.bind(textColumns, "ptx_language", language),
                SqlTable.bind(textColumns, "ptx_name", name),
                SqlTable.bind(textColumns, "ptx_description", description)
        };
        // With no known text id a new row is inserted and its returned id is kept. Otherwise the
        // row with that PK_ptx is updated.
        if (textId == null) {
            textId = textDao.execute(db, textDao.insertSql(textQuery), SqlTable.Operation.INSERT, textValues);
        } else {
            long textIdValue = textId;
            SqlTable.Condition where = new SqlTable.Condition();
            where.equalTo("PK_ptx", textIdValue);
            textDao.execute(db, textDao.updateSql(where, textQuery), SqlTable.Operation.UPDATE, textValues);
        }
        // Storing the id makes the next save update this row instead of inserting another.
        parentCurrentId = textId;
        notifier.showToast(0, activity.getString(R.string.info_data_saved, name));
    }

    @Override
    public final String nameColumn() {
        // The base class uses these column names to read the text row.
        return "ptx_name";
    }

    @Override
    public final String idColumn() {
        return "PK_ptx";
    }

    @Override
    public final String descriptionColumn() {
        return "ptx_description";
    }

    @Override
    public final void setLinkId(final Long parentId) {
        // Links the model to an existing text row, so the next save updates it.
        this.parentCurrentId = parentId;
    }

    @Override
    public final boolean hasChanges() {
        // compareValues accepts nulls. With previousUuid null and uuid set, the result is nonzero,
        // so the model reports changes.
        return super.hasChanges() || ComparisonsKt.compareValues(previousUuid, uuid) != 0;
    }

    @Override
    public final String modeColumn() {
        return "pat_pic_position";
    }

    @Override
    public final String widthColumn() {
        return "pat_pic_width";
    }

    @Override
    public final String widthUnitColumn() {
        return "pat_pic_width_unit";
    }

    @Override
    public final String heightColumn() {
        return "pat_pic_border";
    }

    @Override
    public final String heightUnitColumn() {
        return "pat_pic_border_unit";
    }

    public PatternViewModel(Parcel in) {
        // Field restoration from the parcel is left entirely to the base constructor.
        super(in);
    }

    public static final Parcelable.Creator<PatternViewModel> CREATOR = new Parcelable.Creator<>() {
        @Override
        public PatternViewModel createFromParcel(Parcel in) {
            return new PatternViewModel(in);
        }

        @Override
        public PatternViewModel[] newArray(int size) {
            return new PatternViewModel[size];
        }
    };
}
