/*
 * Computes a visibility value from a CounterViewModel's total item count, as the combiner of a
 * seven-source mediator; the count is read from the view model at call time.
 */
package app.counter;

import app.signin.SignInClientFactory;

public final class ItemCountVisibility extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function7 {
    public final int variant;
    public final CounterViewModel viewModel;

    /**
     * The variant selects the output in countVisibility: 0 goes through booleanFlag, and any other
     * value gives a plain int.
     */
    public ItemCountVisibility(CounterViewModel viewModel, int variant) {
        super(7);
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        // None of the seven arguments is used, so the result depends only on the view model's
        // current counts.
        return countVisibility();
    }

    /**
     * Both variants test whether totalItemCount is above zero. Variant 1 gives either 4 or 8
     * through Intrinsics.areEqual.
     */
    public final Integer countVisibility() {
        switch (this.variant) {
            case 0:
                return SignInClientFactory.booleanFlag(this.viewModel.totalItemCount() > 0);
            default:
                // A total of 3 gives 4; a total of 0 or less gives 8.
                return kotlin.jvm.internal.Intrinsics.areEqual(Boolean.valueOf(this.viewModel.totalItemCount() > 0), Boolean.TRUE) ? 4 : 8;
        }
    }
}
