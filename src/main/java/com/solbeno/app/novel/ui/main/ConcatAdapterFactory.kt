/*
 * Supplies a new, empty ConcatAdapter each time it is invoked.
 */
package com.solbeno.app.novel.ui.main

import androidx.recyclerview.widget.ConcatAdapter

internal object ConcatAdapterFactory : () -> ConcatAdapter {
    override fun invoke(): ConcatAdapter {
        return ConcatAdapter()
    }
}
