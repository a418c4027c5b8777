/*
 * An OnGlobalLayoutListener whose callback is empty, so layout passes trigger no action.
 */
package com.solbeno.app.novel.common

import android.view.ViewTreeObserver

class GlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }

}
