/*
 * Keeps one compiled insert, update and delete statement per table, together with the column lists
 * that DatabaseTable.bindArg uses to place each value. prepareStatements compiles all three from
 * the subclass's addColumns and primary key, and it must run before any of the statements are
 * executed. closeStatements releases them again. The update and the delete each pick their row
 * with a single '?' on the primary key.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.chart.editor.CheckBoxList;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;

public abstract class CachedStatementTable extends LoggedQueryTable {
    /**
     * These are null until prepareStatements runs, and null again after closeStatements.
     */
    public SQLiteStatement insertStatement;
    public SQLiteStatement updateStatement;
    public SQLiteStatement deleteStatement;
    /**
     * Each list is the payload of the dispatcher that built the matching statement.
     * DatabaseTable.bindArg receives the list together with each column name.
     */
    public CheckBoxList insertValues;
    public CheckBoxList updateValues;
    public CheckBoxList deleteValues;

    public final void prepareStatements(SQLiteDatabase db) {
        // Closing first lets this method run again on a new database without leaving the old
        // statements open.
        closeStatements();
        TypedDispatcher insertExtra = new TypedDispatcher();
        addColumns(insertExtra);
        String insertQuery = buildInsert(insertExtra);
        this.insertStatement = db.compileStatement(insertQuery);
        this.insertValues = (CheckBoxList) insertExtra.payload;
        // Because of this cast, only a ChartPlacementTable can call this method; any other
        // subclass gets a ClassCastException here.
        ChartPlacementTable placementTable = (ChartPlacementTable) this;
        String[] pkHolder = {placementTable.getTableName2()};
        String tableName2Field = pkHolder[0];
        TypedDispatcher updateExtra = new TypedDispatcher();
        addColumns(updateExtra);
        WhereClause updateWhere = new WhereClause(0);
        updateWhere.addQuotedStringEquals(placementTable.getTableName2(), "?", false);
        String updateQuery = buildUpdate(updateWhere, updateExtra);
        this.updateStatement = db.compileStatement(updateQuery);
        // The update binds the primary key after the regular columns.
        updateExtra.addNonBlank(pkHolder);
        this.updateValues = (CheckBoxList) updateExtra.payload;
        // The delete binds nothing but the primary key, so its list holds that one column.
        TypedDispatcher deleteDispatch = new TypedDispatcher(new String[]{tableName2Field});
        WhereClause deleteWhere = new WhereClause(0);
        deleteWhere.addQuotedStringEquals(placementTable.getTableName2(), "?", false);
        String deleteQuery = buildDelete(deleteWhere);
        this.deleteStatement = db.compileStatement(deleteQuery);
        this.deleteValues = (CheckBoxList) deleteDispatch.payload;
    }

    public CachedStatementTable(Context context) {
        super(context);
    }

    public final void closeStatements() {
        // The nested finally blocks make each statement close and its field clear even if an
        // earlier close throws, and that exception still propagates once all three are done. Null
        // fields are skipped, so a second call does nothing.
        try {
            SQLiteStatement insertStatement = this.insertStatement;
            if (insertStatement != null) {
                try {
                    insertStatement.close();
                } finally {
                    this.insertStatement = null;
                }
            }
        } finally {
            try {
                SQLiteStatement updateStatement = this.updateStatement;
                if (updateStatement != null) {
                    try {
                        updateStatement.close();
                    } finally {
                        this.updateStatement = null;
                    }
                }
            } finally {
                SQLiteStatement deleteStatement = this.deleteStatement;
                if (deleteStatement != null) {
                    try {
                        deleteStatement.close();
                    } finally {
                        this.deleteStatement = null;
                    }
                }
            }
        }
    }
}
