/*
 * Function object that returns the Activity's ViewModelStore, reading it at each invoke so
 * ViewModels are kept in that Activity's store.
 */
package com.solbeno.app.novel.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * by viewModels 时获取 Activity 的 ViewModelStore
 */
internal class ReadActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
