/*
 * Backs the screen that records one intake of a material, holding count, price, currency, color
 * and lot number, intake date, storage location and a uuid on top of what BaseMaterialViewModel
 * manages. loadFromDatabase reads the intake row through loadCutFromCursor and then rebuilds the
 * location tree. saveToDatabase first lets the base class save, then writes the picture cut,
 * resolves the code id and saves the intake row. Every state array continues where the superclass
 * left off, except the float array, which this class owns alone. In the float and long arrays a
 * missing value is encoded as -1.
 */
package de.mitalio.conligata.gui.materials.data.intakes;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.comparisons.ComparisonsKt;

import bundles.FloatValues;
import bundles.IntValues;
import bundles.LongValues;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;
import de.mitalio.conligata.gui.materials.BaseMaterialViewModel;

import locations.LocationSelector;
import locations.LocationTree;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import pictures.PicturePlacement;

import sqlbuilder.SqlTable;

import strings.ValueMap;

import cursors.CursorUtils;

import repositories.IntakeRepository;
import repositories.LocationRepository;
import repositories.MaterialRepository;
import app.catalog.tables.DataTable;

import notifications.Notifier;

public final class MaterialIntakeViewModel extends BaseMaterialViewModel {

    public static final Parcelable.Creator<MaterialIntakeViewModel> CREATOR = new Parcelable.Creator<>() {
        @Override
        public MaterialIntakeViewModel createFromParcel(Parcel in) {
            return new MaterialIntakeViewModel(in);
        }

        @Override
        public MaterialIntakeViewModel[] newArray(int size) {
            return new MaterialIntakeViewModel[size];
        }
    };
    public IntakeRepository intakeRepository;
    public LocationRepository locationRepository;
    public String colorNumber;
    public String lotNumber;
    public Float price;
    public String currency;
    public int count;
    public String uuid;
    public Long intakeDate;
    public Long locationId;
    public String locationPath;
    public LocationTree locationItems;
    public LocationSelector locationSelector;
    /**
     * Snapshot of uuid taken by commitState and compared in hasChanges.
     */
    public String savedUuid3;
    public Long savedIntakeDate;
    public int savedCount;
    public Float savedPrice;
    public String savedCurrency;
    public String savedColorNumber;
    public String savedLotNumber;
    public Long savedLocationId;
    public String savedLocationPath;

    public MaterialIntakeViewModel(Application application) {
        super(application);
    }

    public MaterialIntakeViewModel(Parcel in) {
        super(in);
    }

    @Override
    public final void initDefaults() {
        super.initDefaults();
        this.count = 1;
        this.price = null;
        // Uses the currency symbol of the default locale. Currency.getInstance throws
        // IllegalArgumentException for a locale whose country has no supported currency, and in
        // that case currency is left null.
        final Locale locale = Locale.getDefault();
        try {
            final Currency instance = Currency.getInstance(locale);
            this.currency = instance.getSymbol(locale);
        } catch (IllegalArgumentException e) {
            this.currency = null;
        }
    }

    @Override
    public final boolean hasChanges() {
        return super.hasChanges() || this.count != this.savedCount || ComparisonsKt.compareValues(this.intakeDate, this.savedIntakeDate) != 0 || ComparisonsKt.compareValues(this.uuid, this.savedUuid3) != 0 || ComparisonsKt.compareValues(this.price, this.savedPrice) != 0 || ComparisonsKt.compareValues(this.currency, this.savedCurrency) != 0 || ComparisonsKt.compareValues(this.colorNumber, this.savedColorNumber) != 0 || ComparisonsKt.compareValues(this.lotNumber, this.savedLotNumber) != 0 || ComparisonsKt.compareValues(this.locationId, this.savedLocationId) != 0 || ComparisonsKt.compareValues(this.locationPath, this.savedLocationPath) != 0;
    }

    @Override
    public final void commitState() {
        super.commitState();
        this.savedUuid3 = this.uuid;
        this.savedIntakeDate = this.intakeDate;
        this.savedCount = this.count;
        this.savedPrice = this.price;
        this.savedCurrency = this.currency;
        this.savedColorNumber = this.colorNumber;
        this.savedLotNumber = this.lotNumber;
        this.savedLocationId = this.locationId;
        this.savedLocationPath = this.locationPath;
    }

    @Override
    public final void loadCutFromCursor(Cursor cursor) {
        super.loadCutFromCursor(cursor);
        setMaterialName(CursorUtils.getString(cursor, cursor.getColumnIndex("mat_name")));
        Long optIntakeDate = CursorUtils.getLong(cursor, cursor.getColumnIndex("mct_intake_date"));
        if (ComparisonsKt.compareValues(this.intakeDate, optIntakeDate) != 0) {
            this.intakeDate = optIntakeDate;
            notifyPropertyChanged(30);
        }
        int optCount = CursorUtils.getInt(cursor, cursor.getColumnIndex("mct_count"), 1);
        if (this.count != optCount) {
            this.count = Math.max(optCount, 1);
            notifyPropertyChanged(14);
        }
        Float optPrice = CursorUtils.getFloat(cursor, cursor.getColumnIndex("mct_price"));
        if (ComparisonsKt.compareValues(this.price, optPrice) != 0) {
            this.price = optPrice;
            notifyPropertyChanged(87);
        }
        String optCurrency = CursorUtils.getString(cursor, cursor.getColumnIndex("mct_currency"));
        if (ComparisonsKt.compareValues(this.currency, optCurrency) != 0) {
            this.currency = optCurrency;
            notifyPropertyChanged(29);
        }
        String optColor = CursorUtils.getString(cursor, cursor.getColumnIndex("mct_color_number"));
        if (ComparisonsKt.compareValues(this.colorNumber, optColor) != 0) {
            this.colorNumber = optColor;
            notifyPropertyChanged(26);
        }
        String optLot = CursorUtils.getString(cursor, cursor.getColumnIndex("mct_lot_number"));
        if (ComparisonsKt.compareValues(this.lotNumber, optLot) != 0) {
            this.lotNumber = optLot;
            notifyPropertyChanged(42);
        }
        setNote(CursorUtils.getString(cursor, cursor.getColumnIndex("mct_note")));

        // uuid and locationId are assigned without a notification. The location is shown through
        // setLocationPath, which does notify.
        uuid = CursorUtils.getString(cursor, cursor.getColumnIndex("mct_uuid"));
        this.locationId = CursorUtils.getLong(cursor, cursor.getColumnIndex("FK_mct_mlc"));
        setLocationPath(CursorUtils.getString(cursor, cursor.getColumnIndex("mlc_path")));
    }

    /**
     * Starts from a fresh tree on every call. buildLocationTree is only called when the query
     * returned at least one row, because it reads the current row before advancing.
     */
    public final void loadLocations(SQLiteDatabase db) {
        locationItems = new LocationTree();
        if (locationRepository == null) {
            locationRepository = new LocationRepository(getAppContext());
        }
        try (Cursor cursor = db.rawQuery(locationRepository.buildSelectAll(), null)) {
            if (cursor.moveToFirst()) {
                buildLocationTree(cursor);
            }
        }
    }

    /**
     * The cursor must already sit on a row. Rows whose insert is refused by the tree are collected
     * in left and retried after all rows have been read.
     */
    public final void buildLocationTree(Cursor cursor) {
        if (locationRepository == null) {
            locationRepository = new LocationRepository(getAppContext());
        }
        int colPkMlc = cursor.getColumnIndex("PK_mlc");
        int colLeader = cursor.getColumnIndex("FK_mlc_mlc");
        int colName = cursor.getColumnIndex("mlc_name");
        int colPath = cursor.getColumnIndex("mlc_path");
        int colLevel = cursor.getColumnIndex("mlc_level");
        int colLabel = cursor.getColumnIndex("mlc_leader");

        final Context ctx = getAppContext();
        final ArrayList<SelectLocationDialogAdapterItem> left = new ArrayList<>();
        do {
            Long leader = CursorUtils.getLong(cursor, colLeader);
            SelectLocationDialogAdapterItem item = new SelectLocationDialogAdapterItem(ctx, cursor.getLong(colPkMlc));
            item.leaderId = leader;
            item.fullName = cursor.getString(colName);
            item.fullPath = cursor.getString(colPath);
            item.level = CursorUtils.getInt(cursor, colLevel, 0);
            item.label = cursor.getString(colLabel);
            if (!locationItems.insert(item)) {
                left.add(item);
            }
        } while (cursor.moveToNext());
        int leftCount;
        // Retry the remaining items as long as one of them can be inserted
        do {
            leftCount = left.size();
            SelectLocationDialogAdapterItem found = null;
            for (SelectLocationDialogAdapterItem item : left) {
                if (locationItems.insert(item)) {
                    found = item;
                    break;
                }
            }
            if (found != null) {
                left.remove(found);
            }
        } while (left.size() < leftCount);

        // A root node is created when none exists so that flatten always receives a node, and
        // flatten lays the tree out as the list the dialog shows.
        locationItems.clear();
        if (locationItems.root == null) {
            locationItems.root = new LocationTree.Node();
        }
        locationItems.flatten(locationItems.root);

        // Mark the first item as preset
        if (locationItems.size() > 0) {
            ((SelectLocationDialogAdapterItem) locationItems.get(0)).preset = true;
        }
    }

    public final Long getLocationId() {
        return locationId;
    }

    /**
     * Notifies the bound view only on an actual change, with null handled by compareValues.
     */
    public final void setLocationPath(String s) {
        if (ComparisonsKt.compareValues(this.locationPath, s) != 0) {
            this.locationPath = s;
            notifyPropertyChanged(49);
        }
    }

    @Override
    public final void rebindActivity(BaseActivity activity, Notifier notifier) {
        super.rebindActivity(activity, notifier);
        // Shows the data-saved toast each time an activity is rebound to this model.
        notifier.showToast(0, activity.getString(R.string.info_data_saved, activity.getString(R.string.lbl_input)));
    }

    /**
     * count and savedCount are appended after the superclass ints, and restoreIntState reads them
     * back from the index the superclass returns.
     */
    @Override
    public final void collectIntState(IntValues intList) {
        super.collectIntState(intList);
        intList.add(this.count);
        intList.add(this.savedCount);
    }

    /**
     * The layout is placeholder, price, savedPrice. restoreFloatState reads indexes 1 and 2
     * directly, so a price of exactly -1 comes back as null.
     */
    @Override
    public final void collectFloatState(FloatValues floatList) {
        // Slot 0 is a placeholder, -1 stands for null
        floatList.add(0.0F);
        floatList.add(this.price != null ? this.price : -1.0F);
        floatList.add(this.savedPrice != null ? this.savedPrice : -1.0F);
    }

    @Override
    public final void collectLongState(LongValues longList) {
        super.collectLongState(longList);
        // -1 stands for null, as in the float state.
        longList.add(this.intakeDate != null ? this.intakeDate : -1L);
        longList.add(this.savedIntakeDate != null ? this.savedIntakeDate : -1L);
        longList.add(this.locationId != null ? this.locationId : -1L);
        longList.add(this.savedLocationId != null ? this.savedLocationId : -1L);
    }

    /**
     * Five pairs of live and saved values are written in the same order that restoreStringState
     * reads them.
     */
    @Override
    public final void collectStringState(ValueMap strList) {
        super.collectStringState(strList);
        strList.add(this.uuid);
        strList.add(this.savedUuid3);
        strList.add(this.currency);
        strList.add(this.savedCurrency);
        strList.add(this.colorNumber);
        strList.add(this.savedColorNumber);
        strList.add(this.lotNumber);
        strList.add(this.savedLotNumber);
        strList.add(this.locationPath);
        strList.add(this.savedLocationPath);
    }

    @Override
    public final int restoreIntState(int[] intArray) {
        int ndx = super.restoreIntState(intArray);
        this.count = intArray[ndx++];
        this.savedCount = intArray[ndx++];
        return ndx;
    }

    @Override
    public final void restoreFloatState(float[] floatArray) {
        // Does not call the superclass, because the float array holds only this class's price
        // pair.
        float n = floatArray[1];
        this.price = (n == -1.0F) ? null : n;
        n = floatArray[2];
        this.savedPrice = (n == -1.0F) ? null : n;
    }

    @Override
    public final int restoreLongState(long[] longList) {
        int ndx = super.restoreLongState(longList);
        long n = longList[ndx++];
        this.intakeDate = (n == -1L) ? null : n;
        n = longList[ndx++];
        this.savedIntakeDate = (n == -1L) ? null : n;
        n = longList[ndx++];
        this.locationId = (n == -1L) ? null : n;
        n = longList[ndx++];
        this.savedLocationId = (n == -1L) ? null : n;
        return ndx;
    }

    @Override
    public final int restoreStringState(String[] strArray) {
        // Continues at the index after the superclass strings and returns the next free index.
        int ndx = super.restoreStringState(strArray);

        this.uuid = strArray[ndx++];
        this.savedUuid3 = strArray[ndx++];
        this.currency = strArray[ndx++];
        this.savedCurrency = strArray[ndx++];
        this.colorNumber = strArray[ndx++];
        this.savedColorNumber = strArray[ndx++];
        this.lotNumber = strArray[ndx++];
        this.savedLotNumber = strArray[ndx++];
        this.locationPath = strArray[ndx++];
        this.savedLocationPath = strArray[ndx++];
        return ndx;
    }

    @Override
    public final void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        // A new intake has no currentId, so only the location tree is loaded.
        if ((currentId) != null) {
            if (intakeRepository == null) {
                intakeRepository = new IntakeRepository(getAppContext());
            }
            try (Cursor cursor = db.rawQuery(intakeRepository.buildSelectById(currentId), null)) {
                if (cursor.moveToFirst()) {
                    loadCutFromCursor(cursor);
                }
            }
        }
        loadLocations(db);

    }

    @Override
    public final void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        // The base save runs first, so the material fields and picture data it handles are stored
        // before the intake row that refers to them.
        super.saveToDatabase(activity, notifier, db);
        PicturePlacement pp = getPicturePlacement();
        if (intakeRepository == null) {
            intakeRepository = new IntakeRepository(getAppContext());
        }

        SqlTable.ColumnList columns = new SqlTable.ColumnList();
        intakeRepository.addColumns(columns);
        ValueMap names = columns.names;
        Context context = intakeRepository.context;
        SqlTable.ColumnValue[] values = new SqlTable.ColumnValue[12];
        values[0] = SqlTable.assign(names, "FK_mct_mat", this.parentCurrentId);
        // When no token is set, the code id is looked up with the token that detectToken derives
        // from the code itself.
        values[1] = SqlTable.assign(names, "FK_mct_mtc",
                TextUtils.isEmpty(this.token)
                        ? new MaterialRepository(context).findCodeId(db, this.code, MaterialRepository.detectToken(this.code))
                        : new MaterialRepository(context).findCodeId(db, this.code, this.token));
        values[2] = SqlTable.assign(names, "FK_mct_pcc", intakeRepository.savePictureCut(db, this.pictureId, pp.cutId, this, this.picturePath, pp.left, pp.top, pp.right, pp.bottom, pp.width, pp.height));
        values[3] = SqlTable.assign(names, "FK_mct_mlc", this.locationId);
        // An existing uuid is kept. Only a record without one gets a newly generated unique uuid.
        values[4] = SqlTable.assign(names, "mct_uuid", this.uuid != null ? this.uuid : new DataTable(context, 14).generateUniqueUuid(db));
        values[5] = SqlTable.assign(names, "mct_price", this.price);
        values[6] = SqlTable.assign(names, "mct_intake_date", this.intakeDate);
        values[7] = SqlTable.assign(names, "mct_currency", this.currency);
        values[8] = SqlTable.assign(names, "mct_count", this.count);
        values[9] = SqlTable.assign(names, "mct_color_number", this.colorNumber);
        values[10] = SqlTable.assign(names, "mct_lot_number", this.lotNumber);
        values[11] = SqlTable.assign(names, "mct_note", this.note);
        // The id returned by save becomes currentId.
        currentId = intakeRepository.save(db, currentId, columns, values);

        // The location tree is rebuilt from the database after saving.
        loadLocations(db);

    }
}
