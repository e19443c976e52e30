/*
 * An ArrayList for LandanoPdfExporter whose clear first tidies each element by kind: kind 0 clears
 * each LayoutSection, any other kind releases each PartEntry's picture. loadParts uses the
 * one-argument constructor, which gives kind 1; writeLandano uses kind 0 for its sections.
 */
package app.pdf;

import java.util.ArrayList;
import java.util.Iterator;

public final class SectionList extends ArrayList {
    public int kind;
    public final LandanoPdfExporter owner;

    public SectionList(final LandanoPdfExporter theOwner) {
        this(theOwner, 1);
        kind = 1;
    }

    @Override
    public final void clear() {

        switch(kind) {
        case 0:
            Iterator i1 = this.iterator();

            while(i1.hasNext()) {
                LayoutSection ns = (LayoutSection)i1.next();
                ns.clear();
            }

            super.clear();
            break;
        default:
            i1 = this.iterator();

            while(i1.hasNext()) {
                PartEntry s2 = (PartEntry)i1.next();
                s2.text.release();
            }

            super.clear();
        }
    }

    public SectionList(final LandanoPdfExporter theOwner, final int innerKind) {
        super();
        kind = innerKind;
        owner = theOwner;
    }
}
