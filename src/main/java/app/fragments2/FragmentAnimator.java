/*
 * Chooses and loads the enter or exit animation for a fragment operation, and caches the result
 * after the first call. getAnimation reads the fragment's animation settings and picks a pop or
 * non-pop, enter or exit resource. When no resource is set, it maps the transition style to one.
 * It then loads that resource as a tween Animation or an Animator, wrapped in l_2. Nothing is
 * loaded while the container has a LayoutTransition.
 */
package app.fragments2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.EffectInfo;
import androidx.core.os.CancellationSignal;
import app.res.ThemeAttributes;

import de.mitalio.conligata.R;

public final class FragmentAnimator extends EffectInfo {

    /**
     * When true, the popEnter/popExit resources are used instead of enter/exit.
     */
    public final boolean isPop;

    /**
     * Cached result of getAnimation. isLoaded stays true even when this is null, so an empty or
     * unloadable lookup is never retried.
     */
    public com.google.android.gms.internal.auth.l_2 animation;
    public boolean isLoaded;

    /**
     * operation and signal are fields inherited from EffectInfo. operation must be a
     * LandanoPicturesHostBase, because getAnimation casts it to one.
     */
    public FragmentAnimator(LandanoPicturesHostBase operation, CancellationSignal signal, boolean isPop) {
        this.operation = operation;
        this.signal = signal;
        this.isPop = isPop;
    }

    public final com.google.android.gms.internal.auth.l_2 getAnimation(Context context) {
        if (this.isLoaded) {
            return this.animation;
        }
        LandanoPicturesHostBase fragmentOperation = (LandanoPicturesHostBase) this.operation;
        androidx.fragment.app.Fragment fragment = fragmentOperation.fragment;
        // Only a final state of 2 counts as entering; any other state selects an exit resource.
        boolean isEnter = fragmentOperation.finalState == 2;
        AnimationSettings fragmentAnim = AnimationSettings.of(fragment);
        // A missing settings object makes the style and every resource 0. Both checks below then
        // fail, so null is cached.
        int mTransitionStyle = ((fragmentAnim == null) ? 0 : fragmentAnim.nextTransition);
        int anim;
        if (this.isPop) {
            if (isEnter) {
                anim = ((fragmentAnim == null) ? 0 : fragmentAnim.popEnterAnim);
            }
            else {
                anim = ((fragmentAnim == null) ? 0 : fragmentAnim.popExitAnim);
            }
        }
        else if (isEnter) {
            anim = ((fragmentAnim == null) ? 0 : fragmentAnim.enterAnim);
        }
        else {
            anim = ((fragmentAnim == null) ? 0 : fragmentAnim.exitAnim);
        }
        // The settings were copied into locals before setAnimations is called with zeros, so that
        // call cannot change the choice made above.
        AnimationSettings.setAnimations(fragment, 0, 0, 0, 0);


        // A set visible_removing_fragment_view_tag is cleared before loading. With no container,
        // this step is skipped.
        if(AnimationSettings.container(fragment) != null) {
            Object oTag = AnimationSettings.container(fragment).getTag(R.id.visible_removing_fragment_view_tag);
            if (oTag != null) {
                AnimationSettings.container(fragment).setTag(R.id.visible_removing_fragment_view_tag, null);
            }
        }

        final ViewGroup mContainer = AnimationSettings.container(fragment);
        com.google.android.gms.internal.auth.l_2 loadAnimation = null;

        load:
        if (mContainer == null || mContainer.getLayoutTransition() == null) {
            // The style is consulted only when no explicit resource was set. For example,
            // enterAnim 0 with style 4097 while entering gives fragment_open_enter.
            if (anim == 0 && mTransitionStyle != 0) {
                if (mTransitionStyle == 4097) {
                    if (isEnter) {
                        anim = R.animator.fragment_open_enter;
                    }
                    else {
                        anim = R.animator.fragment_open_exit;
                    }
                }
                else if (mTransitionStyle == 8194) {
                    if (isEnter) {
                        anim = R.animator.fragment_close_enter;
                    }
                    else {
                        anim = R.animator.fragment_close_exit;
                    }
                }
                else if (mTransitionStyle == 8197) {
                    // Styles 8197 and 4100 resolve the activity close/open animations from the
                    // theme instead of using the app's own animator resources.
                    anim = ThemeAttributes.resolveResourceId(context, isEnter ? android.R.attr.activityCloseEnterAnimation
                            : android.R.attr.activityCloseExitAnimation);
                }
                else if (mTransitionStyle == 4099) {
                    if (isEnter) {
                        anim = R.animator.fragment_fade_enter;
                    }
                    else {
                        anim = R.animator.fragment_fade_exit;
                    }
                }
                else if (mTransitionStyle == 4100) {
                    anim = ThemeAttributes.resolveResourceId(context, isEnter ? android.R.attr.activityOpenEnterAnimation
                            : android.R.attr.activityOpenExitAnimation);
                }
                else {
                    anim = -1;
                }
            }
            if (anim != 0) {
                // The resource type sets the order. An anim resource is tried as a tween first;
                // any other type goes straight to AnimatorInflater.
                final boolean equals = "anim".equals(context.getResources().getResourceTypeName(anim));
                if (equals) {
                    try {
                        final Animation tween = AnimationUtils.loadAnimation(context, anim);
                        if (tween != null) {
                            loadAnimation = new com.google.android.gms.internal.auth.l_2(tween);
                        }
                        // Leaves the labelled block even when the tween came back null, so no
                        // animator is tried after a tween load that did not throw.
                        break load;
                    }
                    catch (final Resources.NotFoundException ex) {
                        // NotFoundException is caught before its superclass RuntimeException, so a
                        // missing resource propagates instead of falling back to an animator.
                        throw ex; // NOPMD
                    }
                    catch (final RuntimeException ex2) {
                        // not loadable as a tween, fall back to an animator
                    }
                }
                try {
                    final Animator loadAnimator = AnimatorInflater.loadAnimator(context, anim);
                    if (loadAnimator != null) {
                        loadAnimation = new com.google.android.gms.internal.auth.l_2(loadAnimator);
                    }
                }
                catch (final RuntimeException ex3) { // NOPMD
                    // An anim resource that failed both ways rethrows the animator error. Other
                    // types get a last attempt with the tween loader.
                    if (equals) {
                        throw ex3; // NOPMD
                    }
                    final Animation tween = AnimationUtils.loadAnimation(context, anim);
                    if (tween != null) {
                        loadAnimation = new com.google.android.gms.internal.auth.l_2(tween);
                    }
                }
            }
        }
        // Whatever was found is cached, including null.
        this.animation = loadAnimation;
        this.isLoaded = true;
        return this.animation;
    }

}
