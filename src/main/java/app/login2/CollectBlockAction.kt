/*
 * Adapts a scope-taking block into an onStart callback; the flow collector is ignored and the
 * stored scope is passed instead.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CollectBlockAction(private val block: (CoroutineScope) -> Unit, private val scope: CoroutineScope) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        block.invoke(scope)
    }
}
