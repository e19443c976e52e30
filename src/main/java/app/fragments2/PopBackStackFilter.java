package app.fragments2;

import java.util.ArrayList;

/**
 * Pops the back stack for popId. popFlags is always 1; a negative popId means no id is given.
 */
public final class PopBackStackFilter implements TransitionFilter {

    public final int popFlags, popId;

    public final androidx.fragment.app.FragmentManager fragmentManager;

    public PopBackStackFilter(final androidx.fragment.app.FragmentManager fragmentManager, final int popId) {
        this.popFlags = 1;
        this.fragmentManager = fragmentManager;
        this.popId = popId;
    }

    @Override
    public final boolean matches(final ArrayList list, final ArrayList list2) {
        final androidx.fragment.app.FragmentManager fragmentManager = this.fragmentManager;
        final androidx.fragment.app.Fragment w = fragmentManager.getPrimaryNavigationFragment();
        // without a valid id the primary navigation fragment pops its own back stack first
        if (null != w && this.popId < 0 && w.getChildFragmentManager().popBackStackImmediate()) {
            return false;
        }
        // Otherwise the pop is handed to popBackStackState with the stored id and flags.
        return fragmentManager.popBackStackState(list, list2, null, this.popId, this.popFlags);
    }

}
