/*
 * Per-source callback for FourSourceMediator: invoke forwards each emitted value to update, which
 * writes it into the slot selected by sourceIndex and then republishes combiner's result over the
 * four slots.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FourSourceObserver extends Lambda implements Function1 {
    /**
     * 0 to 2 select first to third; 3 or any other value reaches default and sets fourth.
     */
    public final int sourceIndex;
    public final FourSourceMediator mediator;

    public FourSourceObserver(FourSourceMediator mediator, int sourceIndex) {
        super(1);
        this.sourceIndex = sourceIndex;
        this.mediator = mediator;
    }

    /**
     * All branches call update identically; Unit is returned only to satisfy Function1.
     */
    @Override
    public final Object invoke(Object it) {
        int index = this.sourceIndex;
        if (index == 0) {
            this.update(it);
            return Unit.INSTANCE;
        }
        if (index == 1) {
            this.update(it);
            return Unit.INSTANCE;
        }
        if (index == 2) {
            this.update(it);
            return Unit.INSTANCE;
        }
        this.update(it);
        return Unit.INSTANCE;
    }

    /**
     * Example with index 1 and emission y: second becomes y, then setValue(combiner.invoke(first,
     * y, third, fourth)). The combiner runs on every emission from any source, including before
     * the others have emitted.
     */
    public final void update(Object it) {
        switch (this.sourceIndex) {
            case 0: {
                mediator.first = it;
                mediator.setValue(mediator.combiner.invoke(it, mediator.second, mediator.third, mediator.fourth));
                return;
            }
            case 1: {
                mediator.second = it;
                mediator.setValue(mediator.combiner.invoke(mediator.first, it, mediator.third, mediator.fourth));
                return;
            }
            case 2: {
                mediator.third = it;
                mediator.setValue(mediator.combiner.invoke(mediator.first, mediator.second, it, mediator.fourth));
                return;
            }
            default: {
                mediator.fourth = it;
                mediator.setValue(mediator.combiner.invoke(mediator.first, mediator.second, mediator.third, it));
                return;
            }
        }
    }
}
