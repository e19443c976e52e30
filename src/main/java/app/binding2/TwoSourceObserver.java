/*
 * Per-source callback for TwoSourceMediator: invoke hands each emitted value to update, which
 * stores it in the slot picked by sourceIndex and republishes combiner's result.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TwoSourceObserver extends Lambda implements Function1 {
    /**
     * 0 selects first; 1 or any other value selects second.
     */
    public final int sourceIndex;
    public final TwoSourceMediator mediator;

    public TwoSourceObserver(TwoSourceMediator mediator, int sourceIndex) {
        super(1);
        this.sourceIndex = sourceIndex;
        this.mediator = mediator;
    }

    @Override
    public final Object invoke(Object it) {
        int index = this.sourceIndex;
        if (index == 0) {
            this.update(it);
            return Unit.INSTANCE;
        }
        this.update(it);
        return Unit.INSTANCE;
    }

    /**
     * Example: index 1 receiving b sets second = b and calls combiner.invoke(first, b); first is
     * null until its own source emits.
     */
    public final void update(Object it) {
        switch (this.sourceIndex) {
            case 0: {
                mediator.first = it;
                mediator.setValue(mediator.combiner.invoke(it, mediator.second));
                return;
            }
            default: {
                mediator.second = it;
                mediator.setValue(mediator.combiner.invoke(mediator.first, it));
                return;
            }
        }
    }
}
