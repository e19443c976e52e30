/*
 * Concrete picture row whose kind selects the database columns in loadFromCursor.
 */
package app.pictures;

public final class PictureSource extends PictureRow {
    public final int kind;

    public PictureSource(int kind) {
        this.kind = kind;
    }
}
