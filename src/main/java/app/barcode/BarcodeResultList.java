/*
 * A serializable list of CodeMap.BarcodeResultItem values that ScannerCallback fills from the
 * confirmed counters and puts into the result Intent under "codeList". Its ordering compares sizes
 * first. It then checks, item by item, that each entry of this list has exactly one counterpart in
 * the other list that compares equal. The overridden lookups return false or -1 for arguments that
 * are not a BarcodeResultItem before falling back to ArrayList.
 */
package app.barcode;

import app.util.StandardUtils;

import de.mitalio.mdbarcodelib.scanner.CodeMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BarcodeResultList
        extends ArrayList implements Comparable, Serializable {

    /**
     * Returns 0 only for equal sizes where every item of this list has exactly one equal item in
     * other; any other equal-size case gives -1, never 1. Example: [A, B] against [A, A2], with A2
     * equal to A, gives -1 because A finds two matches. The scan costs size-squared comparisons.
     */
    @Override
    public final int compareTo(Object other) {
        // An argument of another type throws ClassCastException; null passes the cast and is
        // rejected by the check.
        BarcodeResultList otherBarcodeResultList = (BarcodeResultList) other;
        StandardUtils.checkParameterNotNull(otherBarcodeResultList, "other");
        if (super.size() < otherBarcodeResultList.size()) {
            return -1;
        } else if (super.size() > otherBarcodeResultList.size()) {
            return 1;
        } else if (!this.isEmpty()) {
            Iterator iterator = ((Iterable) this).iterator();
            while (iterator.hasNext()) {
                List recsToCompare = new ArrayList();
                Object item = iterator.next();
                Iterator otherIterator = ((Iterable) otherBarcodeResultList).iterator();
                while (otherIterator.hasNext()) {
                    Object element = otherIterator.next();
                    CodeMap.BarcodeResultItem item2Compare = (CodeMap.BarcodeResultItem) element;
                    if (item2Compare.compareTo((CodeMap.BarcodeResultItem) item) == 0) {
                        recsToCompare.add(element);
                    }
                }

                // every item needs exactly one equal counterpart in the other list
                if (recsToCompare.size() == 1) {
                    continue;
                }
                return -1;
            }
            return 0;
        } else {
            return 0;
        }
    }

    public final boolean contains(Object item) {
        if (!(item instanceof CodeMap.BarcodeResultItem)) {
            return false;
        } else {
            return super.contains(item);
        }
    }

    public final int indexOf(Object item) {
        if (!(item instanceof CodeMap.BarcodeResultItem)) {
            return -1;
        } else {
            return super.indexOf(item);
        }
    }

    public final int lastIndexOf(Object item) {
        if (!(item instanceof CodeMap.BarcodeResultItem)) {
            return -1;
        } else {
            return super.lastIndexOf(item);
        }
    }

    public final boolean remove(Object item) {
        if (!(item instanceof CodeMap.BarcodeResultItem)) {
            return false;
        } else {
            return super.remove(item);
        }
    }
}
