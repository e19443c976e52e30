/*
 * Edits one picture attached to a landano. It is stored as a cropped picture cut with its own name
 * and description, plus a link row that ties the cut to the parent record in parentCurrentId and
 * holds its own uuid and a sort position. Saving writes the cut first, then the link row that
 * references the cut's id, creating any missing uuid and giving a new link the next sort position.
 * The link uuid, picture uuid and sort id each have a saved copy that commitState updates and
 * hasChanges compares. They are appended to and restored from the int and string state right after
 * the base class's values.
 */
package de.mitalio.conligata.gui.needleworks.data.pictures;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.comparisons.ComparisonsKt;

import lists.IntList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.fragments.BaseTextEditPicCropBindingParentFragmentViewModel;

import app.pictures.PictureSource;
import pictures.PicturePlacement;

import sql.SqlTable;

import strings.ValueMap;

import cursors.CursorUtils;

import tables.NeedleworkPictureSqlTable;
import app.catalog.tables.DataTable;

import notifications.Notifier;

/**
 * A picture attached to a landano, stored as a picture cut row plus a link row that holds the
 * parent id, its own uuid and a sort position.
 */
public final class PelviLorViewModel extends BaseTextEditPicCropBindingParentFragmentViewModel {

    public String pelviLorUuid;
    public String savedPelviLorUuid;
    public String pictureUuid;
    public String savedPictureUuid;
    public int sortId;
    public int savedSortId;
    public NeedleworkPictureSqlTable sqlHelper;

    public PelviLorViewModel(Application application) {
        super(application);
    }

    public PelviLorViewModel(Parcel src) {
        super(src);
    }

    @Override
    public int restoreIntState(int[] src) {
        // Reads from the index where the base class stopped, in the order collectIntState writes:
        // current sort id, then saved sort id.
        int i = super.restoreIntState(src);
        sortId = src[i++];
        savedSortId = src[i++];
        return i;
    }

    @Override
    public int restoreStringState(String[] src) {
        // The slot order is current link uuid, saved link uuid, current picture uuid, saved
        // picture uuid, the same order collectStringState adds them.
        int i = super.restoreStringState(src);
        pelviLorUuid = src[i++];
        savedPelviLorUuid = src[i++];
        pictureUuid = src[i++];
        savedPictureUuid = src[i++];
        return i;
    }

    @Override
    public void collectIntState(IntList dest) {
        super.collectIntState(dest);
        dest.add(sortId);
        dest.add(savedSortId);
    }

    @Override
    public void collectStringState(ValueMap dest) {
        super.collectStringState(dest);
        dest.add(pelviLorUuid);
        dest.add(savedPelviLorUuid);
        dest.add(pictureUuid);
        dest.add(savedPictureUuid);
    }

    @Override
    public boolean hasChanges() {
        if (super.hasChanges()) return true;
        if (ComparisonsKt.compareValues(pelviLorUuid, savedPelviLorUuid) != 0) return true;
        if (ComparisonsKt.compareValues(pictureUuid, savedPictureUuid) != 0) return true;
        return sortId != savedSortId;
    }

    @Override
    public void commitState() {
        super.commitState();
        savedPelviLorUuid = pelviLorUuid;
        savedPictureUuid = pictureUuid;
        savedSortId = sortId;
    }

    @Override
    public void loadCutFromCursor(Cursor cur) {
        super.loadCutFromCursor(cur);
        // Reads one joined row: the pcc_ columns describe the picture cut and the npc_ columns
        // describe the link to the landano.
        pictureUuid = CursorUtils.getString(cur, cur.getColumnIndex("pcc_uuid"));
        setText(CursorUtils.getString(cur, cur.getColumnIndex("pcc_name")));
        setHtml(CursorUtils.getString(cur, cur.getColumnIndex("pcc_description")));
        pelviLorUuid = CursorUtils.getString(cur, cur.getColumnIndex("npc_uuid"));
        // 0 is passed to getInt as the fallback for the sort position.
        sortId = CursorUtils.getInt(cur, cur.getColumnIndex("npc_sort_id"), 0);
    }

    @Override
    public void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        // Only an existing record is loaded; its joined row is parsed by loadCutFromCursor.
        if (currentId != null) {
            if (sqlHelper == null) {
                sqlHelper = new NeedleworkPictureSqlTable(getApplication());
            }

            try (Cursor cur = db.rawQuery(sqlHelper.selectById(currentId), null)) {
                if (cur.moveToFirst()) {
                    loadCutFromCursor(cur);
                }
            }
        }
    }

    @Override
    public void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        // The base class saves first, before the helper state is read and the rows here are
        // written.
        super.saveToDatabase(activity, notifier, db);
        // The cut helper supplies the picture id and the crop placement (x, y, width, height,
        // rotation, zoom) passed to saveCut.
        var ph = getCutHelper();
        if (sqlHelper == null) {
            sqlHelper = new NeedleworkPictureSqlTable(getApplication());
        }

        Long id = currentId;
        Long parentId = parentCurrentId;
        String npcUuid = pelviLorUuid;
        int sort = sortId;
        String pccUuid = pictureUuid;
        SqlTable.QueryParams params = new SqlTable.QueryParams();
        sqlHelper.initParams(params);
        ValueMap columnValues = params.values;
        // a uuid generator is only needed while one of the uuids is still missing
        DataTable uuidFactory;
        // When both uuids are present no generator is built, so the two generate calls below are
        // reached only when a uuid is null.
        if (npcUuid != null && pccUuid != null) {
            uuidFactory = null;
        } else {
            uuidFactory = new DataTable(sqlHelper.application, 14);
        }
        // Holds the four link-row columns: parent id, cut id, link uuid and sort position. Slots 1
        // to 3 are filled only after the cut is saved.
        SqlTable.ColumnValue[] columns = new SqlTable.ColumnValue[4];
        columns[0] = SqlTable.bind(columnValues, "FK_npc_nwk", parentId);
        // Each generated uuid is also stored in its field, so the next save reuses it. Until
        // commitState runs, hasChanges sees it as differing from the saved copy.
        if (pccUuid == null) pictureUuid = pccUuid = uuidFactory.generateUniqueUuid(db);
        if (npcUuid == null) pelviLorUuid = npcUuid = uuidFactory.generateUniqueUuid(db);
        // The cut row is saved before the link row because the link stores the cut's id. cutId
        // takes the returned id, so a new cut is stored once and later updated by id.
        cutId = sqlHelper.saveCut(db, cutId, ph.pictureId, this,
                        pccUuid, text, html,
                        ph.x, ph.y, ph.width, ph.height, ph.rotation, ph.zoom);
        columns[1] = SqlTable.bind(columnValues, "FK_npc_pcc", cutId);
        columns[2] = SqlTable.bind(columnValues, "npc_uuid", npcUuid);
        // Only a new link row, one with no id yet, gets a sort position from nextSortId for its
        // parent; an existing row keeps its current sortId.
        if (id == null) {
            sortId = sort = sqlHelper.nextSortId(db, parentId);
        }
        columns[3] = SqlTable.bind(columnValues, "npc_sort_id", sort);
        // The returned link-row id becomes currentId, so later saves reuse the same row.
        currentId = sqlHelper.save(db, id, params, columns);
        notifier.showToast(0, activity.getString(R.string.info_data_saved, activity.getString(R.string.lbl_landano_picture)));
    }

    @Override
    public PicturePlacement createCutHelper() {
        return new PictureSource(0);
    }

    public static final Parcelable.Creator<PelviLorViewModel> CREATOR = new Parcelable.Creator<>() {
        @Override
        public PelviLorViewModel createFromParcel(Parcel in) {
            return new PelviLorViewModel(in);
        }

        @Override
        public PelviLorViewModel[] newArray(int size) {
            return new PelviLorViewModel[size];
        }
    };
}
