/*
 * Binds one fragment to a FragmentCallback. The callback does nothing beyond dereferencing the
 * fragment, so a null fragment throws NullPointerException there.
 */
package app.fragments2;

public final class FragmentBoundCallback implements FragmentCallback {

    public final androidx.fragment.app.Fragment fragment;

    public FragmentBoundCallback(final androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallback() {
        // only requires the fragment to be present
        fragment.getClass();
    }

}
