/*
 * Returns the activity's view-model store, so view models kept there outlive this fragment and are
 * shared activity-wide.
 */
package com.solbeno.app.novel.ui.shelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ShelfListFragmentViewModelStoreProducer(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
