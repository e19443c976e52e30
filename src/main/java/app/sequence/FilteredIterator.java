/*
 * Lazily yields the elements of a FilteringSequence's source whose predicate result equals
 * expectedMatch. hasNext and next share a one-element lookahead: computeNext pulls from the source
 * until it finds a match or runs out, and records the outcome in state. next hands out the
 * buffered item and resets state, so the following call searches again. Each iterator gets its own
 * source iterator.
 */
package app.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator implements Iterator {
    public final FilteringSequence filter;
    public final Iterator iterator;
    public Object nextItem;
    /**
     * -1 means no lookahead has run yet, 0 means the source is exhausted, and 1 means nextItem
     * holds a matching element.
     */
    public int state;

    public FilteredIterator(FilteringSequence filterSequence) {
        this.filter = filterSequence;
        this.iterator = filterSequence.sequence.iterator();
        this.state = -1;
    }

    /**
     * Never sets state back to -1, so repeated hasNext calls do not consume further source
     * elements.
     */
    public final void computeNext() {
        int nextState;
        while (true) {
            Iterator it = this.iterator;
            if (!it.hasNext()) {
                nextState = 0;
                break;
            }
            Object nextElement = it.next();
            FilteringSequence filterSequence = this.filter;
            boolean predicateResult = ((Boolean) filterSequence.predicate.invoke(nextElement)).booleanValue();
            if (predicateResult != filterSequence.expectedMatch) {
                // Element does not match the filter, skip it
            } else {
                this.nextItem = nextElement;
                nextState = 1;
                break;
            }
        }
        this.state = nextState;
    }


    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object returnValue = this.nextItem;
        this.nextItem = null; // Clear the field so it can be garbage collected
        // Back to -1 so the next hasNext or next call looks ahead again.
        this.state = -1;
        return returnValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
