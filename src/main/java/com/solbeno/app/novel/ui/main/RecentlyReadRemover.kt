/*
 * When invoked, detaches the fragment's recently-read view from its parent, clears the reference
 * and cancels the given scope.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.common.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class RecentlyReadRemover(
    private val fragment: MainFragment,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        fragment.recentlyReadView?.let { ViewUtils.removeFromParent(it) }
        // With the field cleared, a second invoke skips the removal step.
        fragment.recentlyReadView = null
        scope.cancel()
    }
}
