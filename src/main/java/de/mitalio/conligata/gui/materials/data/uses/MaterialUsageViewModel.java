/*
 * Loads one material usage and the pick lists for its selection dialogs from SQLite, updates the
 * shown texts when a dialog row is picked, and writes the usage back. loadData drives the reading:
 * it fills the usage fields through loadUsage, then builds the material, mat-count and landano
 * lists through the three load*Items methods. For a new usage it then applies the preselected
 * table and id through applySelectedItem. saveData writes the ids, dates, counts, note and uuid in
 * one save call and keeps the returned id. The query helpers are created lazily and shared by
 * these calls, and the write/read array overrides carry the same fields in matching order.
 */
package de.mitalio.conligata.gui.materials.data.uses;

import common.Binder;
import common.Conditions;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads2.StringUtils;
import kotlin.comparisons.ComparisonsKt;

import lists.IntList;
import lists.LongList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.matCounts.SelectMatCountDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.materials.SelectMaterialDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem;
import de.mitalio.conligata.gui.fragments.BaseTextEditBindingParentFragmentViewModel;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import matcounts.MatCountItemList;

import pictures.PicturePlacement;

import cursors.CursorUtils;

import formatting.DateUtils;
import formatting.FormatUtils;

import queries.LinkQueryHelper;
import queries.MaterialQueryHelper;
import queries.NeedleworkQueryHelper;
import queries.UsageQueryHelper;
import app.catalog.tables.DataTable;

import materials.MaterialItemList;
import needleworks.LandanoItemList;

import notifications.Notifier;

import sql.SqlTable;

import strings.ValueMap;

/**
 * View model of one material usage. It holds the usage's ids, dates and counts, the display text
 * of its material, mat count and landano, the lists offered in the selection dialogs, and a
 * saved* snapshot of each editable value for hasChanges. State crosses parcels through the
 * write/read array methods, and each pair's order has to match.
 */
public final class MaterialUsageViewModel extends BaseTextEditBindingParentFragmentViewModel {

    /**
     * Used as the name of the selected table: loadData and applySelectedItem compare it with "mat"
     * and "mct", and markSaved copies it into savedMode.
     */
    public String materialName;
    /**
     * Id of the row selected in the table named by materialName. For a new usage, loadData passes
     * both to applySelectedItem and also uses this id to restrict the mat counts.
     */
    public Long materialId;
    public Long reservationDate;
    public Integer reservationCount;
    public Long useDate;
    public Integer useCount;
    public Integer matCount;
    public String usageUuid;
    /**
     * Display text of the chosen material, set from mat_name by loadUsage or from the picked item
     * by the "mat" branch of applySelectedItem.
     */
    public String materialDisplayName;
    public String managerName;
    public String colorName;
    public String manufacturerName;
    public String materialCode;
    /**
     * Held as formatted text. loadUsage formats mct_intake_date with FormatUtils.formatDate, while
     * the "mct" branch of applySelectedItem copies the item's text made by DateUtils.toDateString.
     */
    public String intakeDate;
    public String colorNumber;
    public String lotNumber;
    /**
     * Material id written as FK_usg_mat. loadUsage reads it from that column, and the "mat" branch
     * of applySelectedItem overwrites it with the picked id.
     */
    public Long usageMaterialId;
    public String landanoName;
    public String startingAt;
    public String doneAt;
    /**
     * Mat count id written as FK_usg_mct, set by loadUsage or by the "mct" branch of
     * applySelectedItem.
     */
    public Long matCountId;
    /**
     * Landano id written as FK_usg_nwk, set by loadUsage or by the "nwk" branch of
     * applySelectedItem.
     */
    public Long landanoId;

    /**
     * Snapshot taken by markSaved; hasChanges compares each live value with its copy here.
     * savedMode mirrors materialName.
     */
    public String savedMode;
    public Long savedMaterialId;
    public Long savedReservationDate;
    public Long savedUseDate;
    public Integer savedUseCount;
    public Integer savedReservationCount;
    public Long savedUsageMaterialId;
    public Long savedMatCountId;
    public Long savedLandanoId;
    public String savedUsageUuid;


    /**
     * loadData replaces all three lists with new empty ones on each run. materialItems receives
     * the mat-count items from loadMatCountItems, and matCountItems receives the material items
     * from loadMaterialItems. applySelectedItem searches the lists with the same pairing.
     */
    public MaterialItemList materialItems;
    public MatCountItemList matCountItems;
    public LandanoItemList landanoItems;

    /**
     * Created on first use by getLinkQuery and reused after that; the mat-count list query and
     * both FK_mct_mat lookups go through it.
     */
    public LinkQueryHelper linkQuery;

    /**
     * Created lazily and kept, so repeated loadData or saveData calls reuse one helper each.
     */
    public MaterialQueryHelper materialQueryHelper;
    public UsageQueryHelper usageQueryHelper;
    public NeedleworkQueryHelper landanoQueryHelper;

    /**
     * Creates an empty model; the fields stay null until loadData or the read array methods fill
     * them.
     */
    public MaterialUsageViewModel(Application app) {
        super(app);
    }

    /**
     * Rebuilds a model from a parcel; CREATOR below calls this.
     */
    public MaterialUsageViewModel(Parcel in) { super(in); }



    /**
     * Copies the ten compared values into their saved* fields after the base snapshot, so they no
     * longer count as changes until one is edited. matCount and the display texts are not part of
     * the snapshot.
     */
    @Override
    public final void markSaved() {
        super.markSaved();
        savedMode = materialName;
        savedMaterialId = materialId;
        savedUsageMaterialId = usageMaterialId;
        savedMatCountId = matCountId;
        savedUsageUuid = usageUuid;
        savedReservationDate = reservationDate;
        savedReservationCount = reservationCount;
        savedUseDate = useDate;
        savedUseCount = useCount;
        savedLandanoId = landanoId;
    }

    @Override
    public final boolean hasChanges() {
        // Kotlin's compareValues treats two nulls as equal and a null as different from any value,
        // so clearing a field counts as a change. For example, useCount null with savedUseCount 3
        // gives a non-zero result and the method returns true. The chain stops at the first
        // difference.
        return super.hasChanges()
                || ComparisonsKt.compareValues(materialName, savedMode) != 0
                || ComparisonsKt.compareValues(materialId, savedMaterialId) != 0
                || ComparisonsKt.compareValues(usageMaterialId, savedUsageMaterialId) != 0
                || ComparisonsKt.compareValues(matCountId, savedMatCountId) != 0
                || ComparisonsKt.compareValues(reservationCount, savedReservationCount) != 0
                || ComparisonsKt.compareValues(reservationDate, savedReservationDate) != 0
                || ComparisonsKt.compareValues(useCount, savedUseCount) != 0
                || ComparisonsKt.compareValues(useDate, savedUseDate) != 0
                || ComparisonsKt.compareValues(usageUuid, savedUsageUuid) != 0
                || ComparisonsKt.compareValues(landanoId, savedLandanoId) != 0;
    }

    /**
     * Copies one usage row into the fields; the caller must have positioned the cursor on it.
     * Display fields are assigned and announced only when the new value differs, so unchanged
     * values trigger no binding refresh. The ids and the uuid are assigned without notification.
     * The row must carry the joined material, mat count and landano columns read here.
     */
    public final void loadUsage(Cursor cursor) {
        Context context = getContext();
        // Same column as usageMaterialId below; parentCurrentId ties the usage to its material in
        // the base class.
        parentCurrentId = CursorUtils.getLong(cursor,cursor.getColumnIndex("FK_usg_mat"));
        Long new_reservationDate = CursorUtils.getLong(cursor,cursor.getColumnIndex("usg_reservation_date"));
        if(ComparisonsKt.compareValues(reservationDate, new_reservationDate) != 0) {
            reservationDate = new_reservationDate;
            notifyPropertyChanged(94);
        }
        Integer new_reservationCount = CursorUtils.getInt(cursor, cursor.getColumnIndex("usg_reservation_count"));
        if(ComparisonsKt.compareValues(reservationCount, new_reservationCount)!=0) {
            reservationCount = new_reservationCount;
            notifyPropertyChanged(93);
        }
        Long new_useDate = CursorUtils.getLong(cursor,cursor.getColumnIndex("usg_use_date"));
        if(ComparisonsKt.compareValues(useDate, new_useDate)!=0) {
            useDate = new_useDate;
            notifyPropertyChanged(98);
        }
        Integer new_useCount = CursorUtils.getInt(cursor, cursor.getColumnIndex("usg_use_count"));
        if(ComparisonsKt.compareValues(useCount, new_useCount)!=0) {
            useCount = new_useCount;
            notifyPropertyChanged(97);
        }
        String new_note = CursorUtils.getString(cursor, cursor.getColumnIndex("usg_description"));
        // The stored note goes through setHtml, and saveData later writes it back from html.
        setHtml(new_note);
        // Read without notification; saveData reuses this uuid instead of generating a new one.
        usageUuid = CursorUtils.getString(cursor, cursor.getColumnIndex("usg_uuid"));
        String new_materialName = CursorUtils.getString(cursor, cursor.getColumnIndex("mat_name"));
        usageMaterialId = CursorUtils.getLong(cursor, cursor.getColumnIndex("FK_usg_mat"));
        if(ComparisonsKt.compareValues(materialDisplayName, new_materialName)!=0) {
            materialDisplayName = new_materialName;
            notifyPropertyChanged(47);
        }
        String new_managerName = CursorUtils.getString(cursor,cursor.getColumnIndex("mgr_name"));
        if(ComparisonsKt.compareValues(managerName, new_managerName)!=0) {
            managerName = new_managerName;
            notifyPropertyChanged(92);
        }
        String new_colorName = CursorUtils.getString(cursor, cursor.getColumnIndex("mcl_color_name"));
        if(ComparisonsKt.compareValues(colorName, new_colorName)!=0) {
            colorName = new_colorName;
            notifyPropertyChanged(24);
        }
        String new_manufacturerName = CursorUtils.getString(cursor, cursor.getColumnIndex("man_name"));
        if(ComparisonsKt.compareValues(manufacturerName, new_manufacturerName)!=0) {
            manufacturerName = new_manufacturerName;
            notifyPropertyChanged(43);
        }
        String new_materialCode = CursorUtils.getString(cursor, cursor.getColumnIndex("mtc_code"));
        if(ComparisonsKt.compareValues(materialCode, new_materialCode)!=0) {
            materialCode = new_materialCode;
            notifyPropertyChanged(88);
        }
        matCountId = CursorUtils.getLong(cursor, cursor.getColumnIndex("FK_usg_mct"));
        // The stored dates are long values and are turned into display text here with the current
        // context, as are nwk_starting_at and nwk_done_at below.
        String new_intakeDate = FormatUtils.formatDate(context, CursorUtils.getLong(cursor,cursor.getColumnIndex("mct_intake_date")));
        if(ComparisonsKt.compareValues(intakeDate, new_intakeDate)!=0) {
            intakeDate = new_intakeDate;
            notifyPropertyChanged(38);
        }
        Integer new_matCount = CursorUtils.getInt(cursor, cursor.getColumnIndex("mct_count"));
        if(ComparisonsKt.compareValues(matCount, new_matCount)!=0) {
            matCount = new_matCount;
            notifyPropertyChanged(36);
        }
        String new_colorNumber = CursorUtils.getString(cursor, cursor.getColumnIndex("mct_color_number"));
        if(ComparisonsKt.compareValues(colorNumber, new_colorNumber)!=0) {
            colorNumber = new_colorNumber;
            notifyPropertyChanged(35);
        }
        String new_lotNumber = CursorUtils.getString(cursor,cursor.getColumnIndex("mct_lot_number"));
        if(ComparisonsKt.compareValues(lotNumber, new_lotNumber)!=0) {
            lotNumber = new_lotNumber;
            notifyPropertyChanged(37);
        }
        // The material name also becomes the parent name, the same value loadData sets when only a
        // material id is known.
        setParentName(new_materialName);
        // landano
        landanoId = CursorUtils.getLong(cursor, cursor.getColumnIndex("FK_usg_nwk"));
        String new_landanoName = CursorUtils.getString(cursor,cursor.getColumnIndex("nwk_name"));
        if(ComparisonsKt.compareValues(landanoName, new_landanoName)!=0) {
            landanoName = new_landanoName;
            notifyPropertyChanged(52);
        }
        String new_startingAt = FormatUtils.formatDate(context, CursorUtils.getLong(cursor, cursor.getColumnIndex("nwk_starting_at")));
        if(ComparisonsKt.compareValues(startingAt, new_startingAt)!=0) {
            startingAt = new_startingAt;
            notifyPropertyChanged(53);
        }
        String new_doneAt = FormatUtils.formatDate(context, CursorUtils.getLong(cursor, cursor.getColumnIndex("nwk_done_at")));
        if(ComparisonsKt.compareValues(doneAt, new_doneAt)!=0) {
            doneAt = new_doneAt;
            notifyPropertyChanged(51);
        }
    }

    /**
     * Turns each row of a mat-count cursor into a dialog item. The do-while reads the current row
     * before moving, so the cursor must already sit on its first row; loadData calls this only
     * after moveToFirst succeeds. Column indexes are looked up once and reused for every row.
     */
    public final void loadMatCountItems(Cursor cursor) {
        // creates the link query helper on first use
        getLinkQuery();
        int tablePkColId = cursor.getColumnIndex("PK_mct");
        int intakeDateColId = cursor.getColumnIndex("mct_intake_date");
        int countColId = cursor.getColumnIndex("mct_count");
        int colorNumberColId = cursor.getColumnIndex("mct_color_number");
        int lotNumberColId = cursor.getColumnIndex("mct_lot_number");
        int reservationCountColId = cursor.getColumnIndex("usg_reservation_count");
        int useCountColId = cursor.getColumnIndex("usg_use_count");
        Context context = getContext();
        do {
            final SelectMatCountDialogAdapterItem item = new SelectMatCountDialogAdapterItem(context, cursor.getLong(tablePkColId));
            // The intake date is stored as text so the "mct" branch of applySelectedItem can copy
            // it into intakeDate as is. The reservation and use counts are formatted too, while
            // count stays an int for matCount.
            item.intakeDate = DateUtils.toDateString(CursorUtils.getLong(cursor, intakeDateColId));
            item.count = cursor.getInt(countColId);
            item.reservationCount = FormatUtils.formatNumber(CursorUtils.getInt(cursor, reservationCountColId));
            item.useCount = FormatUtils.formatNumber(CursorUtils.getInt(cursor, useCountColId));
            item.colorNumber = cursor.getString(colorNumberColId);
            item.lotNumber = cursor.getString(lotNumberColId);
            final PicturePlacement picturePlacement = item.getPicturePlacement();
            // Each item's picture placement reads its data from the current row and is refreshed
            // afterwards, once per row.
            picturePlacement.readFrom(cursor);
            picturePlacement.refresh();
            // These items go into materialItems, the list the "mct" branch of applySelectedItem
            // searches and casts to SelectMatCountDialogAdapterItem.
            materialItems.add(item);
        } while (cursor.moveToNext());
    }

    /**
     * Builds the material dialog items with the same row walk and first-row precondition as
     * loadMatCountItems; each item's id comes from PK_mat.
     */
    public final void loadMaterialItems(Cursor cursor) {
        // creates the material query helper on first use
        getMaterialQuery();
        int tablePkColId = cursor.getColumnIndex("PK_mat");
        int displayNameColId = cursor.getColumnIndex("mat_name");
        int colorNameColId = cursor.getColumnIndex("mcl_color_name");
        int manufacturerNameColId = cursor.getColumnIndex("man_name");
        int managerNameColId = cursor.getColumnIndex("mgr_name");
        int materialCodeColId = cursor.getColumnIndex("mtc_code");
        Context context = getContext();
        do {
            final SelectMaterialDialogAdapterItem item = new SelectMaterialDialogAdapterItem(context, cursor.getLong(tablePkColId));
            item.name = cursor.getString(displayNameColId);
            item.colorName =cursor.getString(colorNameColId);
            item.manufacturerName = cursor.getString(manufacturerNameColId);
            item.managerName =cursor.getString(managerNameColId);
            item.code = cursor.getString(materialCodeColId);
            final PicturePlacement picturePlacement = item.getPicturePlacement();
            picturePlacement.readFrom(cursor);
            picturePlacement.refresh();
            // Stored in matCountItems, which the "mat" branch of applySelectedItem searches and
            // casts to SelectMaterialDialogAdapterItem.
            matCountItems.add(item);
        } while (cursor.moveToNext());
    }

    /**
     * Same row walk as loadMatCountItems. Landano items go into landanoItems for the "nwk"
     * branch of applySelectedItem. The start and end dates stay raw longs here and are formatted
     * when applied.
     */
    public final void loadLandanoItems(Cursor cursor) {
        // The same lazy creation appears in loadData, so either may run first.
        if(landanoQueryHelper == null) {
            landanoQueryHelper = new NeedleworkQueryHelper(getContext());
        }

        int tablePkColId = cursor.getColumnIndex("PK_nwk");
        int displayNameColId = cursor.getColumnIndex("nwk_name");
        int startedAtColId = cursor.getColumnIndex("nwk_starting_at");
        int finishedAtColId = cursor.getColumnIndex("nwk_done_at");
        Context context = getContext();
        do {
            final SelectLandanoDialogAdapterItem item = new SelectLandanoDialogAdapterItem(context, cursor.getLong(tablePkColId));
            item.name = cursor.getString(displayNameColId);
            item.startingAt = CursorUtils.getLong(cursor, startedAtColId);
            item.doneAt = CursorUtils.getLong(cursor, finishedAtColId);
            final PicturePlacement picturePlacement = item.getPicturePlacement();
            picturePlacement.readFrom(cursor);
            picturePlacement.refresh();
            landanoItems.add(item);
        } while (cursor.moveToNext());
    }

    /**
     * Applies a picked row. The switch on the table name stores the id and copies the matching
     * list item's texts into the display fields. A null id or name, or a table name other than
     * "mat", "mct" or "nwk", changes nothing. An id not found in the list, or a null list, leaves
     * the texts as they are, but the id is still stored.
     */
    public final void applySelectedItem(SQLiteDatabase db, Long selectTableId, String selectTableName) {
        if (selectTableName != null && selectTableId != null) {
            switch(selectTableName) {
                case "mat":
                    usageMaterialId = selectTableId;
                    if(matCountItems != null) {
                        for (BaseListAdapterItem baseItem : matCountItems) {
                            // compareValues would also match null ids, but selectTableId is not
                            // null here, so only the picked item matches.
                            if (ComparisonsKt.compareValues(baseItem.id, selectTableId) == 0) {
                                SelectMaterialDialogAdapterItem item = (SelectMaterialDialogAdapterItem) baseItem;
                                String new_displayName = item.name;
                                if(ComparisonsKt.compareValues(materialDisplayName, new_displayName)!=0) {
                                    materialDisplayName = new_displayName;
                                    notifyPropertyChanged(47);
                                }
                                String new_colorName = item.colorName;
                                if(ComparisonsKt.compareValues(colorName, new_colorName)!=0) {
                                    colorName = new_colorName;
                                    notifyPropertyChanged(24);
                                }
                                String new_manufacturerName = item.manufacturerName;
                                if(ComparisonsKt.compareValues(manufacturerName, new_manufacturerName)!=0) {
                                    manufacturerName = new_manufacturerName;
                                    notifyPropertyChanged(43);
                                }
                                String new_managerName = item.managerName;
                                if(ComparisonsKt.compareValues(managerName, new_managerName)!=0) {
                                    managerName = new_managerName;
                                    notifyPropertyChanged(92);
                                }
                                String new_materialCode = item.code;
                                if(ComparisonsKt.compareValues(materialCode, new_materialCode)!=0) {
                                    materialCode = new_materialCode;
                                    notifyPropertyChanged(88);
                                }
                                // Ends the search at the first item with this id; the outer break
                                // then leaves the switch.
                                break;
                            }
                        }
                    }
                    break;

                case "mct": {
                    matCountId = selectTableId;
                    if(materialItems != null) {
                        for (BaseListAdapterItem baseItem : materialItems) {
                            if(ComparisonsKt.compareValues(baseItem.id, selectTableId)==0) {
                                SelectMatCountDialogAdapterItem item = (SelectMatCountDialogAdapterItem) baseItem;
                                String new_intakeDate = item.intakeDate;
                                if(ComparisonsKt.compareValues(intakeDate, new_intakeDate)!=0) {
                                    intakeDate = new_intakeDate;
                                    notifyPropertyChanged(38);
                                }
                                Integer new_matCount = item.count;
                                if(ComparisonsKt.compareValues(matCount, new_matCount)!=0) {
                                    matCount = new_matCount;
                                    notifyPropertyChanged(36);
                                }
                                String new_colorNumber = item.colorNumber;
                                if(ComparisonsKt.compareValues(colorNumber, new_colorNumber)!=0) {
                                    colorNumber = new_colorNumber;
                                    notifyPropertyChanged(35);
                                }
                                String new_lotNumber = item.lotNumber;
                                if(ComparisonsKt.compareValues(lotNumber, new_lotNumber)!=0) {
                                    lotNumber = new_lotNumber;
                                    notifyPropertyChanged(37);
                                }
                                break;
                            }
                        }
                    }
                    // After the mat-count texts are set, the material of that mat count is looked
                    // up by selecting FK_mct_mat from the row whose PK_mct is the picked id. The
                    // LinkQueryHelper from getLinkQuery builds the query as a SqlTable.
                    SqlTable c = getLinkQuery();
                    SqlTable.QueryParams q = new SqlTable.QueryParams("FK_mct_mat");
                    SqlTable.WhereClause w = new SqlTable.WhereClause();
                    w.addEquals(selectTableId, "PK_mct");
                    final String matUidStr = c.query(q, w, null, null);
                    Long matUid = null;
                    try (Cursor cMat = db.rawQuery(matUidStr, null)) {
                        // Only the first row is read. If there is none, matUid stays null and the
                        // material fields keep their values.
                        if (cMat.moveToFirst()) {
                            matUid = CursorUtils.getLong(cMat, cMat.getColumnIndex("FK_mct_mat"));
                        }
                    }

                    if(matUid!=null) {
                        // Recursing with "mat" also updates usageMaterialId and the material
                        // texts, so picking a mat count picks its material too. The "mat" branch
                        // does not recurse, so the depth is one.
                        applySelectedItem(db, matUid, "mat");
                    }
                    break;
                }
                case "nwk":
                    // The id is stored even when landanoItems is null or holds no matching item.
                    landanoId = selectTableId;
                    if(landanoItems != null) {
                        for (BaseListAdapterItem baseItem : landanoItems) {
                            if(ComparisonsKt.compareValues(baseItem.id, selectTableId)==0) {
                                SelectLandanoDialogAdapterItem item = (SelectLandanoDialogAdapterItem) baseItem;
                                String new_landanoName = item.name;
                                if(ComparisonsKt.compareValues(landanoName, new_landanoName)!=0) {
                                    landanoName = new_landanoName;
                                    notifyPropertyChanged(52);
                                }
                                Context context = getContext();
                                // Landano items keep raw long dates, which are formatted here in
                                // the same way loadUsage formats nwk_starting_at and nwk_done_at.
                                String new_startingAt = FormatUtils.formatDate(context, item.startingAt);
                                if(ComparisonsKt.compareValues(startingAt, new_startingAt)!=0) {
                                    startingAt = new_startingAt;
                                    notifyPropertyChanged(53);
                                }
                                String new_doneAt = FormatUtils.formatDate(context, item.doneAt);
                                if(ComparisonsKt.compareValues(doneAt, new_doneAt)!=0) {
                                    doneAt = new_doneAt;
                                    notifyPropertyChanged(51);
                                }
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    // repository methods


    @Override
    public final void loadData(BaseActivity a, Notifier n, SQLiteDatabase db) {
        // A set currentId means an existing usage; otherwise parentCurrentId may name the material
        // to start from. Both are read before loadUsage, which overwrites parentCurrentId, so the
        // mat-count filter below uses the value from before the load.
        Long save_usageId = currentId;
        Long save_materialId = parentCurrentId;
        String cntQry;

        if(save_usageId != null) {
            if(usageQueryHelper == null){
                usageQueryHelper = new UsageQueryHelper(getContext());
            }
            cntQry = usageQueryHelper.queryById(save_usageId);
            try(Cursor cUsage = db.rawQuery(cntQry, null)) {
                // A missing row leaves all fields as they were.
                if(cUsage.moveToFirst()) {
                    loadUsage(cUsage);
                }
            }
        }
        else if(save_materialId !=null) {
            cntQry = getMaterialQuery().queryById(save_materialId);
            try(Cursor cMaterial = db.rawQuery(cntQry, null)) {
                if(cMaterial.moveToFirst()) {
                    // Without a usage, only the parent name is set, from the material's mat_name.
                    setParentName(CursorUtils.getString(cMaterial, cMaterial.getColumnIndex("mat_name")));
                }
            }
        }

        // The material items are loaded into matCountItems; see the field comment.
        matCountItems = new MatCountItemList();
        cntQry = getMaterialQuery().queryAll();
        try(Cursor cMaterialItems = db.rawQuery(cntQry, null)) {
            if(cMaterialItems.moveToFirst()) {
                loadMaterialItems(cMaterialItems);
            }
        }

        // The mat-count list is rebuilt from scratch on each run, and the where clause below
        // decides which material's mat counts it holds.
        materialItems = new MaterialItemList();
        SqlTable.WhereClause w = new SqlTable.WhereClause();

        // restrict the mat counts to the material of the usage or of the current selection
        if(save_materialId == null) {
            // For a new usage without a parent material, the preselection decides. "mat" filters
            // by materialId directly, and "mct" first looks up the material of that mat count. Any
            // other value adds no condition.
            final String selectedTable = materialName;
            if (ComparisonsKt.compareValues(selectedTable, "mat") == 0) {
                w.addEquals(materialId, "FK_mct_mat");
            } else if (ComparisonsKt.compareValues(selectedTable, "mct") == 0) {
                SqlTable c = getLinkQuery();
                SqlTable.QueryParams q = new SqlTable.QueryParams("FK_mct_mat");
                SqlTable.WhereClause w1 = new SqlTable.WhereClause();
                w1.addEquals(materialId, "PK_mct");
                final String matUidStr = c.query(q, w1, null, null);
                try (Cursor cMat = db.rawQuery(matUidStr, null)) {
                    if (cMat.moveToFirst()) {
                        w.addEquals(CursorUtils.getLong(cMat, cMat.getColumnIndex("FK_mct_mat")), "FK_mct_mat");
                    }
                }
            }
        }
        else {
            // With a parent material, the mat counts are filtered by that material's id.
            w.addEquals(save_materialId, "FK_mct_mat");
        }

        String suffix = SqlTable.suffix(false);
        // The filter hands the intake date, change time and primary key columns to queryWhere,
        // each combined with the same suffix.
        SqlTable.Filter f = new SqlTable.Filter(
                Conditions.combine("mct_intake_date", suffix),
                Conditions.combine("mct_changed_at", suffix),
                Conditions.combine("PK_mct", suffix));

        cntQry = getLinkQuery().queryWhere(w, f);
        try(Cursor cMatCount = db.rawQuery(cntQry, null)) {
            if(cMatCount.moveToFirst()) {
                loadMatCountItems(cMatCount);
            }
        }

        landanoItems = new LandanoItemList();
        if(landanoQueryHelper == null) {
            landanoQueryHelper = new NeedleworkQueryHelper(getContext());
        }
        cntQry = landanoQueryHelper.queryAll();
        try(Cursor cLandanoItems = db.rawQuery(cntQry, null)) {
            if(cLandanoItems.moveToFirst()) {
                loadLandanoItems(cLandanoItems);
            }
        }

        // Only a new usage applies the preselection; an existing one keeps the values loadUsage
        // read. The lists must be built first, because applySelectedItem copies its texts from
        // them.
        if(save_usageId==null) {
            final String selectedTable = materialName;
            final Long selectedItemId = materialId;
            applySelectedItem(db, selectedItemId, selectedTable);
        }
    }


    /**
     * Writes the current fields as one usage row through UsageQueryHelper.save, passing currentId
     * as the row id. The returned id is stored in currentId, so the next save passes it again. A
     * usage without a uuid gets a newly generated one, which is kept in usageUuid. The Notifier
     * then shows the saved message; markSaved is not called here.
     */
    @Override
    public final void saveData(BaseActivity a, Notifier n, SQLiteDatabase db) {
        if(usageQueryHelper == null) {
            usageQueryHelper = new UsageQueryHelper(getContext());
        }
        final UsageQueryHelper dh = usageQueryHelper;
        final Long upId = currentId;
        final String uuidStr;
        if(usageUuid == null) {
            // The DataTable is built only to generate the uuid against db.
            final DataTable uuidFactory = new DataTable(dh.context, 14);
            uuidStr = uuidFactory.generateUniqueUuid(db);
        }
        else {
            uuidStr = usageUuid;
        }

        final Long upmatUid = usageMaterialId;
        final Long upmctUid = matCountId;
        final Long reservation_uid = null;
        final Long upnwkUid = landanoId;
        final String note = html;
        final Long reservation_date = reservationDate;
        final Integer reservation_count = reservationCount;
        final Long use_date = useDate;
        final Integer use_count = useCount;

        // dh.fillParams prepares q, and its values map v is then handed to each SqlTable.entry
        // call together with a column name and value.
        final SqlTable.QueryParams q = new SqlTable.QueryParams();
        dh.fillParams(q);
        final ValueMap v = q.values;
        final Long upid = dh.save(
                db,
                upId,
                q,
                SqlTable.entry(v, "FK_usg_mat", upmatUid),
                SqlTable.entry(v, "FK_usg_mct", upmctUid),
                SqlTable.entry(v, "FK_usg_res", reservation_uid),
                SqlTable.entry(v, "FK_usg_nwk", upnwkUid),
                SqlTable.entry(v, "usg_uuid", uuidStr),
                SqlTable.entry(v, "usg_description", note),
                SqlTable.entry(v, "usg_reservation_date", reservation_date),
                SqlTable.entry(v, "usg_reservation_count", reservation_count),
                SqlTable.entry(v, "usg_use_date", use_date),
                SqlTable.entry(v, "usg_use_count", use_count));
        currentId = upid;
        // Keeping the uuid makes a second save reuse it instead of generating another.
        usageUuid = uuidStr;
        n.showToast(0,
                a.getString(R.string.info_data_saved, a.getString(R.string.lbl_usage)));
    }

    /**
     * Appends fifteen strings after the base class's entries. readStrings reads them back in
     * exactly this order, so a field added here must be added at the same place there.
     */
    @Override
    public final void writeStrings(ValueMap model) {
        super.writeStrings(model);
        model.add(materialName);
        model.add(savedMode);
        model.add(usageUuid);
        model.add(savedUsageUuid);
        model.add(materialDisplayName);
        model.add(managerName);
        model.add(colorName);
        model.add(manufacturerName);
        model.add(materialCode);
        model.add(intakeDate);
        model.add(colorNumber);
        model.add(lotNumber);
        model.add(landanoName);
        model.add(startingAt);
        model.add(doneAt);
    }

    /**
     * Reads the five counts in the order writeInts wrote them, skipping the leading 0. After
     * reading indexes 1 to 5, it returns 6, the number of entries consumed.
     */
    @Override
    public final int readInts(int[] model) {
        // index 0 holds the leading 0 written by writeInts
        int modelIndex = 0;

        reservationCount = StringUtils.intOrNull(model[++modelIndex]);
        savedReservationCount = StringUtils.intOrNull(model[++modelIndex]);
        useCount = StringUtils.intOrNull(model[++modelIndex]);
        savedUseCount = StringUtils.intOrNull(model[++modelIndex]);
        matCount = StringUtils.intOrNull(model[++modelIndex]);

        return ++modelIndex;
    }

    /**
     * The five counts follow a leading 0. readInts relies on this layout, so any change must be
     * made in both methods.
     */
    @Override
    public final void writeInts(IntList model) {
        model.add(0);
        model.add(StringUtils.intOrMinusOne(reservationCount));
        model.add(StringUtils.intOrMinusOne(savedReservationCount));
        model.add(StringUtils.intOrMinusOne(useCount));
        model.add(StringUtils.intOrMinusOne(savedUseCount));
        model.add(StringUtils.intOrMinusOne(matCount));
    }

    /**
     * Fifteen reads fill indexes 7 to 21 and the method returns 22. The start index is fixed
     * rather than taken from super.readStrings, so it has to match the number of strings the base
     * class writes.
     */
    @Override
    public final int readStrings(String[] model) {
        // the entries up to index 6 belong to the base class
        int modelIndex = 6;

        super.readStrings(model);
        materialName = model[++modelIndex];
        savedMode = model[++modelIndex];
        usageUuid = model[++modelIndex];
        savedUsageUuid = model[++modelIndex];
        materialDisplayName = model[++modelIndex];
        managerName = model[++modelIndex];
        colorName = model[++modelIndex];
        manufacturerName = model[++modelIndex];
        materialCode = model[++modelIndex];
        intakeDate = model[++modelIndex];
        colorNumber = model[++modelIndex];
        lotNumber = model[++modelIndex];
        landanoName = model[++modelIndex];
        startingAt = model[++modelIndex];
        doneAt = model[++modelIndex];

        return ++modelIndex;
    }

    /**
     * Twelve reads fill indexes 4 to 15 and the method returns 16, in the order writeLongs appends
     * them. As in readStrings, the start index is fixed.
     */
    @Override
    public final int readLongs(long[] model) {
        // the entries up to index 3 belong to the base class
        int modelIndex = 3;

        super.readLongs(model);
        materialId = StringUtils.longOrNull(model[++modelIndex]);
        savedMaterialId = StringUtils.longOrNull(model[++modelIndex]);
        reservationDate = StringUtils.longOrNull(model[++modelIndex]);
        savedReservationDate = StringUtils.longOrNull(model[++modelIndex]);
        useDate = StringUtils.longOrNull(model[++modelIndex]);
        savedUseDate = StringUtils.longOrNull(model[++modelIndex]);
        usageMaterialId = StringUtils.longOrNull(model[++modelIndex]);
        savedUsageMaterialId = StringUtils.longOrNull(model[++modelIndex]);
        matCountId = StringUtils.longOrNull(model[++modelIndex]);
        savedMatCountId = StringUtils.longOrNull(model[++modelIndex]);
        landanoId = StringUtils.longOrNull(model[++modelIndex]);
        savedLandanoId = StringUtils.longOrNull(model[++modelIndex]);

        return ++modelIndex;
    }

    /**
     * Appends twelve ids and dates after the base class's longs, each live value followed by its
     * saved copy.
     */
    @Override
    public final void writeLongs(LongList model) {
        super.writeLongs(model);
        Binder.append(materialId, model);
        Binder.append(savedMaterialId, model);
        Binder.append(reservationDate, model);
        Binder.append(savedReservationDate, model);
        Binder.append(useDate, model);
        Binder.append(savedUseDate, model);
        Binder.append(usageMaterialId, model);
        Binder.append(savedUsageMaterialId, model);
        Binder.append(matCountId, model);
        Binder.append(savedMatCountId, model);
        Binder.append(landanoId, model);
        Binder.append(savedLandanoId, model);
    }

    /**
     * Android's Parcelable.Creator, which rebuilds the model through the Parcel constructor.
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MaterialUsageViewModel> CREATOR = new Parcelable.Creator<MaterialUsageViewModel>() {
        @Override
        public MaterialUsageViewModel createFromParcel(Parcel in) {
            return new MaterialUsageViewModel(in);
        }

        @Override
        public MaterialUsageViewModel[] newArray(int size) {
            return new MaterialUsageViewModel[size];
        }
    };

    /**
     * Creates the helper with the current context on the first call and returns the same instance
     * afterwards.
     */
    public final LinkQueryHelper getLinkQuery(){
        if(linkQuery == null) {
            linkQuery = new LinkQueryHelper(getContext());
        }
        return linkQuery;
    }

    /**
     * Created lazily like getLinkQuery. loadData uses it both for the single-material lookup and
     * for the full material list.
     */
    public final MaterialQueryHelper getMaterialQuery(){
        if(materialQueryHelper == null) {
            materialQueryHelper = new MaterialQueryHelper(getContext());
        }
        return materialQueryHelper;
    }

}
