/*
 * Handles each emitted book by showing, updating or removing a recently read bar in the main
 * fragment's root layout. The bar is created only on the first non-null book and kept on the
 * fragment, so later books just refresh its data. A null detaches and clears it, so the next book
 * builds a new bar.
 */
package com.solbeno.app.novel.ui.main

import androidx.constraintlayout.widget.ConstraintLayout

import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.widget.RecentlyReadView

import kotlinx.coroutines.CoroutineScope

// Shows the recently read bar for the given book, or removes it when there is none.
internal class RecentlyReadCollector(
    private val fragment: MainFragment,
    private val scope: CoroutineScope
) : suspend (Book?) -> Unit {
    override suspend fun invoke(book: Book?) {
        if (book != null) {
            if (fragment.recentlyReadView == null) {
                fragment.recentlyReadView = RecentlyReadView(fragment.hostActivity)
                fragment.binding.root.addView(
                    fragment.recentlyReadView!!,
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Anchors the bar to the parent's bottom edge at full width.
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                )
            }
            fragment.recentlyReadView?.setData(book, RecentlyReadRemover(fragment, scope))
        } else {
            fragment.recentlyReadView?.let { ViewUtils.removeFromParent(it) }
            fragment.recentlyReadView = null
        }
    }
}
