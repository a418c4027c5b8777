/*
 * Returns the host activity's default view-model factory on each call, and fails through
 * requireActivity if the fragment is detached.
 */
package com.solbeno.app.novel.ui.shelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ShelfListFragmentViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
