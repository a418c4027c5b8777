package com.solbeno.app.novel.ui.shelf

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.entity.WebBook

/**
 * Callback invoked when the shelf list has been loaded.
 *
 * @param list the loaded list of books, or null if nothing was loaded
 */
internal class ShelfListFragmentOnViewCreatedClosure3x1(
    private val fragment: ShelfListFragment
) : suspend (List<WebBook>?) -> Unit {
    override suspend fun invoke(list: List<WebBook>?) {
        if (list == null) return
        fragment.recommendAdapter.setItems(list)
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.recommendTitleAdapter)
        AppUtils.addAdapterIfAbsent(fragment.concatAdapter, fragment.recommendAdapter)
    }
}
