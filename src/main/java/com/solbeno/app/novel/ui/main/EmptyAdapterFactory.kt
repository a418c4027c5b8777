/*
 * Builds the empty-search placeholder adapter with the no-result text, the empty-book image and a
 * height of 270 dp converted to pixels.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.ui.adapter.EmptyStateAdapter

internal object EmptyAdapterFactory : () -> EmptyStateAdapter {
    override fun invoke(): EmptyStateAdapter {
        return EmptyStateAdapter(R.string.no_search_result, R.drawable.book_empty, totalHeight = ViewUtils.dpToPx(270))
    }
}
