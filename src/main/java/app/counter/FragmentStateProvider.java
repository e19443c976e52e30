package app.counter;

/**
 * Every branch, whatever the variant, returns owner.w0().s(). The variant is stored but does not
 * change the result.
 */
public final class FragmentStateProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final androidx.fragment.app.b_2 owner;

    public FragmentStateProvider(androidx.fragment.app.b_2 owner, int variant) {
        super(0);
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                androidx.fragment.app.b_2 fragment = this.owner;
                switch (this.variant) {
                    case 0:
                        return fragment.w0().s();
                    default:
                        return fragment.w0().s();
                }
            default:
                androidx.fragment.app.b_2 otherFragment = this.owner;
                switch (this.variant) {
                    case 0:
                        return otherFragment.w0().s();
                    default:
                        return otherFragment.w0().s();
                }
        }
    }
}
