// Stand-in for the fragment's animation settings (Fragment.AnimationInfo and Fragment.mContainer
// are package-private in the served androidx.fragment): read from the fragment through
// app.support.HiddenMembers.
package app.fragments2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.support.HiddenMembers;

public final class AnimationSettings {
    public final int nextTransition;
    public final int enterAnim;
    public final int exitAnim;
    public final int popEnterAnim;
    public final int popExitAnim;

    private AnimationSettings(Object info, Class<?> type) {
        nextTransition = (Integer) HiddenMembers.get(info, type, "mNextTransition");
        enterAnim = (Integer) HiddenMembers.get(info, type, "mEnterAnim");
        exitAnim = (Integer) HiddenMembers.get(info, type, "mExitAnim");
        popEnterAnim = (Integer) HiddenMembers.get(info, type, "mPopEnterAnim");
        popExitAnim = (Integer) HiddenMembers.get(info, type, "mPopExitAnim");
    }

    /** The fragment's animation settings, or null when it has none. */
    public static AnimationSettings of(Fragment fragment) {
        Object info = HiddenMembers.get(fragment, Fragment.class, "mAnimationInfo");
        return info == null ? null : new AnimationSettings(info, info.getClass());
    }

    /** Sets the fragment's four animation resources. */
    public static void setAnimations(Fragment fragment, int enter, int exit, int popEnter, int popExit) {
        HiddenMembers.call(fragment, Fragment.class, "setAnimations",
                new Class[]{int.class, int.class, int.class, int.class}, enter, exit, popEnter, popExit);
    }

    /** The view group the fragment's view is placed in, or null. */
    public static ViewGroup container(Fragment fragment) {
        return (ViewGroup) HiddenMembers.get(fragment, Fragment.class, "mContainer");
    }
}
