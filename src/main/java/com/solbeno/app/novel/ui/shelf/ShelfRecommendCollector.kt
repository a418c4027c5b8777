package com.solbeno.app.novel.ui.shelf

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook

/**
 * Shows the recommended books below the shelf list once they are loaded.
 *
 * @param list the recommended books, or null if nothing was loaded
 */
internal class ShelfRecommendCollector(
    private val fragment: ShelfListFragment
) : suspend (List<WebBook>?) -> Unit {
    override suspend fun invoke(list: List<WebBook>?) {
        if (list == null) return
        fragment.recommendAdapter.setItems(list)
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.recommendTitleAdapter)
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.recommendAdapter)
    }
}
