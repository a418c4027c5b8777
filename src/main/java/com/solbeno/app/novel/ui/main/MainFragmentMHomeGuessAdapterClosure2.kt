package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.ui.adapter.BookCardAdapter

internal object MainFragmentMHomeGuessAdapterClosure2 : () -> BookCardAdapter {
    override fun invoke(): BookCardAdapter = BookCardAdapter("home_guess")
}
