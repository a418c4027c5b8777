/*
 * Supplies a new BookCardAdapter built with "home_guess" on each call.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.ui.adapter.BookCardAdapter

internal object HomeGuessAdapterFactory : () -> BookCardAdapter {
    override fun invoke(): BookCardAdapter = BookCardAdapter("home_guess")
}
