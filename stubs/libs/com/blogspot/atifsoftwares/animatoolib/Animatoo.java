// Stand-in written for this project from the app's calls (MainHomeFragment, MainFamilyFragment,
// both MemberTreeActivity classes); it is not the animation library. Laid out as Kotlin compiles
// an object: Animatoo.INSTANCE.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public final class Animatoo {

    public static final Animatoo INSTANCE = new Animatoo();

    private Animatoo() {
    }

    /**
     * Sets the transition of the activity just started or finished; context is that activity.
     */
    public void animateSlideLeft(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
