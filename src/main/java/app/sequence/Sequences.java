/*
 * Copies a Sequence into a List by draining a single iterator.
 */
package app.sequence;

import kotlin.collections.EmptyList;
import app.util.StandardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences extends AbstractSequence {
    /**
     * An empty sequence gives the shared EmptyList, one element gives a singleton list, and two or
     * more give an ArrayList; a three-element sequence takes the first element, then two do-while
     * passes.
     */
    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object first = it.next();
        if (!it.hasNext()) {
            return StandardUtils.asSingletonList(first);
        }
        ArrayList result = new ArrayList();
        result.add(first);
        do {
            result.add(it.next());
        } while (it.hasNext());
        return result;
    }
}
