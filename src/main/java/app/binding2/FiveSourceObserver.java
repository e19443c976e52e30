/*
 * Observer adapter that feeds one of FiveSourceMediator's five inputs. The mediator passes invoke
 * as a method reference to addSource, so each change calls invoke. invoke hands the value to
 * update, which writes it into the slot chosen by sourceIndex and then recomputes the mediator's
 * value from all five slots via SendEnabledCheck.canSend.
 */
package app.binding2;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nearby.SendEnabledCheck;

public final class FiveSourceObserver extends Lambda implements Function1 {
    /**
     * 0 to 3 pick first to fourth; 4 and any other value fall to the default case and fill fifth.
     */
    public final int sourceIndex;
    public final FiveSourceMediator mediator;

    public FiveSourceObserver(FiveSourceMediator mediator, int sourceIndex) {
        super(1);
        this.sourceIndex = sourceIndex;
        this.mediator = mediator;
    }

    /**
     * Every branch makes the same call, so the result depends only on update; Unit is returned to
     * meet Function1 and is dropped when this runs as an Observer.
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
        this.update(it);
        return Unit.INSTANCE;
    }

    /**
     * The slot is stored before computing so the new value and the other four stored ones reach
     * canSend together; e.g. with index 2, an emission x sets third = x and calls canSend(first,
     * second, x, fourth, fifth), with unset slots passed as null. LiveData's setValue must run on
     * the main thread.
     */
    public final void update(Object it) {
        switch (this.sourceIndex) {
            case 0: {
                mediator.first = it;
                mediator.setValue(SendEnabledCheck.canSend(it, mediator.second, mediator.third, mediator.fourth, mediator.fifth));
                return;
            }
            case 1: {
                mediator.second = it;
                mediator.setValue(SendEnabledCheck.canSend(mediator.first, it, mediator.third, mediator.fourth, mediator.fifth));
                return;
            }
            case 2: {
                mediator.third = it;
                mediator.setValue(SendEnabledCheck.canSend(mediator.first, mediator.second, it, mediator.fourth, mediator.fifth));
                return;
            }
            case 3: {
                mediator.fourth = it;
                mediator.setValue(SendEnabledCheck.canSend(mediator.first, mediator.second, mediator.third, it, mediator.fifth));
                return;
            }
            default: {
                mediator.fifth = it;
                mediator.setValue(SendEnabledCheck.canSend(mediator.first, mediator.second, mediator.third, mediator.fourth, it));
                return;
            }
        }
    }
}
