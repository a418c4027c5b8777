/*
 * Supplies view-model creation extras from the caller's producer when one is given, or else from
 * the host activity's defaults.
 */
package com.solbeno.app.novel.ui.shelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ShelfListFragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The fallback needs an attached fragment, since requireActivity throws without one.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
