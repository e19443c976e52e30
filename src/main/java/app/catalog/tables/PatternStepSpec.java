/*
 * Declares what a pattern-step table gives shared helpers: the names of its guid, sort-id and
 * pattern-key columns, SQL builders keyed by uuid or pattern id, and a row-delete step.
 */
package app.catalog.tables;

import android.database.sqlite.SQLiteDatabase;

import app.sqlite.TableInfo;

public interface PatternStepSpec extends TableInfo {
    public String buildWhereClause(String uuid);

    public String getPatternForeignKey();

    public String buildRelatedQuery(Long patternId, int sortId, String guid);

    public String getGuidColumn();

    public void deleteRows(long docId, SQLiteDatabase db);

    public String getSortIdColumn();

    public String buildUpdateSql(Long id, String uuid);

    public String getForeignKeyName();
}
