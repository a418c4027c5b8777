/*
 * Applies each refresh result to the guess adapter: a refresh replaces its items, and anything
 * else appends them after ending the load-more indicator.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.ui.viewmodel.RefreshResult
import kotlinx.coroutines.flow.FlowCollector

internal class LoadResultCollector(private val fragment: MainFragment) : FlowCollector<RefreshResult<WebBook>> {
    override suspend fun emit(value: RefreshResult<WebBook>) {
        // A null refresh flag drops the whole result, while a null list counts as empty.
        val isRefresh = value.isRefresh ?: return
        val books = value.list ?: emptyList()
        AppUtils.addAdapterIfAbsent(fragment.mAdapter, fragment.mHomeGuessTitleAdapter)
        if (isRefresh) {
            fragment.mHomeGuessAdapter.setItems(books)
        } else {
            fragment.binding.refresh.finishLoadMore()
            fragment.mHomeGuessAdapter.addItems(books)
        }
        // The title adapter is passed before the guess adapter.
        AppUtils.addAdapterIfAbsent(fragment.mAdapter, fragment.mHomeGuessAdapter)
    }
}
