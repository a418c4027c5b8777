/*
 * Returns the host activity's view-model store, scoping these view models to the activity, not the
 * fragment.
 */
package com.solbeno.app.novel.ui.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
