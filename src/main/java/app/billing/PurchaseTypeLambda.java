/*
 * A zero-argument function that asks the repository to build a query for a single product type. A
 * kind of 0 selects "inapp" and any other kind selects "subs".
 */
package app.billing;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PurchaseTypeLambda extends Lambda implements Function0 {

    public final int kind;
    public final BillingRepository repository;

    public PurchaseTypeLambda(BillingRepository repository, int kind) {
        super(0);
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // Both switch levels test the same kind, so only kind == 0 matters. For example, kind 2
        // takes the outer default and then the inner default, giving buildQuery("subs").
        switch (this.kind) {
            case 0:
                switch (this.kind) {
                    case 0:
                        return this.repository.buildQuery("inapp");
                    default:
                        return this.repository.buildQuery("subs");
                }
            default:
                switch (this.kind) {
                    case 0:
                        return this.repository.buildQuery("inapp");
                    default:
                        return this.repository.buildQuery("subs");
                }
        }
    }
}
