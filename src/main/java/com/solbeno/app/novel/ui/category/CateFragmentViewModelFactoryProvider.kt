/*
 * Returns the hosting activity's default ViewModel factory each time it is invoked.
 */
package com.solbeno.app.novel.ui.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

internal class CateFragmentViewModelFactoryProvider(private val fragment: Fragment):Lambda<ViewModelProvider.Factory>(0),
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Because requireActivity throws when the fragment is detached, invoke only while
        // attached.
        return this.fragment.requireActivity().defaultViewModelProviderFactory
    }
}
