/*
 * Per-source callback for ThreeSourceMediator that writes each emitted value into the slot given
 * by sourceIndex and republishes ProgressCalculator's result over first, second and third.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nearby.ProgressCalculator;

public final class ThreeSourceObserver extends Lambda implements Function1 {
    /**
     * 0 selects first, 1 selects second, and 2 or any other value selects third.
     */
    public final int sourceIndex;
    public final ThreeSourceMediator mediator;

    public ThreeSourceObserver(ThreeSourceMediator mediator, int sourceIndex) {
        super(1);
        this.sourceIndex = sourceIndex;
        this.mediator = mediator;
    }

    /**
     * Both tests lead to the same update call; Unit is returned for Function1.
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
        this.update(it);
        return Unit.INSTANCE;
    }

    /**
     * The cast succeeds because the mediator's only constructor takes a ProgressCalculator.
     * Example: index 0 receiving p sets first = p, then calls setValue(invoke(p, second, third));
     * slots not yet emitted are passed as null.
     */
    public final void update(Object it) {
        switch (this.sourceIndex) {
            case 0: {
                mediator.first = it;
                mediator.setValue(((ProgressCalculator) mediator.combiner).invoke(it, mediator.second, mediator.third));
                return;
            }
            case 1: {
                mediator.second = it;
                mediator.setValue(((ProgressCalculator) mediator.combiner).invoke(mediator.first, it, mediator.third));
                return;
            }
            default: {
                mediator.third = it;
                mediator.setValue(((ProgressCalculator) mediator.combiner).invoke(mediator.first, mediator.second, it));
                return;
            }
        }
    }
}
