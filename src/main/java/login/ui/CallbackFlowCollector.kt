/*
 * Forwards every Int that a flow emits to the given callback.
 */
package login.ui

import kotlinx.coroutines.flow.FlowCollector

class CallbackFlowCollector(
    private val action: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        action(value)
    }
}
