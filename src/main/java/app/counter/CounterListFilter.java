/*
 * Filters a list of CounterViewModel by whether each model's totalItemCount is above zero, as a
 * four-argument function over the list and three flags. A null list yields null. When the third
 * argument is TRUE only non-empty models are kept; otherwise, when the fourth is TRUE, only empty
 * ones are kept; with neither flag the same list object comes back unchanged. Before returning a
 * filtered copy, it switches isSelectionMode off on every model it drops.
 */
package app.counter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CounterListFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    /**
     * Shared instance with no state; arity 4 matches the four arguments invoke expects.
     */
    public static final CounterListFilter INSTANCE = new CounterListFilter(4);

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ArrayList result;
        List<CounterViewModel> list = (List) obj;
        Boolean flag = (Boolean) obj2;
        Boolean hideEmpty = (Boolean) obj3;
        Boolean onlyEmpty = (Boolean) obj4;
        if (list == null) {
            return null;
        }
        // hideEmpty takes precedence over onlyEmpty, so if both are TRUE only this branch runs. A
        // null flag counts as false.
        if (hideEmpty != null && hideEmpty.booleanValue()) {
            ArrayList emptyItems = new ArrayList();
            for (Object item : list) {
                // Zero and negative totals both count as empty. Example: totals [0, 3, 0] give a
                // result holding only the model with 3, and selection mode is cleared on the other
                // two.
                if (((CounterViewModel) item).totalItemCount() <= 0) {
                    emptyItems.add(item);
                }
            }
            // Every model about to be dropped first gets isSelectionMode.setValue(FALSE). Kept models are
            // not touched.
            Iterator it = emptyItems.iterator();
            while (it.hasNext()) {
                ((CounterViewModel) it.next()).isSelectionMode.setValue(Boolean.FALSE);
            }
            result = new ArrayList();
            for (Object item : list) {
                if (((CounterViewModel) item).totalItemCount() > 0) {
                    result.add(item);
                }
            }
        } else if (onlyEmpty == null || !onlyEmpty.booleanValue()) {
            return list;
        } else {
            // Mirror of the hideEmpty branch: here the non-empty models are dropped and lose
            // selection mode, and only models with totals of 0 or less survive, in their original
            // order.
            ArrayList filledItems = new ArrayList();
            for (Object item : list) {
                if (((CounterViewModel) item).totalItemCount() > 0) {
                    filledItems.add(item);
                }
            }
            Iterator it = filledItems.iterator();
            while (it.hasNext()) {
                ((CounterViewModel) it.next()).isSelectionMode.setValue(Boolean.FALSE);
            }
            result = new ArrayList();
            for (Object item : list) {
                if (((CounterViewModel) item).totalItemCount() <= 0) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public CounterListFilter(int arity) {
        super(arity);
    }
}
