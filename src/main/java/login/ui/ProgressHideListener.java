/*
 * After the fade-out, resets the bar to progress 0, hides it with GONE and clears complete, so a
 * later call reaching 100 fades again; show makes the bar visible once more.
 */
package login.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    private final ProgressCallback progressHolder;

    public ProgressHideListener(ProgressCallback progressCallback) {
        this.progressHolder = progressCallback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        progressHolder.progressBar.clearAnimation();
        progressHolder.progressBar.setProgress(0);
        progressHolder.progressBar.setVisibility(View.GONE);
        progressHolder.complete = false;
    }
}
