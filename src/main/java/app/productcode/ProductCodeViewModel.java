/*
 * Holds the state of one product-code record as observable fields (code, code type token,
 * manufacturer, match count) and moves it between these fields and SQLite. onLoadData reads the
 * row whose id is in changes. onSaveData inserts a code row, posts the new id, and links it to the
 * material id in secondaryChanges unless a link already exists. Both end with
 * loadTokenSuggestions, which refreshes the manufacturer names and code-type choices and writes a
 * barcode image to the cache directory. The two picker methods open dialogs from those arrays and
 * write the choice back through ProductFieldSetter. Query helpers are created lazily on first use
 * and then reused.
 */
package app.productcode;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.ads2.BarcodeUtil;
import app.ads2.KnittingChartRenderer;
import app.alias.ColumnAliasHelper;
import appbar.TypedDispatcher;
import app.backup.SelectItemList;
import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.camera.ObserverDispatcher;
import app.catalog.tables.DataTable;
import app.catalog.tables.NamedLookupTable;
import app.chart.editor.CheckBoxList;
import app.codec.ColorUtils;
import app.cursor.CursorReader;
import app.fragments.BaseFragment;
import app.fragments.DetailController;
import app.fragments.MappingFunction;
import app.sqlite.DatabaseTable;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.task2.BatchTask;
import app.ui.select.SelectCodeTypeDialog;
import app.ui.select.SelectManufacturerDialog;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;

import java.io.File;

public final class ProductCodeViewModel extends DetailController {
    public DataTable mappingQuery;
    /**
     * Stays null until loadTokenSuggestions has run, and showManufacturerPicker does nothing while
     * it is null.
     */
    public String[] manufacturerNames;
    public final OwnedLiveData manufacturer;
    public final IntegerField matchCount;
    public final OwnedLiveData productCode;
    public final OwnedLiveData tokenField;
    /**
     * The code-type choices, with underscores shown as spaces; null until loadTokenSuggestions has
     * run, which keeps showTokenPicker inert.
     */
    public String[] tokens;
    public final MediatorLiveData tokenLiveData;
    /**
     * Cached file path of the barcode image; see getCachedImagePath for when it is rebuilt.
     */
    public String imagePath;

    public NamedLookupTable tokenListQuery;
    public NamedLookupTable codeQuery;

    public DataTable tokenQuery;

    public ProductCodeViewModel(Application application) {
        super(application);
        this.manufacturer = new OwnedLiveData(this.eventChannel);
        this.manufacturerNames = null;
        // A new record starts with a match count of 1.
        this.matchCount = new IntegerField(this.eventChannel, Integer.valueOf(1));
        this.productCode = new OwnedLiveData(this.eventChannel);
        this.tokenField = new OwnedLiveData(this.eventChannel);
        this.tokens = null;
        this.tokenLiveData = ColorUtils.map(this.tokenField, new MappingFunction(2));
    }

    @Override
    public final void observeEvents(LifecycleOwner lifecycleOwner) {
        super.observeEvents(lifecycleOwner);
        // Changes to productCode are forwarded to a dispatcher bound to this view model, for as
        // long as the given owner's lifecycle allows.
        ObserverDispatcher dispatcher = new ObserverDispatcher(2, this);
        this.productCode.observe(lifecycleOwner, dispatcher);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
        OwnedLiveData changes = this.changes;
        // A null id means a new record: no row is read, but the suggestion lists are still loaded.
        Long id = (Long) changes.getValue();
        if (id != null) {
            if (this.tokenQuery == null) {
                this.tokenQuery = new DataTable(getContext(), 4);
            }
            DataTable table = this.tokenQuery;
            Cursor cursor = database.rawQuery(table.selectById(id), null);
            try {
                // Only the first matching row is read. The count is posted as a string even though
                // matchCount is an integer field.
                if (cursor.moveToFirst()) {
                    this.manufacturer.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("man_name")));
                    this.matchCount.guard.postValue(String.valueOf(CursorReader.readInt(cursor, cursor.getColumnIndex("mtc_count"), 1)));
                    // changes is re-posted with the id column read back from the row itself.
                    changes.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex(table.getTableName2())));
                    this.productCode.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("mtc_code")));
                    this.tokenField.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("cdt_token")));
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            cursor.close();
        }
        loadTokenSuggestions(database);
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
        if (this.tokenQuery == null) {
            this.tokenQuery = new DataTable(getContext(), 4);
        }
        // Every save goes through insertMaterialCode, and its returned id becomes the new changes
        // value that onListLoaded returns as EXTRA_ID.
        Long id = this.tokenQuery.insertMaterialCode(database, this.matchCount.getInt(), (String) this.productCode.getValue(), (String) this.tokenField.getValue(), (String) this.manufacturer.getValue());
        this.changes.guard.postValue(id);
        if (this.mappingQuery == null) {
            this.mappingQuery = new DataTable(getContext(), 3);
        }
        DataTable table = this.mappingQuery;
        // secondaryChanges is seeded from ARG_ID in the fragment's createModel; without it, or
        // without a saved id, no link row is written.
        Long mappingMaterialId = (Long) this.secondaryChanges.getValue();
        if (mappingMaterialId != null && id != null) {
            TypedDispatcher dispatcher = new TypedDispatcher(new String[]{table.getTableName2()});
            WhereClause clause = new WhereClause(0);
            clause.addNullableLongEquals(mappingMaterialId, "FK_mac_mat");
            clause.addNullableLongEquals(id, "FK_mac_mtc");
            // Looks for an existing link with both foreign keys; a new link row is inserted only
            // when this lookup returns null.
            if (table.execute(database, table.select(dispatcher, clause, (SortClause) null, (SortClause) null), 1) == null) {
                TypedDispatcher dispatcher2 = new TypedDispatcher();
                table.addColumns(dispatcher2);
                String insertSql = table.buildInsert(dispatcher2);
                CheckBoxList list = (CheckBoxList) dispatcher2.payload;
                table.executeWithArgs(database, insertSql, 2, DatabaseTable.bindArg(list, "FK_mac_mat", mappingMaterialId), DatabaseTable.bindArg(list, "FK_mac_mtc", id));
            }
        }
        loadTokenSuggestions(database);
        // Both strings come from resources, so the toast reads as the data-saved message naming a
        // product code.
        task.showToast(0, activity.getString(R.string.info_data_saved, activity.getString(R.string.lbl_product_code)));
    }

    /**
     * Builds the image file name from the product code and its detected barcode format, then
     * resolves it in the directory held by lazyThird. An empty name caches "", which is empty, so
     * the next call tries again.
     */
    public final String getCachedImagePath() {
        if (TextUtils.isEmpty(this.imagePath)) {
            String productCodeValue = (String) this.productCode.getValue();
            String fileName = BarcodeUtil.buildFileName(productCodeValue, BarcodeUtil.detectFormat(productCodeValue), true);
            String absolutePath = "";
            if (!TextUtils.isEmpty(fileName)) {
                Object directory = this.lazyThird.getValue();
                absolutePath = new File((File) directory, fileName).getAbsolutePath();
            }
            this.imagePath = absolutePath;
        }
        return this.imagePath;
    }

    public final void loadTokenSuggestions(SQLiteDatabase database) {
        int columnIndex;
        if (this.codeQuery == null) {
            this.codeQuery = new NamedLookupTable(getContext(), 0);
        }
        this.manufacturerNames = this.codeQuery.loadManufacturerNames(database, (String) this.manufacturer.getValue());
        if (this.tokenListQuery == null) {
            this.tokenListQuery = new NamedLookupTable(getContext(), 3);
        }
        String tokenValue = (String) this.tokenField.getValue();
        NamedLookupTable table = this.tokenListQuery;
        // Produces "UPPER(REPLACE(cdt_token, '_', ' ')) AS cdt_token", so stored tokens are listed
        // uppercase with underscores shown as spaces.
        String format = String.format("UPPER(%s) AS %s", String.format("REPLACE(%s, '%s', '%s')", "cdt_token", "_", " "), "cdt_token");
        StringBuilder query = new StringBuilder();
        query.append("   SELECT DISTINCT " + format + DatabaseTable.NEWLINE);
        query.append("     FROM " + table.getTable(1) + DatabaseTable.NEWLINE);
        // When a token is set, the label derived from it is unioned in as an extra choice, so the
        // current value is offered even if no row holds it.
        if (!TextUtils.isEmpty(tokenValue)) {
            String codeTypeLabel = DataTable.getCodeTypeLabel(tokenValue);
            if (!TextUtils.isEmpty(codeTypeLabel)) {
                query.append("UNION" + DatabaseTable.NEWLINE);
                // quotes are doubled so the value stays inside the SQL literal
                query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", codeTypeLabel.replace("_", " ").replace("'", "''"))) + DatabaseTable.NEWLINE);
            }
        }
        // Five fixed code types are always offered; UNION drops any that duplicate stored tokens.
        query.append("UNION" + DatabaseTable.NEWLINE);
        query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", "EAN")) + DatabaseTable.NEWLINE);
        query.append("UNION" + DatabaseTable.NEWLINE);
        query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", "UPC")) + DatabaseTable.NEWLINE);
        query.append("UNION" + DatabaseTable.NEWLINE);
        query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", "ASIN")) + DatabaseTable.NEWLINE);
        query.append("UNION" + DatabaseTable.NEWLINE);
        query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", "MPN")) + DatabaseTable.NEWLINE);
        query.append("UNION" + DatabaseTable.NEWLINE);
        query.append("   SELECT " + DatabaseTable.upper(String.format("'%s'", "ISBN")) + DatabaseTable.NEWLINE);
        // The union is wrapped by ColumnAliasHelper and ordered by the same uppercased,
        // space-replaced token, using a localized collation.
        String sql = ColumnAliasHelper.buildUnionQuery(query.toString())
                .append(new SortClause(new String[]{DatabaseTable.upper(String.format("REPLACE(%s, '%s', '%s')", "cdt_token", "_", " ")) + DatabaseTable.collateLocalized()}).toString())
                .toString();
        CheckBoxList list = new CheckBoxList(2);

        Cursor rawQuery = database.rawQuery(sql, null);
        try {
            if (rawQuery.moveToFirst()) {
                columnIndex = rawQuery.getColumnIndex("cdt_token");
                do {
                    String string = rawQuery.getString(columnIndex);
                    // Empty values are skipped, and the list keeps only the first copy of each
                    // value: a stored "QR_CODE" becomes "QR CODE" and appears once.
                    if (!TextUtils.isEmpty(string)) {
                        String replaced = string.replace("_", " ");
                        if (!list.contains(replaced)) {
                            list.add(replaced);
                        }
                    }
                } while (rawQuery.moveToNext());
            }
        } catch (Throwable th) {
            if (rawQuery != null) {
                try {
                    rawQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        rawQuery.close();
        this.tokens = list.toStringArray();
        Context context = getContext();
        // The barcode PNG is written to the cache directory with width largeSize, read after
        // getThumbnailSize(context), and a height of one third of that: a size of 300 gives 100.
        KnittingChartRenderer.getThumbnailSize(context);
        int size = KnittingChartRenderer.largeSize;
        BarcodeUtil.saveBarcodePng((String) this.productCode.getValue(), size, size / 3, context.getCacheDir(), true);
    }

    /**
     * Opens the code-type dialog only after the tokens have loaded and while the owner fragment is
     * added. Its listener, kind 1, writes the choice into tokenField.
     */
    public final void showTokenPicker() {
        if (this.tokens != null) {
            BaseFragment fragment = getOwnerHost();
            if (fragment != null && fragment.isAdded()) {
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();

                String[] tokenArray = this.tokens;
                String token = (String) this.tokenField.getValue();
                ProductFieldSetter setter = new ProductFieldSetter(this, 1);
                int requestCode = SelectCodeTypeDialog.DEFAULT_SELECTION;
                SelectItemList items = new SelectItemList();
                Context context = fragment.getContext();
                // Without a context, the dialog opens with no items.
                if (context != null) {
                    for (int index = 0; index < tokenArray.length; index++) {
                        SelectItemDialogAdapterItem item = new SelectItemDialogAdapterItem(context, index);
                        item.text = tokenArray[index];
                        items.add(item);
                    }
                }
                // The stored token is shown with spaces for underscores, matching the list
                // entries, so the current value can be preselected.
                String selected = token != null ? token.replace("_", " ") : null;
                SelectCodeTypeDialog dialog = new SelectCodeTypeDialog();
                dialog.setTargetFragment(fragment, 9);
                dialog.loadItems(items, selected);
                dialog.mListener = setter;
                dialog.show(fragmentManager, ChartUtils.TAG_CODE_TYPE);
            }
        }
    }

    /**
     * Same pattern as the token picker, using manufacturerNames; the listener, kind 0, writes the
     * choice into manufacturer.
     */
    public final void showManufacturerPicker() {
        if (this.manufacturerNames != null) {
            BaseFragment fragment = getOwnerHost();
            if (fragment != null && fragment.isAdded()) {
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();

                String[] names = this.manufacturerNames;
                String manufacturerValue = (String) this.manufacturer.getValue();
                SelectManufacturerDialog.newInstance(fragment, names, manufacturerValue, new ProductFieldSetter(this, 0)).show(fragmentManager, ChartUtils.TAG_MANUFACTURER);
            }
        }
    }
}
