/*
 * Gives the creation extras for a fragment's view models, preferring the caller's producer and
 * otherwise using the hosting activity's defaults.
 */
package com.solbeno.app.novel.ui.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

internal class CateFragmentCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?,
        private val fragment: Fragment): Lambda<CreationExtras>(0),Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both lead to the activity fallback,
        // where requireActivity throws if the fragment is detached.
        val extras = this.extrasProducer?.invoke()
        return extras ?: this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
