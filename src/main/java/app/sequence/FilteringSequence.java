/*
 * Pairs a source Sequence with a predicate; each iterator() call builds a fresh FilteredIterator,
 * so the filter runs again on every pass.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class FilteringSequence implements Sequence {
    public final boolean expectedMatch;
    public final Function1 predicate;
    public final Sequence sequence;

    public FilteringSequence(Sequence sequence, Function1 predicate) {
        this.sequence = sequence;
        // With this constructor, only elements whose predicate returns true are kept.
        this.expectedMatch = true;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteredIterator(this);
    }
}
