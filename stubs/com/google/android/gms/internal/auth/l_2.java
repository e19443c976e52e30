// Stand-in for a shrunk class under this name (not served) that the build merged from pieces of
// several libraries: the fragment library's "animation or animator" holder, the options object of
// an auth call and a camera session's state callback. Only the members the app's sources call.
package com.google.android.gms.internal.auth;

import android.animation.Animator;
import android.view.animation.Animation;

public final class l_2 {
    public final Animation animation;
    public final Animator animator;
    /** The session this callback was last told about. */
    public Object session;

    public l_2() {
        this.animation = null;
        this.animator = null;
    }

    public l_2(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

    public l_2(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    /** Told that a capture session is being opened; keeps it. */
    public void m(Object session) {
        this.session = session;
    }
}
