/*
 * Loads one page of search results into the activity's list. Page 1 replaces the items and later
 * pages append to them. When the list ends up empty, it adds the empty-state adapter and asks for
 * recommendations instead.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.net.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun loadSearchResult(scope: CoroutineScope, activity: SearchActivity, text: String) {
    val rawBooks = Api.searchBooks(text, activity.page, activity.pageSize) ?: emptyList()
    activity.statusView?.hide()
    // A cancelled search stops here, after the status view is hidden but before any adapter
    // changes.
    scope.ensureActive()
    if (activity.page == 1) {
        activity.searchAdapter.setItems(rawBooks)
    } else {
        activity.searchAdapter.addItems(rawBooks)
    }
    activity.binding.refresh.finishLoadMore(0)
    AppUtils.addAdapterIfAbsent(activity.concatAdapter, activity.searchAdapter)
    // This checks the whole adapter, so a later page that returns nothing still counts as having
    // results while earlier items remain.
    if (!ViewUtils.isAdapterEmpty(activity.searchAdapter))
    {
        activity.binding.refresh.setEnableLoadMore(true)
        AppUtils.removeAdaptersExcept(activity.concatAdapter, activity.searchAdapter)
    }
    else {
        activity.binding.refresh.setEnableLoadMore(false)
        AppUtils.addAdapterIfAbsent(activity.concatAdapter, activity.emptyAdapter)
        activity.loadRecommend(text)
    }

    // Reports type 1 when results are shown and 0 otherwise.
    EventReporter.onBehaviorEvent("search_outcome_show", mapOf("type" to if (!ViewUtils.isAdapterEmpty(activity.searchAdapter)) 1 else 0))
}
