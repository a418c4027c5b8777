/*
 * Adapts a callback to Animator.AnimatorListener, running it only when an animation ends; start,
 * cancel and repeat events are ignored.
 */
package login.ui

import android.animation.Animator

/**
 * 动画结束时执行的监听器
 */
class AnimatorEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
