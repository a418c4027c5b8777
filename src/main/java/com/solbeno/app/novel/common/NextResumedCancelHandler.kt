/*
 * Cancellation callback that, whatever Throwable it receives, removes the stored
 * NextResumedObserver from the owner's lifecycle so it stops receiving events.
 */
package com.solbeno.app.novel.common

import androidx.lifecycle.LifecycleOwner

class NextResumedCancelHandler(
    private val owner: LifecycleOwner,
    observer: NextResumedObserver
) : Function1<Throwable?, Unit> {
    private var observer: NextResumedObserver

    init {
        this.observer = observer
    }

    override fun invoke(e: Throwable?) {
        owner.lifecycle.removeObserver(observer)
    }
}
