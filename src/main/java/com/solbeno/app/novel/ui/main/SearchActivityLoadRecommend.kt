/*
 * Fetches up to 8 recommended books for the search text and shows them, under their title header,
 * in the activity's combined list.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.net.Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun loadRecommend(scope: CoroutineScope, activity: SearchActivity, text: String) {
    val rawRecommendBooks = Api.searchRecommend(text, 8) ?: emptyList()
    // If the scope was cancelled during the network call, this throws and the list is left
    // untouched.
    @Suppress("SuspendFunctionOnCoroutineScope")
    scope.ensureActive()
    activity.recommendAdapter.setItems(rawRecommendBooks)
    AppUtils.addAdapterIfAbsent(activity.concatAdapter, activity.recommendTitleAdapter)
    AppUtils.addAdapterIfAbsent(activity.concatAdapter, activity.recommendAdapter)
}
