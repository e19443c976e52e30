package app.fragments2;

/**
 * Holds a single reference that is fixed at construction.
 */
public final class FragmentHolder {

    public final androidx.fragment.app.d_2 fragmentInfo;

    public FragmentHolder(final androidx.fragment.app.d_2 fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

}
