/*
 * Cancellation callback that ignores the Throwable and detaches the stored global layout listener
 * from the view's ViewTreeObserver.
 */
package com.solbeno.app.novel.common

import android.view.View

class GlobalLayoutCancelHandler(private val view: View, listener: GlobalLayoutListener) : Function1<Throwable?, Unit> {
    private var listener: GlobalLayoutListener?

    init {
        this.listener = listener
    }

    override fun invoke(e: Throwable?) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener)
    }
}
