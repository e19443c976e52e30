/*
 * Opens an SQLite database whose schema is built by replaying a string-array resource of SQL
 * statements, one per version step, and reports progress to a listener. compactDatabase drives a
 * guarded open: when SQLiteOpenHelper reports an upgrade, the migration is deferred so the old
 * file can be gzipped first. The statements then run in one transaction with foreign keys off, and
 * the file is vacuumed if anything ran. The instance field state links compactDatabase with
 * onCreate and onUpgrade, which behave differently inside that call than during an ordinary open.
 * Static fields cache the SQLite library version, which is read on the first open.
 */
package app.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads2.VersionParser;

import de.mitalio.conligata.R;

import fileutils.FileUtils;
import fileutils.ProgressListener;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public abstract class VersionedSqliteHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance and filled on the first onOpen; sqliteVersionNumber stays null
     * until then, and that null is what triggers the query.
     */
    public static String sqliteVersion;
    public static Double sqliteVersionNumber;
    public static int sqliteVersionPartCount;

    /**
     * The thresholds are parsed with three and four parts, so a library version is compared
     * against the threshold that has its own number of parts.
     */
    public static final double sqliteVersion3_6_18 = VersionParser.parseVersion(new StringTokenizer("3.6.18", "."));
    public static final double sqliteVersion3_6_18_0 = VersionParser.parseVersion(new StringTokenizer("3.6.18.0", "."));

    /**
     * Cleared only when compactDatabase finishes without throwing; after that, further calls
     * return at once for the rest of the process.
     */
    public static boolean needsSetup = true;

    // states
    private static final int IDLE = 1;

    /**
     * Set by compactDatabase just before opening, so onCreate and onUpgrade know they are running
     * inside it.
     */
    private static final int UPGRADE = 2;

    /**
     * onUpgrade saw a version change during compactDatabase and only recorded oldVersion and
     * newVersion.
     */
    private static final int ON_UPGRADE = 3;

    /**
     * onUpgrade ran the migration itself, outside compactDatabase.
     */
    private static final int ON_CREATE = 4;

    /**
     * onCreate built a new database inside compactDatabase, which then takes a backup after the
     * vacuum.
     */
    private static final int FORCE = 5;

    public final Context context;
    public final String databaseName;
    public final int databaseVersion;
    /**
     * runMigrations executes entry n of this array when moving from version n to n + 1.
     */
    public final int statementsArrayRes;
    /**
     * Saved by onUpgrade during compactDatabase so the deferred migration can run after the
     * backup.
     */
    public int oldVersion;
    public int newVersion;
    /**
     * Counts the statements run over the instance's life and is never reset; any nonzero count
     * makes compactDatabase vacuum.
     */
    public int executedStatements = 0;

    public ProgressListener progressListener;
    public boolean progressReported = false;
    public int totalSteps = 1;
    /**
     * Extra progress steps beyond the statements: compactDatabase adds 2 and runMigrations adds 1,
     * and runMigrations folds the total into totalSteps.
     */
    public int nestingDepth = 0;

    /**
     * Worked progress for an upgrade from 5 to 8: nestingDepth is 3 inside runMigrations, so
     * totalSteps is 6. It reports 0 and 1, then 3, 4 and 5 for the three statements, then 5 and 6
     * here. The listener is dropped when the call ends.
     */
    public final void compactDatabase(ProgressListener progressListener, String backupFile) {
        if (!VersionedSqliteHelper.needsSetup) {
            return;
        }
        nestingDepth += 2;
        try {
            this.progressListener = progressListener;
            try {
                // Must be set before opening, because the open itself may call onCreate or
                // onUpgrade, and both read it.
                state = UPGRADE;
                // This open runs the version check; in this state onUpgrade only records the
                // versions, after which SQLiteOpenHelper stores the new version number.
                getWritableDatabase().close();

                if (state == ON_UPGRADE) {
                    if (this.progressListener != null) {
                        this.progressListener.onEntryName(context.getString(R.string.SQLiteDB_async_BackupDB));
                    }
                    try {
                        // Backs up the file before any migration statement runs; a failed backup
                        // is only logged, and the migration still goes ahead.
                        FileUtils.gzipFileWithTimestamp(context, databaseName, backupFile, this.progressListener);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (this.progressListener != null) {
                        this.progressListener.onEntryName(context.getString(R.string.SQLiteDB_async_InitDB));
                    }
                    // On reopening, the stored version is already current, so no callback runs and
                    // state remains ON_UPGRADE.
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        if (state == ON_UPGRADE) {
                            runMigrations(db, oldVersion, newVersion);
                        }
                    } catch (RuntimeException e) {
                        // Restore the old version so that the next open calls onUpgrade again.
                        db.setVersion(oldVersion);
                        throw e;
                    } finally {
                        db.close();
                    }
                }
                if (this.progressListener != null) {
                    if (executedStatements > 0) {
                        this.progressListener.onEntryName(context.getString(R.string.SQLiteDB_async_CompressDB));
                    }
                    // Reports every step but the last; the last one is reported after the vacuum.
                    this.progressListener.onProgress(totalSteps - 1, totalSteps);
                }
                // Runs only when some statement has executed, either in this call or earlier in
                // the instance's life.
                if (executedStatements > 0) {
                    SQLiteDatabase db = getWritableDatabase();
                    try {
                        db.execSQL("VACUUM");
                    } finally {
                        db.close();
                    }
                }
                if (progressReported && this.progressListener != null) {
                    progressReported = false;
                    this.progressListener.onProgress(totalSteps, totalSteps);
                }
                // A database created inside this call is backed up once its schema is built and
                // compacted.
                if (executedStatements > 0 && state == FORCE) {
                    if (this.progressListener != null) {
                        this.progressListener.onEntryName(context.getString(R.string.SQLiteDB_async_BackupDB));
                    }
                    try {
                        FileUtils.gzipFileWithTimestamp(context, databaseName, backupFile, this.progressListener);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // Runs even on failure, so later ordinary opens see IDLE and onUpgrade migrates
                // directly.
                state = IDLE;
                this.progressListener = null;
            }
        } finally {
            nestingDepth -= 2;
        }
        // Not reached when an exception escapes, so a later call retries the whole sequence.
        VersionedSqliteHelper.needsSetup = false;
    }

    /**
     * The database version is the integer resource sql_kpt_count; onCreate replays statements up
     * to the same value.
     */
    public VersionedSqliteHelper(Context context, String databaseName) {
        super(context, databaseName, null, context.getResources().getInteger(R.integer.sql_kpt_count));
        this.context = context;
        this.databaseName = databaseName;
        databaseVersion = context.getResources().getInteger(R.integer.sql_kpt_count);
        statementsArrayRes = R.array.sql_kpt;
    }

    /**
     * Called once per statement, after language has been assigned; its result is the SQL that gets
     * executed.
     */
    public abstract String transformStatement(String statement);

    /**
     * Executes the entries with indices oldVersion through newVersion - 1 in a single transaction,
     * so a failure rolls all of them back; an empty range still begins and commits the
     * transaction.
     */
    public final void runMigrations(SQLiteDatabase db, int oldVersion, int newVersion) {
        nestingDepth++;
        try {
            // Steps 0 and 1 are reported before the loop, and the statements then report from
            // nestingDepth up to totalSteps - 1.
            int count = (totalSteps = newVersion - oldVersion + nestingDepth);
            if (progressListener != null) {
                progressListener.onProgress(0, count);
                progressReported = true;
            }
            String[] statements = context.getResources().getStringArray(statementsArrayRes);
            if (progressListener != null) {
                progressListener.onProgress(1, totalSteps);
            }
            // SQLite ignores a foreign_keys change inside a transaction, so it is switched off
            // before beginTransaction and switched back on in the finally block.
            db.execSQL(String.format("PRAGMA %s=%s;", "foreign_keys", "OFF"));
            try {
                db.beginTransaction();
                try {
                    language = context.getString(R.string.mdt_language);
                    for (int n = oldVersion; n < newVersion; n++) {
                        db.execSQL(transformStatement(statements[n]));
                        executedStatements++;
                        if (progressListener != null) {
                            progressListener.onProgress(n - oldVersion + nestingDepth, totalSteps);
                        }
                    }
                    // Without this mark, endTransaction rolls back every statement of the loop.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } finally {
                db.execSQL(String.format("PRAGMA %s=%s;", "foreign_keys", "ON"));
            }
        } finally {
            nestingDepth--;
        }
    }

    public String language;

    @Override public final void onCreate(SQLiteDatabase db) {
        // Inside compactDatabase, FORCE makes the caller back up the freshly built file.
        if (state == UPGRADE) {
            state = FORCE;
        }
        // A new database replays every statement, starting from index 0.
        runMigrations(db, 0, databaseVersion);
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Outside compactDatabase the migration runs at once; inside it, only the versions are
        // saved so the caller can back up first.
        if (state != UPGRADE) {
            runMigrations(db, oldVersion, newVersion);
            state = ON_CREATE;
        } else {
            state = ON_UPGRADE;
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
        }
    }

    @Override public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Only the first open in the process queries the library version; if no row comes back,
        // the version is taken as "0".
        if (sqliteVersionNumber == null) {
            try (Cursor cursor = db.rawQuery(String.format("SELECT sqlite_version() AS %s", "sqlite_version"), null)) {
                int columnIndexSqliteVersion = cursor.getColumnIndex("sqlite_version");
                VersionedSqliteHelper.sqliteVersion = cursor.moveToFirst() ? cursor.getString(columnIndexSqliteVersion) : "0";
                StringTokenizer tokens = new StringTokenizer(VersionedSqliteHelper.sqliteVersion, ".");
                VersionedSqliteHelper.sqliteVersionPartCount = tokens.countTokens();
                VersionedSqliteHelper.sqliteVersionNumber = VersionParser.parseVersion(tokens);
            }
        }

        if (!db.isReadOnly()) {
            db.execSQL(String.format("PRAGMA %s=%s;", "foreign_keys", "ON"));
            // recursive_triggers is enabled only for 3.6.18 or later; a version string with
            // neither three nor four parts never enables it.
            if (VersionedSqliteHelper.sqliteVersionPartCount == 3 && VersionedSqliteHelper.sqliteVersionNumber >= VersionedSqliteHelper.sqliteVersion3_6_18 ||
                VersionedSqliteHelper.sqliteVersionPartCount == 4 && VersionedSqliteHelper.sqliteVersionNumber >= VersionedSqliteHelper.sqliteVersion3_6_18_0) {
                db.execSQL(String.format("PRAGMA %s=%s;", "recursive_triggers", "ON"));
            }
        }

        db.setLocale(Locale.getDefault()); // after possible call to "onUpgrade()" or "onCreate()"
    }

    /**
     * Starts as IDLE and is reset to IDLE at the end of every compactDatabase call that gets past
     * its guard; the open-helper callbacks read it to choose their behaviour.
     */
    public int state = IDLE;
}
