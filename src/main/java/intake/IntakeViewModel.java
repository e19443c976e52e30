/*
 * Holds the editable state of one material intake record and moves it between the form fields and
 * the database. onLoadData reads the record whose id is in changes and feeds it through
 * applyCursor into the LiveData fields, then rebuilds the location list. onSaveData reads the
 * fields back, resolves the material code, picture cut and uuid, passes twelve bound values to
 * insertOrUpdate, and posts the returned id and uuid back. The location list lives in
 * selectedLocations and is shared with MaterialIntakeFragment, which extends it when a location is
 * saved. Most field writes here use postValue, so observers see them later on the main thread.
 */
package intake;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.MutableLiveData;

import app.binding2.FloatField;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.catalog.tables.DataTable;
import app.catalog.tables.MaterialUsageTable;
import app.parcel.AppHelpers;
import app.fragments.MappingFunction;
import app.fragments.StateMapper;
import livedata.LiveDataTransforms;
import app.material.MaterialCodeViewModel;
import app.pictures.PictureRow;
import appbar.TypedDispatcher;
import app.cursor.CursorReader;
import app.sqlite.DatabaseTable;
import app.sqlite.BindArg;
import app.chart.editor.CheckBoxList;
import app.task2.BatchTask;
import app.widgets.FormatUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import gui.locations.select.LocationList;
import gui.locations.select.NodeList;
import gui.locations.select.SelectLocationDialog;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public final class IntakeViewModel extends MaterialCodeViewModel  {

    public MaterialUsageTable repository = null;
    public final OwnedLiveData intakeDate = new OwnedLiveData(eventChannel);
    public final MediatorLiveData<Long> intakeDateLive = LiveDataTransforms.map(intakeDate, new StateMapper(this, 2));
    /**
     * Starts at 1, the same fallback that onSaveData and applyCursor use when no count is
     * available.
     */
    public final IntegerField quantity = new IntegerField(eventChannel, 1);
    public final FloatField price = new FloatField(eventChannel);
    /**
     * Defaults to the currency symbol of the device's default locale; applyCursor overwrites it
     * with the stored currency of a loaded row.
     */
    public final OwnedLiveData currency = new OwnedLiveData(eventChannel, Currency.getInstance(Locale.getDefault()).getSymbol(Locale.getDefault()));
    public final TextField colorNumber = new TextField(eventChannel);
    public final TextField lotNumber = new TextField(eventChannel);
    /**
     * Null until a row is loaded or saved; onSaveData generates a value for null and posts it back
     * so that later saves reuse it.
     */
    public final OwnedLiveData uuid = new OwnedLiveData(eventChannel);
    /**
     * Bound as FK_mct_mlc on save; onLocationSaved compares saved location ids against it to
     * refresh locationPath.
     */
    public final OwnedLiveData locationId = new OwnedLiveData(eventChannel);
    public final OwnedLiveData locationPath = new OwnedLiveData(eventChannel);
    public final MediatorLiveData<String> locationPathLive = LiveDataTransforms.map(locationPath, new MappingFunction(3));
    /**
     * Not assigned in this class; MaterialIntakeFragment.onLocationSaved calls setItems on it, so
     * it must be set before a recursive location save arrives.
     */
    public SelectLocationDialog locationAdapter;
    public DataTable locationQuery;
    /**
     * Created by getLocations and filled by fillLocations; reloads clear and refill the same list
     * object instead of replacing it.
     */
    public final MutableLiveData<LocationList> selectedLocations = new MutableLiveData<>();

    public IntakeViewModel(final Application application) {
        super(application);
        // Picture state is reset once, when the model is created.
        getState().reset();
    }

    @Override
    public final Long getMaterialId() {
        // secondaryChanges is seeded from the fragment's saved-id argument in
        // MaterialIntakeFragment.createModel and is written as FK_mct_mat on save.
        return (Long) secondaryChanges.getValue();
    }

    /**
     * The list is created on first use and stored with setValue on the main thread, else with
     * postValue; clearContents only empties an existing list, since a new one is already empty.
     */
    public final LocationList getLocations(final boolean clearContents) {
        final MutableLiveData<LocationList> dataHolder = selectedLocations;
        LocationList result = dataHolder.getValue();
        if (result == null) {
            result = new LocationList();
            if (ArchTaskExecutor.getInstance().isMainThread()) {
                dataHolder.setValue(result);
            } else {
                dataHolder.postValue(result);
            }
        } else if (clearContents) {
            result.clear();
        }
        return result;
    }

    public final void reloadLocations(SQLiteDatabase db) {
        // Clearing first makes a reload replace the previous entries rather than add to them; with
        // no rows the list stays empty.
        getLocations(true);
        if (locationQuery == null) {
            // Created lazily and kept; fillLocations does the same, so either method may run
            // first.
            locationQuery = new DataTable(getContext(), 5);
        }
        try (Cursor c = db.rawQuery(locationQuery.selectAll(), null)) {
            // fillLocations reads a row before advancing, so it is called only once the cursor
            // stands on its first row.
            if (c.moveToFirst()) {
                fillLocations(c);
            }
        }
    }

    /**
     * Precondition: c is positioned on a row. Each row becomes an adapter item; rows that addItem
     * rejects get retried after the first pass, then the list is rebuilt from its roots and its
     * first entry is marked default.
     */
    public final void fillLocations(Cursor c) {
        if (locationQuery == null) {
            locationQuery = new DataTable(getContext(), 5);
        }
        // The id column name comes from the location table definition, the others are fixed names;
        // getColumnIndex returns -1 for a column the cursor lacks.
        final String idField = locationQuery.getTableName2();
        final int columnIndexId = c.getColumnIndex(idField);
        final int columnIndexLocationId = c.getColumnIndex("FK_mlc_mlc");
        final int columnIndexName = c.getColumnIndex("mlc_name");
        final int columnIndexAddress = c.getColumnIndex("mlc_path");
        final int columnIndexLevel = c.getColumnIndex("mlc_level");
        final int columnIndexCity = c.getColumnIndex("mlc_leader");
        final Context context = getContext();
        final ArrayList<SelectLocationDialogAdapterItem> refs = new ArrayList<>();
        final LocationList items = getLocations(false);
        boolean canContinue;
        do {
            // The parent id is read as a boxed Long and the level through readIntOr with 0 as
            // fallback, while the row id is read with getLong as a primitive.
            final Long parentId = CursorReader.readLong(c, columnIndexLocationId);
            final SelectLocationDialogAdapterItem item = new SelectLocationDialogAdapterItem(context, c.getLong(columnIndexId));
            item.locationId = parentId;
            item.locationName = c.getString(columnIndexName);
            item.address = c.getString(columnIndexAddress);
            item.sortOrder2 = CursorReader.readIntOr(c, columnIndexLevel, 0);
            item.city = c.getString(columnIndexCity);

            // Rejected items are kept for the retry passes below instead of being dropped.
            if (!items.addItem(item)) {
                refs.add(item);
            }
            canContinue = c.moveToNext();
        } while (canContinue);
        int refLength;
        // Each pass adds at most one deferred item and then rescans, so items rejected earlier get
        // another try after every success; the loop ends on the first pass that adds none.
        // Example: with refs A, B, C where only C fits at first, pass 1 adds C (size 3 to 2), pass
        // 2 may add A (2 to 1), and pass 3 adds nothing, so size stays 1 and the loop stops. With
        // no refs the body runs once and exits.
        do {
            refLength = refs.size();
            SelectLocationDialogAdapterItem addedItem = null;
            //loop over references
            for (final SelectLocationDialogAdapterItem reference: refs) {
                if (items.addItem(reference)) {
                    addedItem = reference;
                    // Leaving the for-each before refs.remove keeps the list from being modified
                    // during iteration, which would throw ConcurrentModificationException.
                    break;
                }
            }
            if (addedItem != null) {
                //we have found a matching reference
                //drop reference and reiterate
                refs.remove(addedItem);
            }
            //reiterate while we found a reference and list is not exhausted
        } while (refs.size() < refLength);
        // The list is then cleared and refilled through addNodes from roots, which is created on
        // demand; onLocationSaved repeats this same sequence after adding an item.
        items.clear();
        if (items.roots == null) {
            items.roots = new NodeList();
        }
        items.addNodes(items.roots);
        // Only a non-empty list gets a default entry, the first one after the rebuild.
        if (items.size() > 0) {
            ((SelectLocationDialogAdapterItem) items.get(0)).isDefault = true;
        }
    }

    @Override
    public final void onApply(BaseActivity hostActivity, BatchTask task) {
        super.onApply(hostActivity, task);
        // Confirms the save with a toast that fills the info_data_saved template with the input
        // label.
        task.showToast(0, hostActivity.getString(R.string.info_data_saved, hostActivity.getString(R.string.lbl_input)));
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase db) {
        // A null id means a new record: nothing is read, but the location list is still loaded.
        final Long id = (Long) changes.getValue();
        if (id != null) {
            if (repository == null) {
                repository = new MaterialUsageTable(getContext());
            }
            // applyCursor runs only when the id matches a row; otherwise the fields keep their
            // current values.
            try (Cursor cursor = db.rawQuery(repository.selectById(id), null)) {
                if (cursor.moveToFirst()) {
                    applyCursor(cursor);
                }
            }
        }
        reloadLocations(db);
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase db) {
        // The superclass saves first; every value below is read after it has run.
        super.onSaveData(activity, task, db);
        PictureRow pictureRow = getState();

        Integer quantityValue = quantity.getInt();
        if (repository == null) {
            repository = new MaterialUsageTable(getContext());
        }

        final Long id1 = (Long) changes.getValue();
        final String uuid1 = (String) uuid.getValue();
        final Long materialId = (Long) secondaryChanges.getValue();
        final Long categoryId = (Long) pccIdLive.getValue();
        final Long pictureId = pictureRow.pictureId;
        final Long locationId1 = (Long) locationId.getValue();
        final Long intakeDate1 = (Long) intakeDate.getValue();
        // A null quantity is saved as 1, the field's default.
        final int quantityValue2 = quantityValue == null ? 1 : quantityValue;
        final Float price1 = FloatField.parseFloat(null, (String) price.getValue());
        final String currency1 = (String) currency.getValue();
        final String colorNumber1 = colorNumber.text;
        final String lotNumber1 = lotNumber.text;
        final String mtcCode1 = (String) mtcCode.getValue();
        final String cdtToken1 = (String) cdtToken.getValue();
        final String note1 = htmlField.text;
        final String pictureUuid = (String) uuidLive.getValue();

        // The query receives the table's columns first; its payload is the target that every
        // bindArg below is built against.
        final TypedDispatcher query = new TypedDispatcher();
        repository.addColumns(query);
        final CheckBoxList target = (CheckBoxList) query.payload;
        // One slot per written column; adding a column needs a larger array and a new index.
        final BindArg[] values = new BindArg[12];
        values[0] = DatabaseTable.bindArg(target, "FK_mct_mat", materialId);
        final Context context = repository.context;
        // without a token the material code is looked up by its derived code
        final Long materialCodeId;
        if (TextUtils.isEmpty(cdtToken1)) {
            materialCodeId = new DataTable(context, 4).findOrCreate(db, mtcCode1, DataTable.getCodeTypeLabel(mtcCode1));
        } else {
            materialCodeId = new DataTable(context, 4).findOrCreate(db, mtcCode1, cdtToken1);
        }
        values[1] = DatabaseTable.bindArg(target, "FK_mct_mtc", materialCodeId);
        // The picture cut is saved with the crop rectangle, rotation and flip from the picture
        // state, and the id saveCut returns is bound as FK_mct_pcc.
        values[2] = DatabaseTable.bindArg(target, "FK_mct_pcc", repository.saveCut(
                db,
                categoryId,
                pictureId,
                this,
                pictureUuid,
                null,
                null,
                pictureRow.cropX0,
                pictureRow.cropY0,
                pictureRow.cropX1,
                pictureRow.cropY1,
                pictureRow.rotationAngle,
                pictureRow.flip));
        values[3] = DatabaseTable.bindArg(target, "FK_mct_mlc", locationId1);
        // A uuid is generated only when none was loaded or saved before, so existing records keep
        // theirs.
        final String savedUuid = uuid1 == null ? new DataTable(context, 14).generateUniqueUuid(db) : uuid1;
        values[4] = DatabaseTable.bindArg(target, "mct_uuid", savedUuid);
        values[5] = DatabaseTable.bindArg(target, "mct_price", price1);
        values[6] = DatabaseTable.bindArg(target, "mct_intake_date", intakeDate1);
        values[7] = DatabaseTable.bindArg(target, "mct_currency", currency1);
        values[8] = DatabaseTable.bindArg(target, "mct_count", quantityValue2);
        values[9] = DatabaseTable.bindArg(target, "mct_color_number", colorNumber1);
        values[10] = DatabaseTable.bindArg(target, "mct_lot_number", lotNumber1);
        values[11] = DatabaseTable.bindArg(target, "mct_note", note1);
        // The id returned by insertOrUpdate is posted to changes, so the next save passes it as
        // id1; because it is posted, a read on this thread right afterwards still sees the old
        // value.
        changes.guard.postValue(repository.insertOrUpdate(db, id1, null, query, values));
        uuid.guard.postValue(savedUuid);
        // Reloaded after the write so the location list reflects the database.
        reloadLocations(db);
    }

    @Override
    public final void applyCursor(final Cursor cursor) {
        // The superclass applies its columns first; each column below is then posted into its
        // field.
        super.applyCursor(cursor);

        AppHelpers.copyColumnTo(cursor, "mat_name", cursor, nameField.guard);
        int index = cursor.getColumnIndex("mct_intake_date");
        intakeDate.guard.postValue(CursorReader.readLong(cursor, index));
        index = cursor.getColumnIndex("mct_count");
        // readIntOr falls back to 1, and the count is stored in the field as formatted text.
        int countValue = CursorReader.readIntOr(cursor, index, 1);
        quantity.guard.postValue(FormatUtils.formatInt(countValue));
        index = cursor.getColumnIndex("mct_price");
        Float priceValue = CursorReader.readFloat(cursor, index);
        // The inner format yields "%.2f", so 3.5 becomes "3.50", or "3,50" in locales with a
        // decimal comma; a null price becomes an empty string.
        price.guard.postValue(priceValue == null
                ? ""
                : String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%%.%df", Integer.valueOf(2)), priceValue));
        AppHelpers.copyColumnTo(cursor, "mct_currency", cursor, currency.guard);
        AppHelpers.copyColumnTo(cursor, "mct_color_number", cursor, colorNumber.guard);
        index = cursor.getColumnIndex("mct_lot_number");
        lotNumber.guard.postValue(CursorReader.readString(cursor, index));
        index = cursor.getColumnIndex("mct_note");
        setHtmlText(CursorReader.readString(cursor, index));

        AppHelpers.copyColumnTo(cursor, "mct_uuid", cursor, uuid.guard);
        index = cursor.getColumnIndex("FK_mct_mlc");
        locationId.guard.postValue(CursorReader.readLong(cursor, index));
        // mat_name and mlc_path are read from the same cursor as the mct columns, so the
        // selectById result has to carry them as well.
        AppHelpers.copyColumnTo(cursor, "mlc_path", cursor, locationPath.guard);
    }
}
