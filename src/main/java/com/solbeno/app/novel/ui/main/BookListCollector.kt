/*
 * Collects book lists from a flow and replaces the items of the fragment's recommend adapter with
 * each one.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.entity.WebBook
import kotlinx.coroutines.flow.FlowCollector

internal class BookListCollector(private val fragment: MainFragment) : FlowCollector<List<WebBook>?> {
    override suspend fun emit(value: List<WebBook>?) {
        // A null emission is ignored and leaves the pending hide alone.
        val list = value ?: return
        fragment.cancelDelayedHide()
        fragment.mRecommendAdapter.setItems(list)
    }
}
