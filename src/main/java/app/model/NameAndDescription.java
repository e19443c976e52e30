package app.model;

import app.pdf.NamedEntry;

/**
 * A name and a description read together for one row, such as a needlework's or a pattern's
 * texts in the app language. kind tells which row kind they belong to (0 for both uses here).
 */
public final class NameAndDescription extends NamedEntry {
    public final int kind;

    public NameAndDescription(final String theName, final String theDescription, final int theKind) {
        super(theName, theDescription);
        kind = theKind;
    }
}
