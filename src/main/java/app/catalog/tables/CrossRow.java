package app.catalog.tables;

/**
 * A stored cross row of a knitting chart: a run of disabled cells in one row, from its start
 * column over its length, under the id of its row in the cross row table.
 */
public final class CrossRow {

    public final long id;
    public final int row;
    public final int startColumn;
    public final int length;

    public CrossRow(long id, int row, int startColumn, int length) {
        this.id = id;
        this.row = row;
        this.startColumn = startColumn;
        this.length = length;
    }

}
