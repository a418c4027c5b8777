/*
 * Function object that returns the Activity's default ViewModelProvider.Factory, reading it at
 * each invoke rather than holding a copy from construction.
 */
package com.solbeno.app.novel.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** by viewModels 时获取 Activity 默认的 ViewModelProvider.Factory */
internal class ReadActivityViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
