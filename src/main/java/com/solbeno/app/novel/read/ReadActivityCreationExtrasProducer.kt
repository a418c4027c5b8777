/*
 * Function object that supplies CreationExtras for ViewModel creation, using a caller-given
 * producer when present and otherwise the Activity's defaults.
 */
package com.solbeno.app.novel.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * 提供 CreationExtras：
 * 无 extrasProducer 或其返回空时返回 Activity 默认 extras
 */
internal class ReadActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when extrasProducer itself is null, because the producer's
        // result type is non-null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
