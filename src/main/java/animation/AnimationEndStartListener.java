/*
 * Forwards an animator's start and end events to the onStart and onEnd methods of the callbacks it
 * holds; the adapter base leaves cancel and repeat as no-ops.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndStartListener extends AnimatorListenerAdapter {
    public final AnimationCallbacks callbacks;

    public AnimationEndStartListener(AnimationCallbacks cb) {
        this.callbacks = cb;
    }

    @Override
    public final void onAnimationEnd(Animator animation) { callbacks.onEnd(); }
    @Override
    public final void onAnimationStart(Animator animation) { callbacks.onStart(); }
}
