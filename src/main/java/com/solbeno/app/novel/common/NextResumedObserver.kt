/*
 * Implements a lifecycle event observer whose callback ignores every event, so registering it has
 * no effect.
 */
package com.solbeno.app.novel.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class NextResumedObserver : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
    }
}
