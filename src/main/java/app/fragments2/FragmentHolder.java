/*
 * Carries a single FragmentManager in a final field and has no behaviour of its own.
 */
package app.fragments2;

public final class FragmentHolder {

    public final androidx.fragment.app.FragmentManager fragmentInfo;

    public FragmentHolder(final androidx.fragment.app.FragmentManager fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

}
