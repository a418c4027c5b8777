/*
 * Runs when a progress animation started by ProgressCallback.setProgressAnimated finishes, and
 * clears any view animation on the shared progress bar while leaving the animated progress value
 * in place.
 */
package login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearAnimationListener extends AnimatorListenerAdapter {
    private final ProgressCallback progressHolder;

    public ClearAnimationListener(ProgressCallback progressCallback) {
        this.progressHolder = progressCallback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        progressHolder.progressBar.clearAnimation();
    }
}
