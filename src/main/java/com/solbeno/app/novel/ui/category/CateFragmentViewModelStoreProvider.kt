/*
 * Returns the hosting activity's ViewModelStore, so view models obtained with it are scoped to
 * that activity rather than to this fragment.
 */
package com.solbeno.app.novel.ui.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Lambda

internal class CateFragmentViewModelStoreProvider(private val fragment: Fragment): Lambda<ViewModelStore>(0),
        Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return this.fragment.requireActivity().viewModelStore
    }
}
