package com.mivorio.dev716166.app778548;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * A class that holds a weak {@link View} reference, used to start a given {@link Animation}
 * on that View unless it has been collected or is gone.
 */
/*package*/ final class AnimationStarter implements Runnable {
    /** The View that will animate using the internal Animation */
    private final WeakReference<View> viewRef;
    /** The Animation that will run on the target View */
    private final Animation              animation;

    /**
     * Creates a new {@link AnimationStarter} to start an Animation from.
     *
     * @param view the target View to start the animation in
     * @param animation the Animation that will be used
     */
    public AnimationStarter(View view, Animation animation) {
        // A weak reference lets a queued run outlive the view without keeping it in memory.
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    /**
     * Starts the Animation if its target View is not null (if it has not been garbage collected yet)
     * and if the target View is not {@link View#GONE}.
     */
    @Override
    public void run() {
        // Read once into a local, since the referent may be cleared between two get calls.
        final View view = this.viewRef.get();
        final Animation anim = this.animation;

        // A collected or GONE view is skipped silently; INVISIBLE views still start the animation.
        if (view != null && anim != null && view.getVisibility() != View.GONE) {
            view.startAnimation(anim);
        }
    }
}
