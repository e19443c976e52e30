/*
 * An ArrayList of layout objects for a PatternPdfExporter whose clear first tidies each element by
 * kind: kind 0 clears each ColumnBlock, any other kind refreshes each NestedTextField. Elements
 * must match the kind, or clear throws ClassCastException; the one-argument constructor gives kind
 * 1.
 */
package app.pdf;

import java.util.ArrayList;
import java.util.Iterator;

public final class PageList extends ArrayList {
    public int kind;
    public final PatternPdfExporter owner;

    public PageList(final PatternPdfExporter theOwner) {
        this(theOwner, 1);
        kind = 1;
    }

    @Override
    public final void clear() {

        switch(kind) {
        case 0:
            Iterator i1 = this.iterator();

            while(i1.hasNext()) {
                ColumnBlock ns = (ColumnBlock)i1.next();
                ns.clear();
            }

            super.clear();
            break;
        default:
            i1 = this.iterator();

            while(i1.hasNext()) {
                NestedTextField s2 = (NestedTextField)i1.next();
                s2.refresh();
            }

            super.clear();
        }
    }

    public PageList(final PatternPdfExporter theOwner, final int theKind) {
        super();
        kind = theKind;
        owner = theOwner;
    }
}
