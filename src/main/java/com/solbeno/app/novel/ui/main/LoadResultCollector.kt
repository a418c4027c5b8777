package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.ui.viewmodel.RefreshResult
import kotlinx.coroutines.flow.FlowCollector

internal class LoadResultCollector(private val fragment: MainFragment) : FlowCollector<RefreshResult<WebBook>> {
    override suspend fun emit(value: RefreshResult<WebBook>) {
        val isRefresh = value.isRefresh ?: return
        val books = value.data ?: emptyList()
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.guessTitleAdapter)
        if (isRefresh) {
            fragment.guessAdapter.replaceItems(books)
        } else {
            fragment.binding.refreshLayout.finishRefresh()
            fragment.guessAdapter.appendItems(books)
        }
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.guessAdapter)
    }
}
