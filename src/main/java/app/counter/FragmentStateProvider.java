/*
 * Supplies the ViewModelStore of the activity hosting a fragment, as a no-argument function.
 * Because the store comes from the activity rather than the fragment, view models obtained through
 * it can be shared by the fragments of that activity.
 */
package app.counter;

/**
 * Every branch, whatever the variant, returns owner.requireActivity().getViewModelStore(). The variant is stored but does not
 * change the result.
 */
public final class FragmentStateProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.fragment.app.Fragment owner;

    public FragmentStateProvider(androidx.fragment.app.Fragment owner, int variant) {
        super(0);
        this.variant = variant;
        this.owner = owner;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached to an
     * activity, so this may only be called while the fragment is attached.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                androidx.fragment.app.Fragment fragment = this.owner;
                switch (this.variant) {
                    case 0:
                        return fragment.requireActivity().getViewModelStore();
                    default:
                        return fragment.requireActivity().getViewModelStore();
                }
            default:
                androidx.fragment.app.Fragment otherFragment = this.owner;
                switch (this.variant) {
                    case 0:
                        return otherFragment.requireActivity().getViewModelStore();
                    default:
                        return otherFragment.requireActivity().getViewModelStore();
                }
        }
    }
}
