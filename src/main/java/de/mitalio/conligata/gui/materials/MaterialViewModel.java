/*
 * Backs a material editing screen: it loads one material row and its lookup lists from SQLite,
 * tracks current versus last-saved values to report unsaved edits, and writes the material with
 * its code, group, type, colour and picture placement back. loadFromDatabase and saveToDatabase
 * both end in loadLookups, which refills the group, colour, manufacturer and unit choice lists and
 * renders the barcode image. saveToDatabase leaves its outcome in lastSaveResult, and
 * rebindActivity later copies that code, code id and token into the fields. Instance state
 * round-trips through parallel int, float and string lists whose write and read orders must match
 * exactly.
 */
package de.mitalio.conligata.gui.materials;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import kotlin.comparisons.ComparisonsKt;

import lists.FloatList;
import lists.IntList;

import app.alias.ColumnAliasHelper;

import strings.ValueMap;

import cursors.CursorUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.tools.barcodes.BarcodeGenerator;

import display.ScreenInfo;

import ean.Ean13;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import notifications.Notifier;

import pictures.PicturePlacement;

import sql.SqlTable;
import sql.SqlTable.WriteMode;

import tables.ColorNamesTable;
import tables.ConfigTable;
import tables.ManufacturersTable;
import tables.MaterialCodesTable;
import tables.MaterialGroupsTable;
import tables.MaterialTypesTable;
import tables.MaterialsTable;
import app.catalog.tables.DataTable;

import texts.TextChecks;

public final class MaterialViewModel extends BaseMaterialViewModel {
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, which passes the parcel to
     * the base class.
     */
    public static final Parcelable.Creator<MaterialViewModel> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new MaterialViewModel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new MaterialViewModel[size];
        }
    };
    /**
     * Each saved* field holds the value as of the last commitState or restore, and hasChanges
     * compares it with its live counterpart.
     */
    public String savedUuid2 = null;
    public String materialUuid = null;
    public String savedGroupName = null;
    public String groupName = null;
    public String[] groupNames = null;
    /**
     * The *NameCount fields are filled only by restoreIntState and tell restoreStringState how
     * many list entries follow each value/saved pair.
     */
    public int groupNameCount = 0;
    public String savedManufacturerName = null;
    public String manufacturerName = null;
    public String savedColorName = null;
    public String colorName = null;
    public Integer savedMtcCount;
    /**
     * Both the current and saved count start at 1, the same floor that setMtcCount enforces, so a
     * fresh model does not report a count change.
     */
    public Integer mtcCount = savedMtcCount = Integer.valueOf(1);
    public Float savedLength = null;
    public Float length = null;
    public String savedLengthUnit = null;
    public String lengthUnit = null;
    public Float savedWeight = null;
    public Float weight = null;
    public String savedWeightUnit = null;
    public String weightUnit = null;
    public String[] manufacturerNames = null;
    public int manufacturerNameCount = 0;

    public ManufacturersTable manufacturersTable;
    public MaterialsTable materialsTable;
    public MaterialGroupsTable groupsTable;
    public ColorNamesTable colorsTable;
    /**
     * Set at the end of saveToDatabase and read by rebindActivity to pull the saved code, code id
     * and token into the live fields.
     */
    public MaterialsTable.SaveResult lastSaveResult;
    /**
     * Cached image path for the current code, computed lazily by getBarcodePath and set to null
     * wherever the code changes so it is recomputed.
     */
    public String barcodePath;
    public String[] colorNames = null;
    public int colorNameCount = 0;
    public String[] lengthUnitNames = null;
    public int lengthUnitNameCount = 0;
    public String[] weightUnitNames = null;
    public int weightUnitNameCount = 0;

    @Override
    public final void loadCutFromCursor(Cursor cursor) {
        super.loadCutFromCursor(cursor);
        setText(CursorUtils.getString(cursor, cursor.getColumnIndex("mat_name")));
        this.materialUuid = CursorUtils.getString(cursor, cursor.getColumnIndex("mat_uuid"));
        String group = CursorUtils.getString(cursor, cursor.getColumnIndex("mgr_name"));
        if (ComparisonsKt.compareValues(this.groupName, group) != 0) {
            this.groupName = group;
            notifyFieldChanged(92);
        }
        String color = CursorUtils.getString(cursor, cursor.getColumnIndex("mcl_color_name"));
        if (ComparisonsKt.compareValues(this.colorName, color) != 0) {
            this.colorName = color;
            notifyFieldChanged(25);
        }
        int length = cursor.getColumnIndex("mat_length");
        // A NULL length column leaves the previous length in place rather than clearing it; weight
        // and the count below follow the same rule.
        if (!cursor.isNull(length)) {
            Float lengthF = Float.valueOf(cursor.getFloat(length));
            if (ComparisonsKt.compareValues(this.length, lengthF) != 0) {
                this.length = lengthF;
                notifyFieldChanged(40);
            }
        }
        String lengthUnit = CursorUtils.getString(cursor, cursor.getColumnIndex("mat_length_unit"));
        if (ComparisonsKt.compareValues(this.lengthUnit, lengthUnit) != 0) {
            this.lengthUnit = lengthUnit;
            notifyFieldChanged(41);
        }
        int weightIndex = cursor.getColumnIndex("mat_weight");
        if (!cursor.isNull(weightIndex)) {
            Float weight = Float.valueOf(cursor.getFloat(weightIndex));
            if (ComparisonsKt.compareValues(this.weight, weight) != 0) {
                this.weight = weight;
                notifyFieldChanged(100);
            }
        }
        String weightUnit = CursorUtils.getString(cursor, cursor.getColumnIndex("mat_weight_unit"));
        if (ComparisonsKt.compareValues(this.weightUnit, weightUnit) != 0) {
            this.weightUnit = weightUnit;
            notifyFieldChanged(101);
        }
        setHtml(CursorUtils.getString(cursor, cursor.getColumnIndex("mat_description")));
        // Goes through the setter so the manufacturer gets the same compare-then-notify handling
        // as the fields above.
        setManufacturerName(CursorUtils.getString(cursor, cursor.getColumnIndex("man_name")));
        int MtcCount = cursor.getColumnIndex("mtc_count");
        if (!cursor.isNull(MtcCount)) {
            setMtcCount(cursor.getInt(MtcCount));
        }
    }

    /**
     * Builds the path only when none is cached: the file name comes from BarcodeGenerator for the
     * current code and its detected type, placed in the directory given by cacheDir. An empty file
     * name stores "", which still counts as empty, so the next call tries again.
     */
    public final String getBarcodePath() {
        if (TextUtils.isEmpty(this.barcodePath)) {
            String barcodeContent = this.code;
            String barcodePathName = BarcodeGenerator.fileName(barcodeContent, BarcodeGenerator.detectType(barcodeContent), true);
            this.barcodePath = !TextUtils.isEmpty(barcodePathName) ? new File(cacheDir.a(), barcodePathName).getAbsolutePath() : "";
        }
        return this.barcodePath;
    }

    /**
     * Refills every choice list for the editor and renders the barcode image; called after both
     * load and save, so newly stored groups, colours or units appear in the lists.
     */
    public final void loadLookups(SQLiteDatabase database, MaterialsTable materialsTable, MaterialGroupsTable groupsTable, ColorNamesTable colorsTable, ManufacturersTable manufacturersTable) {
        // The unit lists receive the current unit, or the resource default when it is blank, as an
        // extra argument.
        this.lengthUnitNames = materialsTable.getUnits(database, "mat_length_unit", R.array.length_units, this.getLengthUnitOrDefault());

        String selection = this.groupName;
        // getClass() throws NullPointerException when the table argument is null, so a missing
        // table fails here before any query runs.
        groupsTable.getClass();
        String groupLineBreak = SqlTable.LINE_BREAK;
        String membersBase = "   SELECT DISTINCT mgr_name" + groupLineBreak + "     FROM mat_groups" + groupLineBreak;
        // The current value is added to the list even if it is not stored yet
        String membersSelect = !TextUtils.isEmpty(selection)
                ? membersBase + "UNION" + groupLineBreak + "   SELECT " + SqlTable.literalAs(selection, "mgr_name") + groupLineBreak
                : membersBase;
        String query = new StringBuilder(membersSelect)
                .append(new SqlTable.OrderBy(new StringBuilder("mgr_name").append(SqlTable.collation()).toString()).build(true)).toString();
        ValueMap values = new ValueMap();
        Cursor cursor = database.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                int groupName = cursor.getColumnIndex("mgr_name");
                do {
                    String name = cursor.getString(groupName);
                    // Null or empty names coming from the table or the UNIONed literal are dropped
                    // from the list.
                    if (!TextUtils.isEmpty(name)) {
                        values.add(name);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable throwable) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
            }
            throw throwable;
        }
        // Normal path close; the catch block only handles the exceptional path, so both are
        // needed.
        cursor.close();
        this.groupNames = values.toStringArray();
        this.weightUnitNames = materialsTable.getUnits(database, "mat_weight_unit", R.array.weight_units, this.getWeightUnitOrDefault());

        String colorNameSelection = this.colorName;
        colorsTable.getClass();
        String colorLineBreak = SqlTable.LINE_BREAK;
        String colorMembersBase = "   SELECT DISTINCT mcl_color_name" + colorLineBreak + "     FROM mat_color_names" + colorLineBreak;
        // Same pattern as the group list: stored colour names plus the current colour,
        // deduplicated by UNION and sorted.
        String colorMembersSelect = !TextUtils.isEmpty(colorNameSelection)
                ? colorMembersBase + "UNION" + colorLineBreak + "   SELECT " + SqlTable.literalAs(colorNameSelection, "mcl_color_name") + colorLineBreak
                : colorMembersBase;

        String colorNameQuery = new StringBuilder(colorMembersSelect)
                .append(new SqlTable.OrderBy(new StringBuilder("mcl_color_name").append(SqlTable.collation()).toString()).build(true)).toString();
        ValueMap colorValues = new ValueMap();
        Cursor colorCursor = database.rawQuery(colorNameQuery, null);
        try {
            if (colorCursor.moveToFirst()) {
                int colorIndex = colorCursor.getColumnIndex("mcl_color_name");
                do {
                    String colorName = colorCursor.getString(colorIndex);
                    if (!TextUtils.isEmpty(colorName)) {
                        colorValues.add(colorName);
                    }
                } while (colorCursor.moveToNext());
            }
        } catch (Throwable throwable) {
            if (colorCursor != null) {
                try {
                    colorCursor.close();
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
            }
            throw throwable;
        }
        colorCursor.close();
        colorNames = colorValues.toStringArray();

        String manufacturerNameSelection = this.manufacturerName;
        manufacturersTable.getClass();
        // The current manufacturer name is passed along with the query; the array is taken as
        // returned.
        String[] manufacturerArray = ManufacturersTable.getNames(database, manufacturerNameSelection);
        this.manufacturerNames = manufacturerArray;

        String barcodeContent = this.code;
        Context context = this.getContext();
        // The barcode width is the refreshed screen width and the height a third of it, e.g. a
        // 1080 pixel width gives a 1080 by 360 image.
        ScreenInfo.update(context);
        int size = ScreenInfo.width;
        BarcodeGenerator.generate(barcodeContent, size, size / 3, context.getCacheDir(), true);
    }

    /**
     * Clears the product code, its id, the cached barcode path and the manufacturer; the view
     * argument is not used.
     */
    public final void resetFields(View view) {
        this.setCode(null);
        this.codeId = null;
        this.barcodePath = null;
        this.setManufacturerName(null);
    }

    @Override
    public final void rebindActivity(BaseActivity activity, Notifier notifier) {
        MaterialsTable.SaveResult saveResult = this.lastSaveResult;
        if (saveResult != null) {
            this.codeId = saveResult.codeId;
            this.setCode(saveResult.code);
            this.token = this.lastSaveResult.token;
            this.barcodePath = null;
        }
        super.rebindActivity(activity, notifier);
        notifier.showToast(0, activity.getString(R.string.info_data_saved, this.text));
    }

    public MaterialViewModel(Application application) {
        super(application);
    }

    public MaterialViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final int restoreIntState(int[] states) {
        int idx = super.restoreIntState(states);

        int currentStatePosition = idx + 1;
        this.mtcCount = Integer.valueOf(states[idx]);
        // A stored 0 stands for a null count, matching collectIntState, which writes 0 for null.
        if (this.mtcCount == 0) {
            this.mtcCount = null;
        }

        idx = currentStatePosition + 1;
        this.savedMtcCount = Integer.valueOf(states[currentStatePosition]);
        if (this.savedMtcCount == 0) {
            this.savedMtcCount = null;
        }

        idx++;
        this.groupNameCount = states[idx - 1];
        // Allocates each list at its stored size, so restoreStringState can fill it; negative
        // sizes give an empty array.
        this.groupNames = new String[Math.max(this.groupNameCount, 0)];

        currentStatePosition = idx + 1;
        this.manufacturerNameCount = states[idx];
        this.manufacturerNames = new String[Math.max(this.manufacturerNameCount, 0)];

        idx = currentStatePosition + 1;
        this.colorNameCount = states[currentStatePosition];
        this.colorNames = new String[Math.max(this.colorNameCount, 0)];

        currentStatePosition = idx + 1;
        this.lengthUnitNameCount = states[idx];
        this.lengthUnitNames = new String[Math.max(this.lengthUnitNameCount, 0)];

        idx = currentStatePosition + 1;
        this.weightUnitNameCount = states[currentStatePosition];
        this.weightUnitNames = new String[Math.max(this.weightUnitNameCount, 0)];

        return idx;
    }

    @Override
    public final int restoreStringState(String[] states) {
        int idx = super.restoreStringState(states);

        int stringPosition = idx + 1;
        this.materialUuid = states[idx];

        idx = stringPosition + 1;
        this.savedUuid2 = states[stringPosition];

        stringPosition = idx + 1;
        this.groupName = states[idx];

        idx = stringPosition + 1;
        this.savedGroupName = states[stringPosition];

        // With groupNameCount 3 and idx at 10, entries 10, 11 and 12 become the three group names
        // and idx ends at 13.
        for (int i = 0; i < this.groupNameCount; i++) {
            this.groupNames[i] = states[idx];
            idx++;
        }

        stringPosition = idx + 1;
        this.manufacturerName = states[idx];

        idx = stringPosition + 1;
        this.savedManufacturerName = states[stringPosition];

        for (stringPosition = 0; stringPosition < this.manufacturerNameCount; stringPosition++) {
            this.manufacturerNames[stringPosition] = states[idx];
            idx++;
        }

        stringPosition = idx + 1;
        this.colorName = states[idx];

        idx = stringPosition + 1;
        this.savedColorName = states[stringPosition];

        for (stringPosition = 0; stringPosition < this.colorNameCount; stringPosition++) {
            this.colorNames[stringPosition] = states[idx];
            idx++;
        }

        stringPosition = idx + 1;
        this.lengthUnit = states[idx];

        idx = stringPosition + 1;
        this.savedLengthUnit = states[stringPosition];

        for (stringPosition = 0; stringPosition < this.lengthUnitNameCount; stringPosition++) {
            this.lengthUnitNames[stringPosition] = states[idx];
            idx++;
        }

        stringPosition = idx + 1;
        this.weightUnit = states[idx];

        idx = stringPosition + 1;
        this.savedWeightUnit = states[stringPosition];

        for (stringPosition = 0; stringPosition < this.weightUnitNameCount; stringPosition++) {
            this.weightUnitNames[stringPosition] = states[idx];
            idx++;
        }

        return idx;
    }

    @Override
    public final void restoreFloatState(float[] states) {
        this.length = Float.isNaN(states[1]) ? null : Float.valueOf(states[1]);
        this.savedLength = Float.isNaN(states[2]) ? null : Float.valueOf(states[2]);
        this.weight = Float.isNaN(states[3]) ? null : Float.valueOf(states[3]);
        this.savedWeight = Float.isNaN(states[4]) ? null : Float.valueOf(states[4]);
    }

    @Override
    public final void commitState() {
        super.commitState();
        this.savedUuid2 = this.materialUuid;
        this.savedGroupName = this.groupName;
        this.savedManufacturerName = this.manufacturerName;
        this.savedColorName = this.colorName;
        this.savedMtcCount = this.mtcCount;
        this.savedLength = this.length;
        this.savedLengthUnit = this.lengthUnit;
        this.savedWeight = this.weight;
        this.savedWeightUnit = this.weightUnit;
    }

    /**
     * Returns the stored length unit, or the resource default when it is null, empty or blank;
     * this value is also what gets saved and registered.
     */
    public final String getLengthUnitOrDefault() {
        String lengthUnit = this.lengthUnit;
        String unit = TextChecks.isBlank(lengthUnit) ? this.getString(R.string.unt_length_def) : this.lengthUnit;
        return unit;
    }

    public final Long getMaterialId() {
        return this.id;
    }

    public final String getWeightUnitOrDefault() {
        String weightUnit = this.weightUnit;
        String unit = TextChecks.isBlank(weightUnit) ? this.getString(R.string.unt_weight_def) : this.weightUnit;
        return unit;
    }

    /**
     * Assigns and announces the manufacturer only when it really differs, using null-aware
     * compareValues.
     */
    public final void setManufacturerName(String manufacturerName) {
        if (ComparisonsKt.compareValues(this.manufacturerName, manufacturerName) != 0) {
            this.manufacturerName = manufacturerName;
            notifyFieldChanged(43);
        }
    }

    /**
     * Clamps the count to at least 1, with null also becoming 1, so 0 or -3 store 1 and 5 stays 5;
     * the field is notified only when the clamped value differs.
     */
    public final void setMtcCount(Integer count) {
        int value = 1;
        if (count != null) {
            value = Math.max(count, 1);
        }

        if (!(ComparisonsKt.compareValues(this.mtcCount, value) == 0)) {
            this.mtcCount = value;
            this.notifyFieldChanged(56);
        }

    }

    @Override
    public final void collectIntState(IntList sb) {
        super.collectIntState(sb);

        int countsCount = this.mtcCount == null ? 0 : this.mtcCount.intValue();
        sb.add(countsCount);

        countsCount = this.savedMtcCount != null ? this.savedMtcCount.intValue() : 0;
        sb.add(countsCount);

        countsCount = this.groupNames == null ? 0 : this.groupNames.length;
        sb.add(countsCount);

        countsCount = this.manufacturerNames == null ? 0 : this.manufacturerNames.length;
        sb.add(countsCount);

        countsCount = this.colorNames == null ? 0 : this.colorNames.length;
        sb.add(countsCount);

        countsCount = this.lengthUnitNames == null ? 0 : this.lengthUnitNames.length;
        sb.add(countsCount);

        countsCount = this.weightUnitNames == null ? 0 : this.weightUnitNames.length;
        sb.add(countsCount);
    }

    @Override
    public final void collectFloatState(FloatList sb) {
        float defaultVal = 0.0F;

        sb.add(defaultVal);
        sb.add(this.length == null ? Float.NaN : this.length.floatValue());
        sb.add(this.savedLength == null ? Float.NaN : this.savedLength.floatValue());
        sb.add(this.weight == null ? Float.NaN : this.weight.floatValue());
        sb.add(this.savedWeight == null ? Float.NaN : this.savedWeight.floatValue());
    }

    @Override
    public final void collectStringState(ValueMap sb) {
        super.collectStringState(sb);
        sb.add(this.materialUuid);
        sb.add(this.savedUuid2);

        sb.add(this.groupName);
        sb.add(this.savedGroupName);
        if ((this.groupNames != null) && (this.groupNames.length > 0)) {
            sb.addAll(Arrays.asList(this.groupNames));
        }

        sb.add(this.manufacturerName);
        sb.add(this.savedManufacturerName);
        if ((this.manufacturerNames != null) && (this.manufacturerNames.length > 0)) {
            sb.addAll(Arrays.asList(this.manufacturerNames));
        }

        sb.add(this.colorName);
        sb.add(this.savedColorName);
        if ((this.colorNames != null) && (this.colorNames.length > 0)) {
            sb.addAll(Arrays.asList(this.colorNames));
        }

        sb.add(this.lengthUnit);
        sb.add(this.savedLengthUnit);
        if ((this.lengthUnitNames != null) && (this.lengthUnitNames.length > 0)) {
            sb.addAll(Arrays.asList(this.lengthUnitNames));
        }

        sb.add(this.weightUnit);
        sb.add(this.savedWeightUnit);
        if ((this.weightUnitNames != null) && (this.weightUnitNames.length > 0)) {
            sb.addAll(Arrays.asList(this.weightUnitNames));
        }
    }

    @Override
    public final boolean hasChanges() {
        boolean result = super.hasChanges() || (this.materialUuid == null)
                || (ComparisonsKt.compareValues(this.savedUuid2, this.materialUuid) != 0)
                || (ComparisonsKt.compareValues(this.savedGroupName, this.groupName) != 0)
                || (ComparisonsKt.compareValues(this.savedManufacturerName, this.manufacturerName) != 0)
                || (ComparisonsKt.compareValues(this.savedColorName, this.colorName) != 0)
                || (ComparisonsKt.compareValues(this.savedMtcCount, this.mtcCount) != 0)
                || (ComparisonsKt.compareValues(this.savedLength, this.length) != 0)
                || (ComparisonsKt.compareValues(this.savedLengthUnit, this.lengthUnit) != 0)
                || (ComparisonsKt.compareValues(this.savedWeight, this.weight) != 0)
                || (ComparisonsKt.compareValues(this.savedWeightUnit, this.weightUnit) != 0);
        return result;
    }

    @Override
    public final void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase database) {
        if (this.materialsTable == null) {
            this.materialsTable = new MaterialsTable(this.getContext());
        }

        MaterialsTable materialsTable = this.materialsTable;
        Long id = this.id;
        if (id != null) {
            String selectSingleQuery = materialsTable.selectByIdSql(id);
            Cursor singleCursor = database.rawQuery(selectSingleQuery, null);

            try {
                // Only the first row is read; an id with no matching row leaves the fields
                // untouched.
                if (singleCursor.moveToFirst()) {
                    this.loadCutFromCursor(singleCursor);
                }
            } catch (Throwable throwable) {
                if (singleCursor != null) {
                    try {
                        singleCursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                }

                throw throwable;
            }

            singleCursor.close();
        }

        if (this.groupsTable == null) {
            this.groupsTable = new MaterialGroupsTable(this.getContext());
        }

        if (this.colorsTable == null) {
            this.colorsTable = new ColorNamesTable(this.getContext());
        }

        if (this.manufacturersTable == null) {
            this.manufacturersTable = new ManufacturersTable(this.getContext());
        }

        this.loadLookups(database, materialsTable, this.groupsTable, this.colorsTable, this.manufacturersTable);
    }

    @Override
    public final void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase database) {
        super.saveToDatabase(activity, notifier, database);
        if (this.materialsTable == null) {
            this.materialsTable = new MaterialsTable(this.getContext());
        }

        MaterialsTable materialsTable = this.materialsTable;
        // A uuid is generated once per material; setting the saved copy as well keeps the uuid
        // itself from counting as an unsaved change.
        if (this.materialUuid == null) {
            DataTable uuidFactory = new DataTable(this.getContext(), 14);
            String materialUuid = uuidFactory.generateUniqueUuid(database);
            this.materialUuid = materialUuid;
            this.savedUuid2 = materialUuid;
        }

        // Snapshots all field values into locals before any writes, so the row is built from one
        // consistent set of values.
        PicturePlacement placement = this.getCutHelper();
        Long materialId = this.id;
        String materialUuid = this.materialUuid;
        String text = this.text;
        String html = this.html;
        String groupName = this.groupName;
        String colorName = this.colorName;
        Float weight = this.weight;
        String weightUnit = this.getWeightUnitOrDefault();
        Float length = this.length;
        String lengthUnit = this.getLengthUnitOrDefault();
        Integer mtcCount = this.mtcCount;
        Long mcProduct = this.codeId;
        String code = this.code;
        String token = this.token;
        String manufacturerName = this.manufacturerName;
        String placementUuid = this.cutUuid;
        Long placementId = this.cutId;
        Long pictureId = placement.pictureId;
        int cutX = placement.cutX;
        int cutY = placement.cutY;
        int rotX = placement.rotX;
        int rotY = placement.rotY;
        int rotW = placement.rotW;
        int rotH = placement.rotH;
        WriteMode insertMode = WriteMode.INSERT;
        WriteMode selectMode = WriteMode.SELECT;
        MaterialsTable.SaveResult saveResult = new MaterialsTable.SaveResult();
        // Both unit values are registered through materialsTable before the row that uses them is
        // written.
        materialsTable.registerValue(database, "mat_weight_unit", weightUnit);
        materialsTable.registerValue(database, "mat_length_unit", lengthUnit);
        Context tableContext = materialsTable.context;
        // With neither a code id nor a code, the material gets an internal EAN-13 number from the
        // counter row ean_13_intern in the config table.
        if (mcProduct == null && TextUtils.isEmpty(code)) {
            // Internal EAN-13 codes are numbered by a counter kept in the config table
            SqlTable configTable = new ConfigTable(tableContext);
            SqlTable.WhereClause where = new SqlTable.WhereClause();
            where.addEqual("PK_cnf", "ean_13_intern");
            StringBuilder selectBuilder = new StringBuilder("   SELECT cnf_value");
            String lineBreak = SqlTable.LINE_BREAK;
            selectBuilder.append(lineBreak).append("     FROM ").append("_dbs_config").append(lineBreak);
            Long variableConfigCounter = configTable.queryLong(database, selectBuilder.append(where.toSql(true)).toString(), selectMode);
            // When the counter row does not exist yet, it is created with value 0 so the UPDATE
            // below has a row to change.
            if (variableConfigCounter == null) {
                variableConfigCounter = 0L;
                SqlTable.QueryParams configParams = new SqlTable.QueryParams("PK_cnf", "cnf_token", "cnf_value");
                ValueMap configColumns = configParams.columns;
                configTable.upsert(database, null, configParams,
                        SqlTable.columnValue(configColumns, "PK_cnf", "ean_13_intern"),
                        SqlTable.columnValue(configColumns, "cnf_token", "ean_13_intern"),
                        SqlTable.columnValue(configColumns, "cnf_value", variableConfigCounter));
            }

            // The counter is advanced by one and written back before the code is built, so the
            // next save gets the next number.
            Long variableCntInternEan = variableConfigCounter + 1L;
            StringBuilder updateBuilder = new StringBuilder("UPDATE ");
            WriteMode updateMode = WriteMode.UPDATE;
            configTable.queryLong(database,
                    updateBuilder.append("_dbs_config").append(lineBreak).append("   SET ")
                    .append(String.format("%s = %s", "cnf_value", variableCntInternEan)).append(lineBreak)
                    .append(where.toSql(true)).toString(), updateMode);
            // Adds the counter to 200000000000 to form 12 digits, e.g. counter 41 becomes 42 and
            // then "200000000042", and appends the digit from Ean13.checkDigit to make 13.
            String variableCodeBase = String.valueOf(variableCntInternEan.longValue() + 200000000000L);
            saveResult.code = new StringBuilder(variableCodeBase).append(Ean13.checkDigit(variableCodeBase)).toString();
            token = "EAN_13";
        } else {
            // An existing code is kept as entered, together with the existing token.
            saveResult.code = code;
        }
        saveResult.token = token;

        MaterialCodesTable materialCodesTable = new MaterialCodesTable(tableContext);
        // A code is stored only when it is non-empty; without a token its type is detected from
        // the code text. An empty code leaves the earlier code id in place.
        if (!TextUtils.isEmpty(saveResult.code)) {
            if (TextUtils.isEmpty(saveResult.token)) {
                String barcode = saveResult.code;
                mcProduct = materialCodesTable.saveCode(database, mtcCount, barcode, MaterialCodesTable.detectCodeType(barcode), manufacturerName);
            } else {
                mcProduct = materialCodesTable.saveCode(database, mtcCount, saveResult.code, saveResult.token, manufacturerName);
            }
        }
        saveResult.codeId = mcProduct;

        SqlTable.QueryParams params = new SqlTable.QueryParams();
        materialsTable.addColumns(params);
        ValueMap columns = params.columns;
        // Thirteen column values in this fixed order; FK_mat_rgb is always written as null.
        SqlTable.ColumnValue[] values = new SqlTable.ColumnValue[13];
        values[0] = SqlTable.columnValue(columns, "mat_uuid", materialUuid);
        values[1] = SqlTable.columnValue(columns, "FK_mat_rgb", null);

        Long groupId;
        // An empty group name stores no group link; otherwise the group is registered, looked up
        // case-insensitively and inserted when missing.
        if (TextUtils.isEmpty(groupName)) {
            groupId = null;
        } else {
            MaterialGroupsTable groups = new MaterialGroupsTable(tableContext);
            groups.registerValue(database, "mgr_name", groupName);
            StringBuilder groupBuilder = new StringBuilder("   SELECT ").append("PK_mgr");
            String groupLineBreak = SqlTable.LINE_BREAK;
            StringBuilder groupSelect = groupBuilder.append(groupLineBreak).append("     FROM ").append("mat_groups").append(groupLineBreak);
            SqlTable.Clause groupWhere = new SqlTable.WhereClause();
            // Comparing the lowered column with the name lowercased under Locale.ROOT matches
            // "Wool" against a stored "wool"; LIMIT 1 takes one id if several match.
            groupWhere.addEqual(SqlTable.lowerColumn("mgr_name"), groupName != null ? groupName.toLowerCase(Locale.ROOT) : null);
            groupId = groups.queryLong(database, groupSelect.append(groupWhere.toString()).append("    LIMIT 1").toString(), selectMode);
            if (groupId == null) {
                SqlTable.QueryParams groupParams = new SqlTable.QueryParams();
                groups.addColumns(groupParams);
                groupId = groups.executeInsert(database, groups.buildInsertSql(groupParams), insertMode,
                        SqlTable.columnValue(groupParams.columns, "mgr_name", groupName));
            }
        }
        values[2] = SqlTable.columnValue(columns, "FK_mat_mgr", groupId);

        MaterialTypesTable typesTable = new MaterialTypesTable(tableContext);
        StringBuilder typeBuilder = new StringBuilder("   SELECT ").append("PK_mtt");
        String lineBreak = SqlTable.LINE_BREAK;
        StringBuilder typeSelect = typeBuilder.append(lineBreak).append("     FROM ").append("mat_types").append(lineBreak);
        SqlTable.Clause typeWhere = new SqlTable.WhereClause();
        // Every material is linked to the type with token "empty", which is created with a null
        // unit the first time it is missing.
        typeWhere.addEqual("mtt_token", "empty");
        Long typeId = typesTable.queryLong(database, typeSelect.append(typeWhere.toString()).toString(), selectMode);
        if (typeId == null) {
            SqlTable.QueryParams typeParams = new SqlTable.QueryParams();
            typesTable.addColumns(typeParams);
            String insertSql = typesTable.buildInsertSql(typeParams);
            ValueMap typeColumns = typeParams.columns;
            typeId = typesTable.executeInsert(database, insertSql, insertMode,
                    SqlTable.columnValue(typeColumns, "mtt_token", "empty"),
                    SqlTable.columnValue(typeColumns, "mtt_unit", null));
        }
        values[3] = SqlTable.columnValue(columns, "FK_mat_mtt", typeId);

        ColorNamesTable colors = new ColorNamesTable(tableContext);
        // Colours follow the group pattern, registered and then found case-insensitively or
        // inserted, but run even when the name is empty.
        colors.registerValue(database, "mcl_color_name", colorName);
        StringBuilder colorSelect = ColumnAliasHelper.newBuilder("   SELECT ", "PK_mcl", lineBreak, "     FROM ", "mat_color_names").append(lineBreak);
        SqlTable.Clause colorWhere = new SqlTable.WhereClause();
        colorWhere.addEqual(SqlTable.lowerColumn("mcl_color_name"), colorName != null ? colorName.toLowerCase(Locale.ROOT) : null);
        Long colorId = colors.queryLong(database, colorSelect.append(colorWhere.toString()).append("    LIMIT 1").toString(), selectMode);
        if (colorId == null) {
            SqlTable.QueryParams colorParams = new SqlTable.QueryParams();
            colors.addColumns(colorParams);
            colorId = colors.executeInsert(database, colors.buildInsertSql(colorParams), insertMode,
                    SqlTable.columnValue(colorParams.columns, "mcl_color_name", colorName));
        }
        values[4] = SqlTable.columnValue(columns, "FK_mat_mcl", colorId);
        values[5] = SqlTable.columnValue(columns, "FK_mat_mtc", saveResult.codeId);
        // The picture placement is saved first, and the returned id becomes the foreign key.
        values[6] = SqlTable.columnValue(columns, "FK_mat_pcc",
                materialsTable.savePlacement(database, placementId, pictureId, this, placementUuid, cutX, cutY, rotX, rotY, rotW, rotH));
        values[7] = SqlTable.columnValue(columns, "mat_name", text);
        values[8] = SqlTable.columnValue(columns, "mat_description", html);
        values[9] = SqlTable.columnValue(columns, "mat_weight", weight);
        values[10] = SqlTable.columnValue(columns, "mat_weight_unit", weightUnit);
        values[11] = SqlTable.columnValue(columns, "mat_length", length);
        values[12] = SqlTable.columnValue(columns, "mat_length_unit", lengthUnit);
        // Inserts or updates the row depending on whether materialId is null, and returns the row
        // id that becomes this.id.
        materialId = materialsTable.upsert(database, materialId, params, values);

        this.lastSaveResult = saveResult;
        this.id = materialId;
        if (this.groupsTable == null) {
            this.groupsTable = new MaterialGroupsTable(this.getContext());
        }

        if (this.colorsTable == null) {
            this.colorsTable = new ColorNamesTable(this.getContext());
        }

        if (this.manufacturersTable == null) {
            this.manufacturersTable = new ManufacturersTable(this.getContext());
        }

        // Reloads the lookups so the lists include any group, colour or unit stored by this save.
        this.loadLookups(database, materialsTable, this.groupsTable, this.colorsTable, this.manufacturersTable);
        // A new barcode image is rendered only when the saved code differs from the field's code
        // and is non-empty, e.g. a freshly numbered internal EAN; the field itself still holds the
        // old code until rebindActivity.
        if ((ComparisonsKt.compareValues(this.code, this.lastSaveResult.code) != 0) && !TextUtils.isEmpty(this.lastSaveResult.code)) {
            String barcodeContent = this.lastSaveResult.code;
            Context context = this.getContext();
            ScreenInfo.update(context);
            int size = ScreenInfo.width;
            BarcodeGenerator.generate(barcodeContent, size, size / 3, context.getCacheDir(), true);
        }
    }
}
