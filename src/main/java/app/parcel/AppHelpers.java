/*
 * Collects stateless static helpers: string concatenation, one-entry and read-only map builders,
 * SQL text builders for pattern-step tables, query methods that run such SQL and read one aliased
 * column, bounds and neighbour checks on chart grids, small int-to-name and int-to-int tables, and
 * dialog window sizing and view visibility changes. No fields are kept, so the methods share no
 * state and can be called in any order. The one required sequence is inside decrementPositions,
 * whose SELECT must run before the UPDATE it feeds. The SQL builders alias their result columns as
 * sort, dbid and v, the same literal names the cursor readers look up.
 */
package app.parcel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.alias.ColumnAliasHelper;

import app.util.StandardUtils;


import app.sqlite.WhereClause;
import app.sqlite.DatabaseTable;
import app.sqlite.BindArg;
import app.sqlite.ConditionBuilder;
import app.sqlite.JoinClause;
import app.sqlite.ValueCondition;

import kotlinx.coroutines.internal.MainDispatcherFactory;

import app.dialogs.WindowStyler;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.cursor.CursorReader;

import app.ads2.StringUtils;
import app.ads2.Descriptor;
import app.ads2.SignMode;

import app.catalog.tables.PatternStepSpec;
import app.catalog.tables.TableDefinition;

import app.chart.Cell;
import app.chart.Chart;
import app.chart.Grid;

import app.chart.editor.CheckBoxList;



import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

import app.camera.ColumnFormatter;

import app.widgets.ChartUtils;

import appbar.TypedDispatcher;

public abstract class AppHelpers {
    /**
     * Each argument goes through StringBuilder, so a null second or third part appears as the text
     * "null", while a null first part throws NullPointerException from the constructor.
     */
    public static String concatThree(String string, String string2, String string3) {
        return new StringBuilder(string).append(string2).append(string3).toString();
    }

    /**
     * Returns a new mutable HashMap holding one class-to-descriptor entry; mapOf and
     * singleClassMapSpec build the identical map, so callers may use any of the three.
     */
    public static HashMap singleClassMap(Class clazz, Descriptor descriptor) {
        HashMap hashMap = new HashMap();
        hashMap.put(clazz, descriptor);
        return hashMap;
    }

    public static HashMap mapOf(Class clazz, Descriptor descriptor) {
        HashMap hashMap = new HashMap();
        hashMap.put(clazz, descriptor);
        return hashMap;
    }

    public static HashMap singleClassMapSpec(Class clazz, Descriptor spec) {
        HashMap hashMap = new HashMap();
        hashMap.put(clazz, spec);
        return hashMap;
    }

    /**
     * Yields exactly one AndroidDispatcherFactory in place of a ServiceLoader scan; any Throwable
     * raised while building it is rethrown as ServiceConfigurationError, the error type
     * ServiceLoader iteration uses.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(e.getMessage(), e);
            throw serviceConfigurationError;
        }
    }

    /**
     * Copies first and then wraps, so the returned map rejects put and remove with
     * UnsupportedOperationException and does not follow later changes to hashMap; unmodifiable
     * gives the same result.
     */
    public static Map unmodifiableCopy(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * Same as unmodifiableCopy: the map is copied first, so later changes do not show through.
     */
    public static Map copyProperties(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static Map unmodifiable(HashMap hashMap) {
        return Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * The map is copied and wrapped, but only n and signMode reach the returned Descriptor; the
     * copy still throws NullPointerException for a null hashMap. The two methods that follow
     * behave the same way.
     */
    public static Descriptor createR0WithMap(HashMap hashMap, int n, SignMode signMode) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new Descriptor(n, signMode);
    }

    public static Descriptor createDescriptorWithMap(HashMap hashMap, int n, SignMode signMode) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new Descriptor(n, signMode);
    }

    public static Descriptor createCodecDescriptorWithMap(HashMap hashMap, int n, SignMode codecMode) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new Descriptor(n, codecMode);
    }

    // The encoders name the same step three more ways.
    public static Descriptor nextField(HashMap hashMap, int n, SignMode signMode) {
        return createR0WithMap(hashMap, n, signMode);
    }

    public static Descriptor createDescriptor(HashMap hashMap, int n, SignMode signMode) {
        return createR0WithMap(hashMap, n, signMode);
    }

    public static Descriptor chain(HashMap hashMap, int n, SignMode signMode) {
        return createR0WithMap(hashMap, n, signMode);
    }

    /**
     * The column index is looked up by name on cursor but the value is read from cursor2, so both
     * cursors must expose that column at the same index. postValue may be called from any thread,
     * and observers receive the value later on the main thread.
     */
    public static void copyColumnTo(Cursor cursor, String string, Cursor cursor2, MutableLiveData guardedObserver) {
        guardedObserver.postValue(CursorReader.readValue(cursor2, cursor.getColumnIndex(string)));
    }

    /**
     * Accepts only null; any non-null value, whatever its type, throws ClassCastException.
     * checkValue applies the same rule to any Object.
     */
    public static void assertNullSerializable(Serializable serializable) {
        if (serializable != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The read-only copy is made and dropped, so hashMap is left unchanged; lastField, sealMap,
     * complete and buildProperties do the same.
     */
    public static void discardMapCopy(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    /**
     * The last field's properties are sealed like the others, and the result is not kept.
     */
    public static void lastField(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void sealMap(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void complete(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void buildProperties(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static void checkValue(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same pattern as loadServices, with a single AndroidExceptionPreHandler as the only
     * CoroutineExceptionHandler.
     */
    public static Iterator loadAltServices() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(e.getMessage(), e);
            throw serviceConfigurationError;
        }
    }

    /**
     * Maps codes 1 through 10 in order to BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME,
     * STRING, NUMBER, BOOLEAN, NULL and END_DOCUMENT; code 1 leaves the switch and reaches the
     * final return. Any other code, including 0, gives the four-letter text "null", not a null
     * reference.
     */
    public static String jsonTokenName(int n) {
        switch (n) {
            default: {
                return "null";
            }
            case 10: {
                return "END_DOCUMENT";
            }
            case 9: {
                return "NULL";
            }
            case 8: {
                return "BOOLEAN";
            }
            case 7: {
                return "NUMBER";
            }
            case 6: {
                return "STRING";
            }
            case 5: {
                return "NAME";
            }
            case 4: {
                return "END_OBJECT";
            }
            case 3: {
                return "BEGIN_OBJECT";
            }
            case 2: {
                return "END_ARRAY";
            }
            case 1: 
        }
        return "BEGIN_ARRAY";
    }

    /**
     * 1 gives NONE, 2 ADDING and 3 REMOVING; every other value gives the text "null".
     */
    public static String changeTypeName(int n) {
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    return "null";
                }
                return "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }

    /**
     * 1 gives REMOVED, 2 VISIBLE, 3 GONE and 4 INVISIBLE, other values the text "null"; this
     * numbering matches the operations applyVisibilityChange carries out.
     */
    public static String visibilityName(int n) {
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        return "null";
                    }
                    return "INVISIBLE";
                }
                return "GONE";
            }
            return "VISIBLE";
        }
        return "REMOVED";
    }

    /**
     * Selects MAX over spec.getTableName2() aliased as sort from spec.getTable(1), filtered on the
     * foreign key equal to l, the sort-id column equal to n and the pattern foreign key equal to
     * string. For example, with n = 2 the result is the largest such value among rows whose sort
     * id is 2 and that match both keys.
     */
    public static String buildMaxSortQuery(PatternStepSpec spec, Long l, int n, String string) {
        String string2 = spec.getTableName2();
        String string3 = String.format("MAX(%s)", string2);
        String string5 = DatabaseTable.alias(string3, "sort");
        String string6 = DatabaseTable.NEWLINE;
        String string7 = spec.getTable(1);
        WhereClause whereClause = new WhereClause(0);
        whereClause.addNullableLongEquals(l, spec.getForeignKeyName());
        whereClause.addIntEquals(n, spec.getSortIdColumn());
        whereClause.addStringEquals(spec.getPatternForeignKey(), string);
        return "   SELECT " + string5 + string6 + "     FROM " + string7 + string6 + whereClause.buildWhere(true);
    }

    /**
     * The search text is upper-cased with Locale.ROOT, so the result does not depend on the device
     * language, and it is compared with the GUID column passed through DatabaseTable.upper; a null
     * string throws NullPointerException before any SQL is built. MAX over the id column is
     * aliased dbid.
     */
    public static String buildMaxIdQuery(PatternStepSpec spec, String string) {
        String string2 = spec.getTableName2();
        String string3 = String.format("MAX(%s)", string2);
        String string5 = DatabaseTable.alias(string3, "dbid");
        String string6 = DatabaseTable.NEWLINE;
        String string7 = spec.getTable(1);
        ConditionBuilder conditionBuilder = new WhereClause(0);
        conditionBuilder.addStringEquals(DatabaseTable.upper(spec.getGuidColumn()), string.toUpperCase(Locale.ROOT));
        return "   SELECT " + string5 + string6 + "     FROM " + string7 + string6 + conditionBuilder;
    }

    public static String buildInsertPositionQuery(PatternStepSpec spec, Long l, String string) {
        String string2 = spec.getTable(1);
        String string3 = spec.getSortIdColumn();
        String string4 = spec.getForeignKeyName();
        String string5 = spec.getPatternForeignKey();
        String string6 = DatabaseTable.qualify("a1", string3);
        String string7 = DatabaseTable.qualify("a1", string4);
        String string8 = DatabaseTable.qualify("a1", string5);
        // bl is true when the foreign-key and pattern-key columns differ by name; when they are
        // the same column, the join and WHERE clauses both get distinct set and the pattern
        // condition reuses l's text.
        boolean bl = StringUtils.compare(string4, string5) != 0;
        StringBuilder stringBuilder = new StringBuilder("   SELECT ");
        String string9 = String.format("MIN(%s)", string6);
        // MIN(a1.sort) + 1 is aliased v; e.g. if the smallest qualifying a1 sort id is 3, the
        // query yields 4.
        stringBuilder.append(DatabaseTable.alias(string9 + " + 1", "v"));
        String newline = DatabaseTable.NEWLINE;
        stringBuilder.append(newline);
        stringBuilder.append("     FROM ");
        stringBuilder.append(DatabaseTable.alias(string2, "a1"));
        // Self-join on the next sort position to find the first gap
        JoinClause joinClause = appendAndCreateHelper(stringBuilder, newline, 2, string2, "a2");
        boolean distinct = joinClause.distinct = !bl;
        String string10 = DatabaseTable.qualify("a2", string4);
        joinClause.addQuotedStringEquals(string7, string10, false);
        String string11 = DatabaseTable.qualify("a2", string5);
        joinClause.addQuotedStringEquals(string8, string11, false);
        String string12 = ColumnAliasHelper.concat(string6, " + 1");
        String string13 = DatabaseTable.qualify("a2", string3);
        // The third ON condition pairs an a1 row with an a2 row of the same two keys whose sort id
        // is exactly one higher, e.g. a1 sort 3 with a2 sort 4.
        joinClause.addQuotedStringEquals(string12, string13, false);
        // The join text is appended only after all three conditions have been added to it.
        StringBuilder stringBuilder3 = stringBuilder.append(joinClause.toString());
        WhereClause whereClause = new WhereClause(0);
        whereClause.distinct = distinct;
        whereClause.addNullableLongEquals(l, string7);
        // When bl is false the pattern column is the foreign-key column, so it is compared with l
        // as text (null when l is null); when bl is true it is compared with string, and bl is
        // also passed as the last flag.
        String string14 = bl ? string : (l != null ? l.toString() : null);
        whereClause.addQuotedStringEquals(string8, string14, bl);
        whereClause.addNullableLongEquals(null, DatabaseTable.qualify("a2", spec.getTableName2()));
        String string15 = whereClause.buildWhere(true);
        StringBuilder stringBuilder4 = stringBuilder3.append(string15);
        return stringBuilder4.toString();
    }

    /**
     * Returns false whenever the grid is not modified, and true for any position outside the grid.
     * n is bounded by getHeight and n2 by getWidth, while cells are indexed [n2][n]. An enabled
     * target gives true; a disabled one gives true only if the neighbour in direction n3 exists
     * and is enabled.
     */
    public static boolean canMoveTo(Grid grid, int n, int n2, int n3) {
        boolean bl = grid.isModified();
        if (!bl) {
            return false;
        }
        int n5 = grid.getHeight();
        int n6 = grid.getWidth();
        if (n < 0 || n >= n5 || n2 < 0 || n2 >= n6) {
            return true;
        }
        Cell[][] cellArray = grid.getCells();
        if (!cellArray[n2][n].enabled) {
            // Direction codes: 0 throws NullPointerException, 1 checks [n2][n-1], 2 checks
            // [n2-1][n], 3 checks [n2][n+1], 4 checks [n2+1][n], and any other throws
            // IncompatibleClassChangeError. Example: a disabled target at n = 0 with n3 = 1 has no
            // neighbour at n-1, so the result is false.
            if (n3 == 0) throw null;
            switch (n3 - 1) {
                default: {
                    throw new IncompatibleClassChangeError();
                }
                case 3: {
                    if (n2 >= n6 - 1) return false;
                    if (!cellArray[n2 + 1][n].enabled) return false;
                    return true;
                }
                case 2: {
                    if (n >= n5 - 1) return false;
                    if (!cellArray[n2][n + 1].enabled) return false;
                    return true;
                }
                case 1: {
                    if (n2 <= 0) return false;
                    if (!cellArray[n2 - 1][n].enabled) return false;
                    return true;
                }
                // Code 1 leaves the switch and falls to the n-1 check below.
                case 0: 
            }
            if (n <= 0) return false;
            if (!cellArray[n2][n - 1].enabled) return false;
            return true;
        }
        return true;
    }

    /**
     * Lists the id column and the rotation, cut and flip columns of def in the same order
     * buildColumnDefs uses for its bind arguments.
     */
    public static TypedDispatcher createColumnSet(TableDefinition def) {
        TypedDispatcher columns = new TypedDispatcher();
        columns.addNonBlank(def.getTableName2(), def.getRotationAngleColumn(), def.getCutX0Column(), def.getCutY0Column(), def.getCutX1Column(), def.getCutY1Column(), def.getFlipColumn());
        return columns;
    }

    /**
     * A non-null l2 is returned as is and no query runs. Otherwise the SQL from
     * spec.buildRelatedQuery runs and the sort column of the first row is read, giving null when
     * there is no row; try-with-resources closes the cursor on every path, exceptions included.
     */
    public static Long querySortOrDefault(PatternStepSpec spec, SQLiteDatabase db, Long l, int n, String string, Long l2) {
        if (l2 != null) {
            return l2;
        }
        String string2 = spec.buildRelatedQuery(l, n, string);
        try (Cursor cursor = db.rawQuery(string2, null)) {
            if (cursor.moveToFirst()) {
                int n2 = cursor.getColumnIndex("sort");
                Long result = CursorReader.readLong(cursor, n2);
                return result;
            }
            return null;
        }
    }

    /**
     * Same shape as querySortOrDefault without the shortcut: reads the dbid column of the first
     * row of spec.buildWhereClause(patternName), or null when the query returns no row.
     */
    public static Long queryDbIdLong(PatternStepSpec spec, SQLiteDatabase db, String patternName) {
        String string2 = spec.buildWhereClause(patternName);
        try (Cursor cursor = db.rawQuery(string2, null)) {
            if (cursor.moveToFirst()) {
                int n = cursor.getColumnIndex("dbid");
                Long l = CursorReader.readLong(cursor, n);
                return l;
            }
            return null;
        }
    }

    /**
     * Opposite sense to canMoveTo: a position outside columnCount by rowCount gives false, and a
     * target that is not hidden also gives false. A hidden target gives true when it sits on the
     * edge in direction n3 or when the neighbour that way is not hidden. Example: a hidden target
     * at column 0 with n3 = 1 gives true; at column 2 with a hidden cell at column 1 it gives
     * false.
     */
    public static boolean canMoveToFlag(Chart chart, int n, int n2, int n3) {
        int n5 = chart.columnCount;
        int n6 = chart.rowCount;
        if (n < 0) return false;
        if (n >= n5) return false;
        if (n2 < 0) return false;
        if (n2 >= n6) {
            return false;
        }
        Cell[][] cellArray = chart.cells;
        if (cellArray[n2][n].hidden) {
            // Same direction codes as canMoveTo, with n as column and n2 as row: 1 checks column
            // n-1, 2 row n2-1, 3 column n+1, 4 row n2+1; 0 throws NullPointerException and others
            // IncompatibleClassChangeError.
            if (n3 == 0) throw null;
            switch (n3 - 1) {
                default: {
                    throw new IncompatibleClassChangeError();
                }
                case 3: {
                    if (n2 == n6 - 1) return true;
                    if (cellArray[n2 + 1][n].hidden) return false;
                    return true;
                }
                case 2: {
                    if (n == n5 - 1) return true;
                    if (cellArray[n2][n + 1].hidden) return false;
                    return true;
                }
                case 1: {
                    if (n2 == 0) return true;
                    if (cellArray[n2 - 1][n].hidden) return false;
                    return true;
                }
                case 0: 
            }
            if (n == 0) return true;
            if (cellArray[n2][n - 1].hidden) return false;
            return true;
        }
        return false;
    }

    /**
     * Builds an UPDATE on spec.getTable(3) that lowers the sort-id column by 1, limited by two
     * conditions: one on the foreign key against a subquery selecting the foreign key of the row
     * whose id is l, and one on the sort column against that row's current sort id. The sort id is
     * read by a separate SELECT before the UPDATE text is finished, because it goes into the
     * UPDATE as a literal.
     */
    public static void decrementPositions(PatternStepSpec spec, SQLiteDatabase db, long l) {
        String string = spec.getTable(3);
        String string2 = spec.getTableName2();
        String string3 = spec.getSortIdColumn();
        String string4 = spec.getForeignKeyName();
        StringBuilder builder = new StringBuilder("UPDATE ");
        builder.append(string);
        String string7 = DatabaseTable.NEWLINE;
        ColumnFormatter.appendAll(builder, string7, "   SET ", string3, " = ");
        StringBuilder stringBuilder = builder.append(string3).append(" - 1").append(string7);
        WhereClause whereClause = new WhereClause(0);
        WhereClause whereClause2 = new WhereClause(0);
        whereClause2.addLongEquals(string2, l);
        String string8 = "   SELECT " + string4 + "     FROM " + string + whereClause2.buildWhere(true);
        whereClause.add(new ValueCondition(3, string4, string8));
        StringBuilder stringBuilder2 = new StringBuilder("   SELECT ");
        ColumnFormatter.appendAll(stringBuilder2, string3, string7, "     FROM ", string);
        StringBuilder stringBuilder3 = stringBuilder2.append(string7);
        WhereClause whereClause4 = new WhereClause(0);
        whereClause4.addLongEquals(string2, l);
        String string9 = whereClause4.buildWhere(true);
        String string10 = stringBuilder3.append(string9).toString();
        DatabaseTable table = (DatabaseTable) spec;
        // When row l is missing or its sort id is null, 0 is used; e.g. row l with sort id 5 puts
        // 5 into the UPDATE's sort condition.
        Long l3 = table.execute(db, string10, 1);
        Long l4 = 0L;
        if (l3 == null) {
            Objects.requireNonNull(l4, "defaultObj");
            l3 = l4;
        }
        long l5 = l3;
        whereClause.add(new ValueCondition(1, string3, l5));
        String string11 = whereClause.buildWhere(true);
        StringBuilder stringBuilder4 = stringBuilder.append(string11);
        String string12 = stringBuilder4.toString();
        // The finished UPDATE runs last, so it uses the sort value read just above in the same
        // call.
        table.execute(db, string12, 3);
    }

    /**
     * Reads column v of the first row from spec.buildUpdateSql(l, string); 1 is passed to readInt
     * and is also returned when the query yields no row, so an empty result gives 1.
     */
    public static int queryCountOrOne(PatternStepSpec spec, SQLiteDatabase db, Long l, String string) {
        String string2 = spec.buildUpdateSql(l, string);
        try (Cursor cursor = db.rawQuery(string2, null)) {
            if (cursor.moveToFirst()) {
                int n = cursor.getColumnIndex("v");
                int n2 = 1;
                int n3 = CursorReader.readInt(cursor, n, n2);
                return n3;
            }
            return 1;
        }
    }

    /**
     * Throws for null columns, then casts its payload to CheckBoxList, so a dispatcher carrying
     * another payload type fails with ClassCastException. The id column binds null and the other
     * six bind 0, in createColumnSet's order.
     */
    public static BindArg[] buildColumnDefs(TableDefinition def, TypedDispatcher columns) {
        StandardUtils.checkParameterNotNull(columns, "columns");
        CheckBoxList list = (CheckBoxList) columns.payload;
        return new BindArg[]{DatabaseTable.bindArg(list, def.getTableName2(), null), DatabaseTable.bindArg(list, def.getRotationAngleColumn(), 0), DatabaseTable.bindArg(list, def.getCutX0Column(), 0), DatabaseTable.bindArg(list, def.getCutY0Column(), 0),
                DatabaseTable.bindArg(list, def.getCutX1Column(), 0), DatabaseTable.bindArg(list, def.getCutY1Column(), 0), DatabaseTable.bindArg(list, def.getFlipColumn(), 0)};
    }

    /**
     * dashboardId is boxed for the Long parameter, null goes in the next slot, and the bind
     * arguments from def.createBindArgs are passed as a fresh copy of that array.
     */
    public static void insertRecord(TableDefinition def, DatabaseTable table, SQLiteDatabase db, long dashboardId) {
        TypedDispatcher columns = def.createColumnList();
        Long l = dashboardId;
        BindArg[] columnDefs = def.createBindArgs(columns);
        table.insertOrUpdate(db, l, null, columns, Arrays.copyOf(columnDefs, columnDefs.length));
    }

    /**
     * Only widens: the new width is the larger of the current value and minWidth. Because
     * MATCH_PARENT is -1 and WRAP_CONTENT is -2, a positive minWidth replaces either; e.g. width
     * -1 with minWidth 600 gives 600. A null window is ignored.
     */
    public static void setWindowWidthAtLeast(Window window, int minWidth) {
        if (window != null) {
            Window window2 = window;
            WindowManager.LayoutParams layoutParams = window2.getAttributes();
            layoutParams.width = Math.max(layoutParams.width, minWidth);
            window.setAttributes(layoutParams);
        }
    }

    /**
     * In portrait (orientation 1) the shorter screen side is used, otherwise the longer, and 90
     * percent of it, rounded, goes to applyWindowStyle. Example: a 1080 by 2340 screen in portrait
     * gives round(1080 * 0.9) = 972. A null window is ignored.
     */
    public static void applyDialogWidth(WindowStyler windowStyler, Window window) {
        if (window != null) {
            Window window2 = window;
            Context context = window2.getContext();
            Point point = ChartUtils.getScreenSize(context);
            int n = context.getResources().getConfiguration().orientation == 1 ? Math.min(point.x, point.y) : Math.max(point.x, point.y);
            int n2 = Math.round((float)n * 0.9f);
            windowStyler.applyWindowStyle(window, n2);
        }
    }

    /**
     * 1 detaches the view from its parent, 2 sets VISIBLE, 3 GONE and 4 INVISIBLE, matching
     * visibilityName; 0 throws NullPointerException and other codes do nothing. Each step logs
     * only when the FragmentManager tag is loggable at VERBOSE (level 2).
     */
    public static final void applyVisibilityChange(int operation, View view) {
        ViewParent viewParent;
        ViewGroup viewGroup;
        int operation2 = operation;
        if (operation2 == 0) throw null;
        switch (operation2 - 1) {
            default: {
                return;
            }
            case 3: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(4);
                return;
            }
            case 2: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(8);
                return;
            }
            case 1: {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(0);
                return;
            }
            // Code 1 leaves the switch and reaches the removal below; a view with no parent, or
            // with a parent that is not a ViewGroup, stays where it is.
            case 0: 
        }
        if ((viewParent = view.getParent()) instanceof ViewGroup) {
            viewGroup = (ViewGroup)viewParent;
        } else {
            viewGroup = null;
        }
        ViewGroup viewGroup2 = viewGroup;
        if (viewGroup != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup2);
            }
            viewGroup2.removeView(view);
        }
    }

    /**
     * 1 maps to 3, 2 to 1 and 3 to 2; any other value throws NullPointerException.
     */
    public static int mapSwitchState(int state) {
        if (state != 1) {
            if (state != 2) {
                if (state != 3) throw null;
                return 2;
            }
            return 1;
        }
        return 3;
    }

    /**
     * 1 maps to 96, 2 to 384 and 3 to -1; any other value throws NullPointerException.
     */
    public static int mapLayoutFlags(int size) {
        if (size != 1) {
            if (size != 2) {
                if (size != 3) throw null;
                return -1;
            }
            return 384;
        }
        return 96;
    }

    /**
     * Same as mapLayoutFlags except that 2 maps to 512.
     */
    public static int mapLayoutFlagsAlt(int size) {
        if (size != 1) {
            if (size != 2) {
                if (size != 3) throw null;
                return -1;
            }
            return 512;
        }
        return 96;
    }

    /**
     * Subtracts divisor rather than dividing by it: (value - divisor) * multiplier + addend, e.g.
     * value 5, divisor 2, multiplier 3 and addend 1 give 10.
     */
    public static float scaleAndOffset(float value, float divisor, float multiplier, float addend) {
        float value2 = value;
        float fDivide = divisor;
        float multiplication = multiplier;
        return (value2 - fDivide) * multiplication + addend;
    }

    /**
     * Writes only the separator; the returned JoinClause is not yet in the builder, so the caller
     * must append its toString after adding conditions.
     */
    public static JoinClause appendAndCreateHelper(StringBuilder stringBuilder, String string, int n, String string2, String string3) {
        stringBuilder.append(string);
        return new JoinClause(n, string2, string3);
    }

    /**
     * Appends the view, its adapter, layout manager and context through string concatenation, so
     * null parts print as "null", and returns everything the builder now holds, including text
     * added before this call.
     */
    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return stringBuilder.toString();
    }

    /**
     * E.g. ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatWithInts(String string, int n, String string2, int n2) {
        return new StringBuilder(string).append(n).append(string2).append(n2).toString();
    }

    /**
     * Appends the decimal form of value, e.g. ("id=", 42) gives "id=42".
     */
    public static String appendLong(String string, long value) {
        return new StringBuilder(string).append(value).toString();
    }

    /**
     * The fragment is appended through String.valueOf, so a null fragment prints as "null".
     */
    public static String appendFragmentString(String string, androidx.fragment.app.Fragment b_2, String string2) {
        return new StringBuilder(string).append(b_2).append(string2).toString();
    }
}
