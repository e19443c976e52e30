package app.usage;

import app.codec.ColorUtils;
import app.fragments.DocumentViewModel;
import app.fragments.MappingFunction;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import appbar.TypedDispatcher;
import app.ads2.StringUtils;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.catalog.tables.DataTable;
import app.catalog.tables.MaterialSchema;
import app.catalog.tables.MaterialUsageTable;
import app.chart.editor.CheckBoxList;
import app.cursor.CursorReader;
import app.material3.MaterialItemList;
import app.landano.dialog.LandanoItemList;
import app.parcel.AppHelpers;
import app.pictures.PictureRow;
import app.selectdialog.MatCountItemList;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.task2.BatchTask;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.matCounts.SelectMatCountDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.materials.SelectMaterialDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

public final class UsageViewModel extends DocumentViewModel {

    /**
     * The preselection type is "mat", "mct" or "nwk"; any other value selects nothing.
     */
    public final OwnedLiveData selectedType = new OwnedLiveData(eventChannel);
    public final OwnedLiveData selectedId = new OwnedLiveData(eventChannel);

    /** Derived from the selected type. */
    public final MediatorLiveData isMaterialSelected = ColorUtils.map(selectedType, new UsingFieldFunction(this, 0));

    /** Derived from the selected type. */
    public final MediatorLiveData isMctSelected = ColorUtils.map(selectedType, new UsingFieldFunction(this, 1));

    /** Derived from the selected type. */
    public final MediatorLiveData isLandanoSelected = ColorUtils.map(selectedType, new UsingFieldFunction(this, 2));

    /** The reservation date. */
    public final OwnedLiveData reservationDate = new OwnedLiveData(eventChannel);

    /** Derived from the reservation date. */
    public final MediatorLiveData reservationDateText =
            ColorUtils.map(reservationDate, new UsingFieldFunction(this, 3));

    /** The number of items reserved. */
    public final IntegerField reservationCount = new IntegerField(eventChannel);


    /** The date when the reservation is used. */
    public final OwnedLiveData useDate = new OwnedLiveData(eventChannel);

    /** Derived from the use date. */
    public final MediatorLiveData useDateText =
            ColorUtils.map(useDate, new UsingFieldFunction(this, 4));

    /** The number of items used. */
    public final IntegerField useCount = new IntegerField(eventChannel);


    /** The UUID of the selected usage record. */
    public final OwnedLiveData usageUuid = new OwnedLiveData(eventChannel);

    /** The ID of the related material. */
    public final OwnedLiveData materialId = new OwnedLiveData(eventChannel);
    /** The name of the related material. */
    public final TextField materialName = new TextField(eventChannel);
    /** The name of the color of the related material. */
    public final TextField colorName = new TextField(eventChannel);
    /** The name of the manufacturer of the related material. */
    public final TextField manufacturerName = new TextField(eventChannel);
    /** The "mgr_name" value of the related material. */
    public final TextField managerName = new TextField(eventChannel);
    /** The code of the related material. */
    public final OwnedLiveData materialCode = new OwnedLiveData(eventChannel);

    /** The ID of the related material count. */
    public final OwnedLiveData mctId = new OwnedLiveData(eventChannel);
    /** The intake date of the related material count. */
    public final TextField mctIntakeDate = new TextField(eventChannel);
    /** The count of the related material count. */
    public final OwnedLiveData mctCount = new OwnedLiveData(eventChannel);
    public final MediatorLiveData mctCountText = ColorUtils.map(mctCount, new MappingFunction(4));
    /** The color number of the related material count. */
    public final OwnedLiveData mctColorNumber = new OwnedLiveData(eventChannel);
    /** The lot number of the related material count. */
    public final OwnedLiveData mctLotNumber = new OwnedLiveData(eventChannel);

    /** The ID of the related landano. */
    public final OwnedLiveData landanoId = new OwnedLiveData(eventChannel);
    /** The landano's name. */
    public final TextField landanoName = new TextField(eventChannel);
    /** The starting date of the landano. */
    public final OwnedLiveData landanoStartDate = new OwnedLiveData(eventChannel);
    /** The done date of the landano. */
    public final OwnedLiveData landanoEndDate = new OwnedLiveData(eventChannel);

    /** A query object for the usage record. */
    public MaterialSchema usageQuery;

    /** The table of material count records. */
    public MaterialUsageTable mctQuery;
    public MaterialSchema materialQuery;
    public MaterialSchema landanoQuery;

    /**
     * Item lists for the selection dialogs. Each stays unset until its query returns at least one
     * row, and each is replaced as a whole.
     */
    public final MutableLiveData materialList = new MutableLiveData();
    public final MutableLiveData mctList = new MutableLiveData();
    public final MutableLiveData landanoList = new MutableLiveData();

    /** The lists last built by the readers, available before the posted values arrive. */
    private volatile MaterialItemList loadedMaterialList;
    private volatile MatCountItemList loadedMctList;
    private volatile LandanoItemList loadedLandanoList;

    /* CONSTRUCTOR */

    public UsageViewModel(Application application) {
        super(application);
    }

    /* METHODS */

    public final void selectItem(SQLiteDatabase db, Long id, String type) {
        // A null id or type selects nothing, and unknown types are ignored. If the matching list
        // is not loaded or has no item with this id, only the id field is set.
        if (type != null && id != null) {
            switch (type) {
                case "mat" :
                    /* Select a material. */
                    materialId.guard.postValue(id);
                    final MaterialItemList matList = null != loadedMaterialList
                            ? loadedMaterialList : (MaterialItemList) materialList.getValue();
                    if (null != matList) {
                        for (BaseListAdapterItem item : (Iterable<BaseListAdapterItem>) matList) {
                            // A compare result of 0 marks the matching item, and the first match
                            // wins.
                            if (0 == StringUtils.compare(item.itemId, id)) {
                                final SelectMaterialDialogAdapterItem mat = (SelectMaterialDialogAdapterItem) item;
                                materialName.guard.postValue(mat.materialName);
                                colorName.guard.postValue(mat.materialNumber);
                                manufacturerName.guard.postValue(mat.supplier);
                                managerName.guard.postValue(mat.category);
                                materialCode.guard.postValue(mat.unit);
                                break;
                            }
                        }
                    }
                    break;
                // Selecting a count also selects its material: the count's FK_mct_mat is read and
                // passed back in as a "mat" selection. The recursion stops there because the "mat"
                // case never calls selectItem.
                case "mct" :
                    /* Select a material count. */
                    mctId.guard.postValue(id);
                    final MatCountItemList mctList2 = null != loadedMctList
                            ? loadedMctList : (MatCountItemList) mctList.getValue();
                    if (null != mctList2) {
                        for (BaseListAdapterItem item : (Iterable<BaseListAdapterItem>) mctList2) {
                            if (0 == StringUtils.compare(item.itemId, id)) {
                                final SelectMatCountDialogAdapterItem materialCount = (SelectMatCountDialogAdapterItem) item;
                                mctIntakeDate.guard.postValue(materialCount.matName);
                                mctCount.guard.postValue(materialCount.count);
                                mctColorNumber.guard.postValue(materialCount.location);
                                mctLotNumber.guard.postValue(materialCount.comment);
                                break;
                            }
                        }
                    }

                    /* Load the associated material. */
                    final DatabaseTable matCountTable = getMctQuery();
                    final TypedDispatcher tableColumns = new TypedDispatcher(new String[] {"FK_mct_mat"});
                    final WhereClause whereExpr = new WhereClause(0);
                    whereExpr.addNullableLongEquals(id, "PK_mct");
                    Long materialId = null;
                    final String query = matCountTable.select(tableColumns, whereExpr, null, null);
                    try (Cursor cursor = db.rawQuery(query, null)) {
                        if (cursor.moveToFirst()) {
                            final int index = cursor.getColumnIndex("FK_mct_mat");
                            materialId = CursorReader.readLong(cursor, index);
                        }
                    }
                    // Material fields change only when the count row exists and its FK_mct_mat is
                    // not null.
                    if (null != materialId) {
                        selectItem(db, materialId, "mat");
                    }
                    break;
                case "nwk" :
                    /* Select a landano. */
                    landanoId.guard.postValue(id);
                    final LandanoItemList nwkList = null != loadedLandanoList
                            ? loadedLandanoList : (LandanoItemList) landanoList.getValue();
                    if (null != nwkList) {
                        for (BaseListAdapterItem item : (Iterable<BaseListAdapterItem>) nwkList) {
                            if (0 == StringUtils.compare(item.itemId, id)) {
                                final SelectLandanoDialogAdapterItem nwk =
                                        (SelectLandanoDialogAdapterItem) item;
                                landanoName.guard.postValue(nwk.note);
                                final Context context = getContext();
                                landanoStartDate.guard.postValue(FormatUtils.formatDateTime(context, nwk.landanoId));
                                landanoEndDate.guard.postValue(FormatUtils.formatDateTime(context, nwk.patternId));
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the usage record, or only the preselected material's name, then fills the material,
     * count and landano lists, and selects the preselected item last.
     */
    @Override
    public final void onLoadData(BaseActivity activity, BatchTask sender, SQLiteDatabase db) {
        final Long usageId = (Long) this.changes.getValue();
        Long materialId = (Long) secondaryChanges.getValue();
        /* Load existing usage record. */
        if (null != usageId) {
            // The usage query object is created on first use and then reused.
            if (null == usageQuery) {
                usageQuery = new MaterialSchema(getContext(), 0);
            }
            final String query = usageQuery.selectById(usageId);
            try (Cursor cursor = db.rawQuery(query, null)) {
                if (cursor.moveToFirst()) {
                    readUsage(cursor);
                    final Long usageMaterialId = CursorReader.readLong(cursor, cursor.getColumnIndex("FK_usg_mat"));
                    if (null != usageMaterialId) {
                        materialId = usageMaterialId;
                    }
                }
            }
        } else if (null != materialId) {
            // Without a usage record, only usageMaterialName is set from this material. The other
            // material fields are left as they are.
            final String materialQuery = getMaterialQuery().selectById(materialId);
            try (Cursor cursor = db.rawQuery(materialQuery, null)) {
                if (cursor.moveToFirst()) {
                    final String name = CursorReader.readString(cursor, cursor.getColumnIndex("mat_name"));
                    nameField.guard.postValue(name);
                }
            }
        }


        /* Fill the material list. */
        final String materialQuery = getMaterialQuery().selectAll();
        try (Cursor cursor = db.rawQuery(materialQuery, null)) {
            if (cursor.moveToFirst()) {
                readMaterialList(cursor);
            }
        }

        /* Fill the material count list. */
        final WhereClause mctWhereExpr = new WhereClause(0);
        // The count list is narrowed to one material. That is the usage record's material if
        // known, else the preselected material, else the material that owns the preselected count.
        // If a landano or nothing is preselected, or the count row is not found, no filter is
        // added and all counts are listed.
        if (null != materialId) {
            mctWhereExpr.addNullableLongEquals(materialId, "FK_mct_mat");
        } else {
            String selectedTypeValue = (String) selectedType.getValue();
            Long selectedIdValue = (Long) selectedId.getValue();
            if (0 == StringUtils.compare(selectedTypeValue, "mat")) {
                mctWhereExpr.addNullableLongEquals(selectedIdValue, "FK_mct_mat");
            } else if (0 == StringUtils.compare(selectedTypeValue, "mct")) {
                final DatabaseTable tabMct = getMctQuery();
                final TypedDispatcher mctColumns = new TypedDispatcher(new String[] {"FK_mct_mat"});
                final WhereClause mctExpr = new WhereClause(0);
                mctExpr.addNullableLongEquals(selectedIdValue, "PK_mct");
                final String mctQuery = tabMct.select(mctColumns, mctExpr, null, null);
                try (final Cursor cursor = db.rawQuery(mctQuery, null)) {
                    if (cursor.moveToFirst()) {
                        final int index = cursor.getColumnIndex("FK_mct_mat");
                        final Long id = CursorReader.readLong(cursor, index);
                        mctWhereExpr.addNullableLongEquals(id, "FK_mct_mat");
                    }
                }
            }
        }
        // Sorted by intake date, then change time, with the primary key last so rows with equal
        // dates keep a fixed order.
        final SortClause mctSort = new SortClause(new String[] {
                "mct_intake_date" + DatabaseTable.descIf(false),
                "mct_changed_at" + DatabaseTable.descIf(false),
                "PK_mct" + DatabaseTable.descIf(false)});
        final String mctQuery = getMctQuery().selectWithWhere(mctWhereExpr, mctSort);
        try (Cursor cursor = db.rawQuery(mctQuery, null)) {
            if (cursor.moveToFirst()) {
                readMctList(cursor);
            }
        }

        /* Fill the needle work list. */
        if (null == landanoQuery) {
            landanoQuery = new MaterialSchema(getContext(), 2);
        }
        final String landanoQueryString = landanoQuery.selectAll();
        try (Cursor cursor2 = db.rawQuery(landanoQueryString, null)) {
            if (cursor2.moveToFirst()) {
                readLandanoList(cursor2);
            }
        }
        /* Select the preselected item if no usage record exists. */
        if (null == usageId) {
            // Runs last because selectItem looks items up in the three lists filled above; before
            // they are filled, only the id fields would be set. It runs only when no usage record
            // was read, so the preselection never overwrites stored values.
            final String type = (String) selectedType.getValue();
            final Long id = (Long) selectedId.getValue();
            selectItem(db, id, type);
        }
    }

    /**
     * Writes the current field values as one usage row, then shows the saved toast.
     */
    @Override
    public final void onSaveData(BaseActivity activity, BatchTask sender, SQLiteDatabase db) {
        if (null == usageQuery) {
            usageQuery = new MaterialSchema(getContext(), 0);
        }
        final MaterialSchema query = usageQuery;
        final String loadedUuid = (String) usageUuid.getValue();
        final String uuid = null != loadedUuid ? loadedUuid : new DataTable(query.context, 14).generateUniqueUuid(db);
        final TypedDispatcher dispatcher = new TypedDispatcher();
        query.addColumns(dispatcher);
        final CheckBoxList values = (CheckBoxList) dispatcher.payload;
        // The returned id is written back to usageId, so a later call passes it as the existing
        // id. The UUID loaded by readUsage is reused, and a new one is created only when none was
        // loaded, and kept for the next save. FK_usg_res is always stored as null.
        changes.guard.postValue(query.insertOrUpdate(
                db,
                (Long) changes.getValue(), // Id
                null, // Parent Id
                dispatcher,
                DatabaseTable.bindArg(values, "FK_usg_mat", (Long) materialId.getValue()), // Material Id
                DatabaseTable.bindArg(values, "FK_usg_mct", (Long) mctId.getValue()), // Material Count ID
                DatabaseTable.bindArg(values, "FK_usg_res", null),
                DatabaseTable.bindArg(values, "FK_usg_nwk", (Long) landanoId.getValue()), // Landano Id
                DatabaseTable.bindArg(values, "usg_uuid", uuid), // UUID
                DatabaseTable.bindArg(values, "usg_description", htmlField.text), // Description
                DatabaseTable.bindArg(values, "usg_reservation_date", (Long) reservationDate.getValue()), // Reservation Date
                DatabaseTable.bindArg(values, "usg_reservation_count", reservationCount.getInt()), // Reservation Count
                DatabaseTable.bindArg(values, "usg_use_date", (Long) useDate.getValue()), // Use Date
                DatabaseTable.bindArg(values, "usg_use_count", useCount.getInt())));
        usageUuid.guard.postValue(uuid);

        sender.showToast(0, activity.getString(R.string.info_data_saved,
                activity.getString(R.string.lbl_usage)));
    }

    /* GETTERS */

    /**
     * Gets the table of material count records.
     * @return The table of material count records.
     */
    public final MaterialUsageTable getMctQuery() {
        // Created on first use and shared by selectItem, onLoadData and readMctList.
        if (null == mctQuery) {
            mctQuery = new MaterialUsageTable(getContext());
        }
        return mctQuery;
    }

    public final MaterialSchema getMaterialQuery() {
        if (null == materialQuery) {
            materialQuery = new MaterialSchema(getContext(), 1);
        }
        return materialQuery;
    }

    /* Data Reader Helpers */

    public final void readUsage(Cursor cursor) {
        final Context context = getContext();
        // FK_usg_mat feeds both usageMaterialId and materialId, and mat_name feeds both
        // materialName and usageMaterialName, so both sets start out equal.
        secondaryChanges.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("FK_usg_mat")));
        reservationDate.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("usg_reservation_date")));
        // Counts go into the IntegerFields as formatted text. The reservation and use dates stay
        // raw Long values, while the count intake and landano dates are formatted here.
        reservationCount.guard.postValue(FormatUtils.formatInteger(CursorReader.readInteger(cursor, cursor.getColumnIndex("usg_reservation_count"))));
        useDate.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("usg_use_date")));
        useCount.guard.postValue(FormatUtils.formatInteger(CursorReader.readInteger(cursor, cursor.getColumnIndex("usg_use_count"))));
        setHtmlText(CursorReader.readString(cursor, cursor.getColumnIndex("usg_description")));
        usageUuid.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("usg_uuid")));

        // The cursor must carry joined material, count and landano columns such as mat_name,
        // mct_count and nwk_name alongside the usage columns.
        final String matName = CursorReader.readString(cursor, cursor.getColumnIndex("mat_name"));
        materialId.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("FK_usg_mat")));
        materialName.guard.postValue(matName);
        AppHelpers.copyColumnTo(cursor, "mgr_name", cursor, managerName.guard);
        AppHelpers.copyColumnTo(cursor, "mcl_color_name", cursor, colorName.guard);
        AppHelpers.copyColumnTo(cursor, "man_name", cursor, manufacturerName.guard);
        AppHelpers.copyColumnTo(cursor, "mtc_code", cursor, materialCode.guard);

        mctId.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("FK_usg_mct")));
        mctIntakeDate.guard.postValue(FormatUtils.formatDateTime(context, CursorReader.readLong(cursor, cursor.getColumnIndex("mct_intake_date"))));
        mctCount.guard.postValue(CursorReader.readInteger(cursor, cursor.getColumnIndex("mct_count")));
        AppHelpers.copyColumnTo(cursor, "mct_color_number", cursor, mctColorNumber.guard);
        AppHelpers.copyColumnTo(cursor, "mct_lot_number", cursor, mctLotNumber.guard);

        nameField.guard.postValue(matName);

        landanoId.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("FK_usg_nwk")));
        AppHelpers.copyColumnTo(cursor, "nwk_name", cursor, landanoName.guard);
        landanoStartDate.guard.postValue(FormatUtils.formatDateTime(context, CursorReader.readLong(cursor, cursor.getColumnIndex("nwk_starting_at"))));
        landanoEndDate.guard.postValue(FormatUtils.formatDateTime(context, CursorReader.readLong(cursor, cursor.getColumnIndex("nwk_done_at"))));
    }

    public final void readMctList(Cursor cursor) {
        /* Make sure the material count table object exists. */
        getMctQuery();
        final int indexId = cursor.getColumnIndex("PK_mct");
        /* Get the column indices. */
        final int indexIntake = cursor.getColumnIndex("mct_intake_date");
        final int indexCount = cursor.getColumnIndex("mct_count");
        final int indexColor = cursor.getColumnIndex("mct_color_number");
        final int indexLot = cursor.getColumnIndex("mct_lot_number");
        final int indexReservation = cursor.getColumnIndex("usg_reservation_count");
        final int indexUsage = cursor.getColumnIndex("usg_use_count");

        final Context context = getContext();
        final MatCountItemList itemList = new MatCountItemList();
        // The do-while reads the current row before advancing, so the cursor must already be on
        // the first row. Callers only call this after moveToFirst succeeds, so an empty result
        // leaves mctList with its previous value.
        do {
            final SelectMatCountDialogAdapterItem mct = new SelectMatCountDialogAdapterItem(context, cursor.getLong(indexId));
            // The adapter item's fields are reused. matName holds the formatted intake date, unit
            // and category hold the reservation and use counts as text, location holds the color
            // number and comment holds the lot number. selectItem reads them back with the same
            // mapping.
            mct.matName = ChartUtils.formatDate(CursorReader.readLong(cursor, indexIntake));
            mct.count = cursor.getInt(indexCount);
            mct.unit = FormatUtils.formatInteger(CursorReader.readInteger(cursor, indexReservation));
            mct.category = FormatUtils.formatInteger(CursorReader.readInteger(cursor, indexUsage));
            mct.location = cursor.getString(indexColor);
            mct.comment = cursor.getString(indexLot);
            final PictureRow pictures = mct.getPictureData();
            pictures.loadFromCursor(cursor);
            pictures.saveState();
            itemList.add(mct);
        } while (cursor.moveToNext());
        loadedMctList = itemList;
        mctList.postValue(itemList);
    }

    public final void readMaterialList(Cursor cursor) {
        final MaterialSchema query = getMaterialQuery();
        final int indexId = cursor.getColumnIndex(query.getTableName2());
        /* Get the column indices. */
        final int indexMatName = cursor.getColumnIndex("mat_name");
        final int indexMatColor = cursor.getColumnIndex("mcl_color_name");
        final int indexMatMan = cursor.getColumnIndex("man_name");
        final int indexMatMgr = cursor.getColumnIndex("mgr_name");
        final int indexMatCode = cursor.getColumnIndex("mtc_code");

        final Context context = getContext();
        final MaterialItemList itemList = new MaterialItemList();
        // Same precondition as readMctList: the cursor must be on its first row, and an empty
        // result leaves materialList unchanged.
        do {
            final SelectMaterialDialogAdapterItem mat = new SelectMaterialDialogAdapterItem(context, cursor.getLong(indexId));
            // materialNumber holds the color name, supplier the manufacturer, category the
            // mgr_name value and unit the material code. selectItem copies them back with this
            // mapping.
            mat.materialName = cursor.getString(indexMatName);
            mat.materialNumber = cursor.getString(indexMatColor);
            mat.supplier = cursor.getString(indexMatMan);
            mat.category = cursor.getString(indexMatMgr);
            mat.unit = cursor.getString(indexMatCode);
            final PictureRow pictures = mat.getPictureData();
            pictures.loadFromCursor(cursor);
            pictures.saveState();
            itemList.add(mat);
        } while (cursor.moveToNext());
        loadedMaterialList = itemList;
        materialList.postValue(itemList);
    }

    public final void readLandanoList(Cursor cursor) {
        if (null == landanoQuery) {
            landanoQuery = new MaterialSchema(getContext(), 2);
        }
        // The id column name comes from the query object, so that object must exist before the
        // index lookup.
        final int indexId = cursor.getColumnIndex(landanoQuery.getTableName2());
        /* Get the column indices. */
        final int indexNwkName = cursor.getColumnIndex("nwk_name");
        final int indexStartDate = cursor.getColumnIndex("nwk_starting_at");
        final int indexEndDate = cursor.getColumnIndex("nwk_done_at");

        final Context context = getContext();
        final LandanoItemList itemList = new LandanoItemList();
        // Same precondition: the cursor must be on its first row, and an empty result leaves
        // landanoList unchanged.
        do {
            final SelectLandanoDialogAdapterItem nwk = new SelectLandanoDialogAdapterItem(context, cursor.getLong(indexId));
            nwk.note = cursor.getString(indexNwkName);
            // landanoId and patternId hold the raw start and done timestamps here. selectItem
            // formats both as date and time.
            nwk.landanoId = CursorReader.readLong(cursor, indexStartDate);
            nwk.patternId = CursorReader.readLong(cursor, indexEndDate);
            final PictureRow pictures = nwk.getPictureData();
            pictures.loadFromCursor(cursor);
            pictures.saveState();
            itemList.add(nwk);
        } while (cursor.moveToNext());
        loadedLandanoList = itemList;
        landanoList.postValue(itemList);
    }
}
