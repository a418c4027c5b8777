/*
 * Adapts a no-argument block into an onCompletion callback, ignoring both the collector and any
 * completion cause.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector

class FlowCompletionAction(private val block: () -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        block.invoke()
    }
}
