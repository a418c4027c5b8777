package com.solbeno.app.novel.ui.shelf

import com.solbeno.app.novel.common.addAdapterIfAbsent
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
        fragment.recommendAdapterOf().submitList(list)
        fragment.concatAdapterOf().addAdapterIfAbsent(fragment.recommendTitleAdapterOf())
        fragment.concatAdapterOf().addAdapterIfAbsent(fragment.recommendAdapterOf())
    }
}
