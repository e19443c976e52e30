/*
 * Per-source callback for SevenSourceMediator: invoke passes each emitted value to update, which
 * stores it in the slot chosen by sourceIndex and then lets the mediator recompute its value
 * through SevenSourceMediator.combine.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SevenSourceObserver extends Lambda implements Function1 {
    /**
     * 0 to 5 select first to sixth; 6 or any other value falls to default and sets seventh.
     */
    public final int sourceIndex;
    public final SevenSourceMediator mediator;

    public SevenSourceObserver(SevenSourceMediator mediator, int sourceIndex) {
        super(1);
        this.sourceIndex = sourceIndex;
        this.mediator = mediator;
    }

    /**
     * Every branch makes the same call, so the index tests here do not change the outcome; the
     * Unit result satisfies Function1 and is dropped when this runs as an Observer.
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
        if (index == 3) {
            this.update(it);
            return Unit.INSTANCE;
        }
        if (index == 4) {
            this.update(it);
            return Unit.INSTANCE;
        }
        if (index == 5) {
            this.update(it);
            return Unit.INSTANCE;
        }
        this.update(it);
        return Unit.INSTANCE;
    }

    /**
     * The slot is written before combine runs; e.g. index 3 receiving v sets fourth = v, then
     * calls combine. Because combine reads no slot, the stored values are only kept on the
     * mediator, and each emission from any of the seven sources causes exactly one recomputation.
     */
    public final void update(Object it) {
        switch (this.sourceIndex) {
            case 0: {
                mediator.first = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            case 1: {
                mediator.second = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            case 2: {
                mediator.third = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            case 3: {
                mediator.fourth = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            case 4: {
                mediator.fifth = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            case 5: {
                mediator.sixth = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
            default: {
                mediator.seventh = it;
                SevenSourceMediator.combine(mediator);
                return;
            }
        }
    }
}
