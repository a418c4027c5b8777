/*
 * Drives a ProgressBar as a loading line: show makes it visible and opaque, setProgressAnimated
 * eases progress toward a target, and reaching 100 switches to a 1.5-second fade run by fadeOut.
 * The complete flag is shared with ProgressHideListener, which clears it after the fade.
 */
package login.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressCallback {
    public boolean complete;
    public ArrayList pendingAnimators;
    public ArrayList finishedAnimators;

    public final ProgressBar progressBar;

    public ProgressCallback(ProgressBar mProgressLine) {
        this.complete = false;
        this.pendingAnimators = new ArrayList();
        this.finishedAnimators = new ArrayList();
        this.progressBar = mProgressLine;
    }

    public final void show() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(1f);
    }

    public final void setProgressAnimated(final int target) {
        int current = progressBar.getProgress();
        // Only the first call that reaches 100 starts the fade; while complete is set, further
        // calls take the normal 300 ms animation path instead.
        if (target >= 100 && !complete) {
            // 进度到100时先设置为完成，然后再执行淡出动画
            complete = true;
            progressBar.setProgress(target);
            fadeOut(progressBar.getProgress());
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", current, target);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new ClearAnimationListener(this));
        animator.start();
    }

    public final void onAnimationUpdate(int target, ValueAnimator it) {
        float progress = it.getAnimatedFraction();
        // Moves progress from target toward 100 as the fade advances; target 80 at fraction 0.5
        // gives 80 + 0.5 * 20 = 90.
        int progressValue = ((int) ((progress * (100 - target)) + target));
        progressBar.setProgress(progressValue);
    }

    public final void fadeOut(int target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(it -> onAnimationUpdate(target, it));  // 添加ValueAnimator监听器
        animator.addListener(new ProgressHideListener(this));
        animator.start();
    }

}
