/*
 * Creates a new BookSummaryAdapter with the "search" label on every invocation.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.ui.adapter.BookSummaryAdapter

internal object SearchAdapterFactory : () -> BookSummaryAdapter {
    override fun invoke(): BookSummaryAdapter {
        return BookSummaryAdapter("search")
    }
}
