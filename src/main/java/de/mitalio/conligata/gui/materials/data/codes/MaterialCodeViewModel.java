/*
 * Backs the screen that edits one product code of a material: its type name, count, code text and
 * token (code kind), plus saved copies of each that commitState snapshots and hasChanges compares
 * against. loadFromDatabase fills the fields from the code row and then calls loadSuggestions,
 * which gathers the type names and token choices the two picker dialogs offer and pre-renders the
 * barcode image. saveToDatabase writes the code, links it to the parent material when no link
 * exists yet, and reloads the suggestions. State is flattened into int and string arrays that each
 * start with a placeholder slot, and restoreIntState must run before restoreStringState because it
 * sizes the manTypes array that the string restore fills.
 */
package de.mitalio.conligata.gui.materials.data.codes;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.comparisons.ComparisonsKt;
import androidx.fragment.app.FragmentManager;

import pickers.ChoiceDialogs;
import pickers.ItemList;
import pickers.SelectItemDialog;

import bundles.IntValues;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;
import de.mitalio.conligata.gui.fragments.BaseBindingParentFragmentViewModel;
import de.mitalio.conligata.tools.barcodes.BarcodeUtils;

import java.io.File;
import java.util.Arrays;

import display.Dimensions;

import hosts.ViewHost;

import sqlbuilder.SqlTable;

import strings.ValueMap;

import tags.DialogTags;

import cursors.CursorUtils;

import repositories.LinkRepository;
import repositories.MaterialRepository;
import repositories.TokenRepository;
import repositories.TypeRepository;

import notifications.Notifier;

public final class MaterialCodeViewModel extends BaseBindingParentFragmentViewModel {

    public static final Parcelable.Creator<MaterialCodeViewModel> CREATOR = new Parcelable.Creator<>() {
        @Override
        public MaterialCodeViewModel createFromParcel(Parcel in) {
            return new MaterialCodeViewModel(in);
        }

        @Override
        public MaterialCodeViewModel[] newArray(int size) {
            return new MaterialCodeViewModel[size];
        }
    };
    public String manName;
    public int count;
    public String code;
    /**
     * Both stay null until loadSuggestions runs, and while they are null the matching dialog
     * method shows nothing.
     */
    public String[] manTypes = null;
    public String[] tokens = null;
    public String token;
    public String barcodePath;

    public TypeRepository typeRepository;
    public MaterialRepository materialRepository;
    public TokenRepository tokenRepository;
    public LinkRepository linkRepository;
    /**
     * Snapshots taken by commitState; hasChanges reports a change whenever a live field differs
     * from its snapshot.
     */
    public String savedManName;
    public int savedCount;
    public String savedCode;
    public String savedToken;

    public MaterialCodeViewModel(Application application) {
        super(application);
    }

    public MaterialCodeViewModel(Parcel in) {
        super(in);
    }

    @Override
    public final void commitState() {
        super.commitState();
        savedManName = manName;
        savedCount = count;
        savedCode = code;
        savedToken = token;

    }

    /**
     * The incoming value is compared with the stored token in underscore form, so "A_B" against a
     * stored "A B" counts as equal and fires no notification. The token is always kept with
     * spaces.
     */
    public final void setToken(String s) {
        if (ComparisonsKt.compareValues(s, getTokenWithUnderscores()) != 0) {
            this.token = s != null ? s.replace("_", " ") : s;
            // This is the same property id that the token dialog's callback notifies.
            notifyPropertyChanged(23);
        }
    }

    /**
     * Turns the space form back into underscores, the form that is handed to the repositories and
     * compared in setToken.
     */
    public final String getTokenWithUnderscores() {
        return token != null ? token.replace(" ", "_") : token;
    }

    /**
     * Returns an empty string instead of null so the bound view never receives null.
     */
    public final String getCode() {
        return code != null ? code : "";
    }

    public final void setCode(String s) {
        if (ComparisonsKt.compareValues(code, s) != 0) {
            code = s;
            // Clearing the cached path makes the next getBarcodePath call derive a file name for
            // the new code instead of returning the old image.
            barcodePath = null;
            notifyPropertyChanged(90);
            notifyPropertyChanged(27);
            notifyPropertyChanged(28);
        }
    }

    /**
     * Computes the path lazily from the cache directory and a file name built from the code and
     * its detected format. When no file name results, "" is stored, and because "" is empty the
     * lookup runs again on every call until a code yields a name.
     */
    public final String getBarcodePath() {
        if (TextUtils.isEmpty(barcodePath)) {
            String filename = BarcodeUtils.getFileName(code, BarcodeUtils.detectFormat(code), true);
            barcodePath = !TextUtils.isEmpty(filename) ? new File((File) cacheDir.getValue(), filename).getAbsolutePath() : "";
        }
        return barcodePath;
    }

    public final void loadSuggestions(SQLiteDatabase db) {
        if (typeRepository == null) {
            typeRepository = new TypeRepository(getAppContext());
        }
        // Type names are reloaded on every call, using the current manName.
        manTypes = TypeRepository.findNames(db, manName);

        if (tokenRepository == null) {
            tokenRepository = new TokenRepository(getAppContext());
        }
        // The first branch selects the distinct stored tokens, upper-cased and with underscores
        // replaced by spaces, under the column alias cdt_token that the loop below reads.
        String sql = "   SELECT DISTINCT " + String.format("UPPER(%s) AS %s", String.format("REPLACE(%s, '%s', '%s')", "cdt_token", "_", " "), "cdt_token") + SqlTable.SEPARATOR + "     FROM mtc_types" + SqlTable.SEPARATOR;
        String[] selectionArgs = null;
        String tokenWithUnderscores = getTokenWithUnderscores();
        // The token currently entered is added as a bound parameter only when detectToken returns
        // a key for it, so a recognised token shows up even if no stored row uses it yet.
        if (!TextUtils.isEmpty(tokenWithUnderscores)) {
            String key = MaterialRepository.detectToken(tokenWithUnderscores);
            if (!TextUtils.isEmpty(key)) {
                sql += "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression("?") + SqlTable.SEPARATOR;
                selectionArgs = new String[]{key.replace("_", " ")};
            }
        }
        // Five standard code kinds are always offered. UNION drops any that duplicate stored
        // tokens, and the Ordering clause then sorts the combined list by cdt_token.
        sql += "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression(String.format("'%s'", "EAN")) + SqlTable.SEPARATOR + "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression(String.format("'%s'", "UPC")) + SqlTable.SEPARATOR + "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression(String.format("'%s'", "ASIN")) + SqlTable.SEPARATOR + "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression(String.format("'%s'", "MPN")) + SqlTable.SEPARATOR + "UNION" + SqlTable.SEPARATOR + "   SELECT " + SqlTable.expression(String.format("'%s'", "ISBN")) + SqlTable.SEPARATOR;

        sql += new SqlTable.Ordering(SqlTable.expression("cdt_token") + SqlTable.suffix()).build(true);

        ValueMap sList = new ValueMap();
        try (Cursor cursor = db.rawQuery(sql, selectionArgs)) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("cdt_token");
                // Underscores are replaced again and empty or already-listed values are skipped,
                // so tokens ends up with unique, non-empty, space-separated entries.
                do {
                    String s = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(s)) {
                        s = s.replace("_", " ");
                        if (!sList.contains(s)) {
                            sList.add(s);
                        }
                    }
                } while (cursor.moveToNext());
            }
        }
        this.tokens = sList.toStringArray();

        // Pre-create the barcode
        Context context = getAppContext();
        Dimensions.update(context);
        // The barcode is as wide as the display and a third as tall. For a width of 1080 the image
        // is 1080 by 360, written to the app cache before the view asks for getBarcodePath.
        int size = Dimensions.width;
        BarcodeUtils.createBarcodeFile(code, size, size / 3, context.getCacheDir(), true);
    }

    /**
     * Does nothing until loadSuggestions has filled tokens or while the view host is missing or
     * not ready. If the host context is null, the dialog opens with an empty list.
     */
    public final void showTokenDialog() {
        if (tokens != null) {
            ViewHost viewHost = getViewHost();
            if (viewHost != null && viewHost.isReady()) {
                FragmentManager fragmentManager = viewHost.getDialogFragmentManager();
                String[] sItems = tokens;
                String selectedToken = getTokenWithUnderscores();
                ItemList tokenItems = new ItemList();

                @SuppressWarnings("UnnecessaryLocalVariable") Context context = viewHost.getHostContext();
                if (context != null) {
                    for (int i = 0; i < sItems.length; i++) {
                        SelectItemDialogAdapterItem item = new SelectItemDialogAdapterItem(context, i);
                        item.text = sItems[i];
                        tokenItems.add(item);
                    }
                }

                SelectItemDialog dialog = new SelectItemDialog();
                dialog.setup(9, viewHost);
                // The current token is preselected in its space form to match the list entries.
                dialog.setItems(tokenItems, (selectedToken != null ? selectedToken.replace("_", " ") : null));
                dialog.onItemSelected = item -> {
                    // A selection assigns the field directly and notifies, bypassing setToken's
                    // comparison.
                    token = item.text;
                    notifyPropertyChanged(23);
                };
                dialog.show(fragmentManager, DialogTags.SELECT_TOKEN);
            }
        }
    }

    /**
     * Offers the type names loaded by loadSuggestions and writes the chosen one into manName.
     */
    public final void showTypeDialog() {
        if (manTypes != null) {
            ViewHost viewHost = getViewHost();
            if (viewHost != null && viewHost.isReady()) {
                FragmentManager fragmentManager = viewHost.getDialogFragmentManager();

                ChoiceDialogs.newInstance(viewHost, manTypes, manName, selected -> {
                    manName = selected;
                    notifyPropertyChanged(44);
                }).show(fragmentManager, DialogTags.SELECT_TYPE);
            }
        }
    }

    /**
     * The layout is placeholder, count, savedCount, manTypes length. The length lets
     * restoreIntState allocate the array before the strings are read back.
     */
    @Override
    public final void collectIntState(IntValues intList) {
        // Slot 0 is a placeholder
        intList.add(0);
        intList.add(this.count);
        intList.add(this.savedCount);
        intList.add(this.manTypes != null ? this.manTypes.length : 0);
    }

    @Override
    public final int restoreIntState(int[] intArray) {
        // Index 0 is the placeholder written by collectIntState, so reading starts at 1.
        int ndx = 1;
        this.count = intArray[ndx++];
        this.savedCount = intArray[ndx++];
        int itemCount = intArray[ndx++];
        // Creates an array of empty slots sized from the saved length (negative values clamp to
        // 0), which restoreStringState then fills in order.
        this.manTypes = new String[Math.max(itemCount, 0)];

        return ndx;
    }

    /**
     * The layout is placeholder, manName, savedManName, every manTypes entry, token, savedToken,
     * code, savedCode. The number of type entries written equals the length saved in the int
     * state, so a null or empty array writes none.
     */
    @Override
    public final void collectStringState(ValueMap strList) {
        // Slot 0 is a placeholder
        strList.add("");
        strList.add(this.manName);
        strList.add(this.savedManName);
        if (this.manTypes != null && this.manTypes.length > 0) {
            strList.addAll(Arrays.asList(this.manTypes));
        }
        strList.add(this.token);
        strList.add(this.savedToken);
        strList.add(this.code);
        strList.add(this.savedCode);
    }

    @Override
    public final int restoreStringState(String[] strArray) {
        int ndx = 1;

        manName = strArray[ndx++];
        savedManName = strArray[ndx++];
        // Reads exactly manTypes.length entries. Any mismatch with the collected layout would
        // shift token and the fields after it onto the wrong values.
        if (manTypes != null) {
            for (int i = 0; i < manTypes.length; i++) {
                manTypes[i] = strArray[ndx++];
            }
        }

        token = strArray[ndx++];
        savedToken = strArray[ndx++];
        code = strArray[ndx++];
        savedCode = strArray[ndx++];

        return ndx;
    }

    @Override
    public final void initDefaults() {
        count = 1;
    }

    @Override
    public final boolean hasChanges() {
        // compareValues treats two nulls as equal and a null against a value as different, so
        // clearing a field to null counts as a change.
        return super.hasChanges() || ComparisonsKt.compareValues(this.manName, this.savedManName) != 0 || this.count != this.savedCount || ComparisonsKt.compareValues(this.code, this.savedCode) != 0 || ComparisonsKt.compareValues(this.token, this.savedToken) != 0;
    }

    @Override
    public final void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        // A new record has no currentId, so nothing is read but the suggestions are still loaded
        // below.
        if ((currentId) != null) {
            if (materialRepository == null) {
                materialRepository = new MaterialRepository(getAppContext());
            }
            try (Cursor cursor = db.rawQuery(materialRepository.buildSelectById(currentId), null)) {
                if (cursor.moveToFirst()) {
                    String optName = CursorUtils.getString(cursor, cursor.getColumnIndex("man_name"));
                    if (ComparisonsKt.compareValues(manName, optName) != 0) {
                        manName = optName;
                        notifyPropertyChanged(44);
                    }
                    // A missing count defaults to 1, and stored values below 1 are raised to 1.
                    // For example, a stored 0 against a current 1 still differs, so count is set
                    // to 1 and the property is notified.
                    int optCount = CursorUtils.getInt(cursor, cursor.getColumnIndex("mtc_count"), 1);
                    if (this.count != optCount) {
                        this.count = Math.max(optCount, 1);
                        notifyPropertyChanged(56);
                    }
                    currentId = CursorUtils.getLong(cursor, cursor.getColumnIndex("PK_mtc"));
                    // The setters perform their own change checks and notifications, and setCode
                    // also drops the cached barcode path.
                    setCode(CursorUtils.getString(cursor, cursor.getColumnIndex("mtc_code")));
                    setToken(CursorUtils.getString(cursor, cursor.getColumnIndex("cdt_token")));
                }
            }
        }

        loadSuggestions(db);
    }

    @Override
    public final void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        if (materialRepository == null) {
            materialRepository = new MaterialRepository(getAppContext());
        }
        // saveCode returns the id of the code row, which becomes currentId and is then used for
        // the link.
        currentId = materialRepository.saveCode(db, count, this.code, getTokenWithUnderscores(), this.manName);
        if (linkRepository == null) {
            linkRepository = new LinkRepository(getAppContext());
        }
        Long materialId = parentCurrentId;
        Long codeId = currentId;
        // Link the material to the code unless the link already exists
        if (materialId != null && codeId != null) {
            SqlTable.ColumnList keyColumns = new SqlTable.ColumnList("PK_mac");
            SqlTable.Where where = new SqlTable.Where();
            where.add(materialId, "FK_mac_mat");
            where.add(codeId, "FK_mac_mtc");
            if (linkRepository.queryFirst(db, linkRepository.buildSelect(keyColumns, where, null, null), SqlTable.Statement.SELECT) == null) {
                SqlTable.ColumnList columns = new SqlTable.ColumnList();
                linkRepository.addColumns(columns);
                String insertSql = linkRepository.buildInsert(columns);
                ValueMap names = columns.names;
                linkRepository.execute(db, insertSql, SqlTable.Statement.INSERT, SqlTable.assign(names, "FK_mac_mat", materialId), SqlTable.assign(names, "FK_mac_mtc", codeId));
            }
        }

        // Reload auto completion items
        loadSuggestions(db);

        notifier.showToast(0, activity.getString(R.string.info_data_saved, activity.getString(R.string.lbl_product_code)));
    }


}
