/*
 * Reacts to changes for a PictureManagerFragment's MixedListAdapter, with the variant fixed at
 * construction choosing one of two jobs. Variant 0 takes a new list of CounterViewModel, installs
 * it as the adapter's models and then refreshes according to the adapter's mode. Any other variant
 * takes a Long id, finds the first model whose selectedId holds that id and, if that model is
 * marked selected, asks the adapter to select its position. Both jobs do nothing while the
 * fragment has no adapter, and both return Unit.
 */
package app.counter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CounterSelectionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the branch in invoke: 0 replaces the adapter's models, and any other value selects by
     * id.
     */
    public final int variant;
    public final PictureManagerFragment fragment;

    public CounterSelectionHandler(PictureManagerFragment fragment, int variant) {
        super(1);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        MixedListAdapter adapter;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.variant;
        PictureManagerFragment owner = this.fragment;
        switch (kind) {
            case 0:
                List newModels = (List) obj;
                MixedListAdapter currentAdapter = owner.adapter;
                if (currentAdapter != null) {
                    // A null list is replaced by an empty list, so the adapter is never given null
                    // models.
                    if (newModels == null) {
                        newModels = kotlin.collections.EmptyList.INSTANCE;
                    }
                    // Mode 0 refreshes through refreshNow and every other mode through
                    // refreshSelection. The models are assigned before either call, so the refresh
                    // sees the new list.
                    switch (currentAdapter.mode) {
                        case 0:
                            currentAdapter.models = newModels;
                            currentAdapter.refreshNow();
                            break;
                        default:
                            currentAdapter.models = newModels;
                            currentAdapter.refreshSelection();
                            break;
                    }
                }
                return unit;
            default:
                Long targetId = (Long) obj;
                // A null id throws here instead of being treated as no match.
                kotlin.jvm.internal.Intrinsics.checkNotNull(targetId);
                long targetValue = targetId.longValue();
                // Negative ids are ignored. The adapter is read once into a local and used for the
                // rest of the search.
                if (targetValue >= 0 && (adapter = owner.adapter) != null) {
                    Iterable items = (Iterable) adapter.models;
                    // Each model is stored with its position. The position is read back as first and
                    // the model as second.
                    ArrayList indexedItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    int index = 0;
                    for (Object item : items) {
                        int nextIndex = index + 1;
                        // The index turns negative if it wraps past Integer.MAX_VALUE;
                        // throwIndexOverflow reports that case instead of storing a negative
                        // position.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        indexedItems.add(new kotlin.Pair(Integer.valueOf(index), (CounterViewModel) item));
                        index = nextIndex;
                    }
                    Object match;
                    Iterator it = indexedItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next = it.next();
                        // A model whose selectedId holds null never matches.
                        Long id = (Long) ((CounterViewModel) ((kotlin.Pair) next).getSecond()).selectedId.getValue();
                        if (id != null && id.longValue() == targetValue) {
                            match = next;
                            break;
                        }
                    }
                    kotlin.Pair found = (kotlin.Pair) match;
                    // Only the first match counts. With selectedIds [5, 7, 7] and target 7, the
                    // pair at index 1 is found. If that model's selected is false, nothing is
                    // selected, even though index 2 also holds 7.
                    if (found != null && ((CounterViewModel) found.getSecond()).selected) {
                        adapter.selectPosition(((Number) found.getFirst()).intValue());
                    }
                }
                return unit;
        }
    }
}
