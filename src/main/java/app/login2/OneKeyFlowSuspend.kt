/*
 * Runs a countdown flow seeded with retryCount and wires callbacks around it. At start, transform
 * runs with the receiver scope. On completion, onComplete runs whatever the cause. Errors are then
 * logged by VerifyErrorLogger and are not rethrown, and collection is delegated to a
 * CallbackFlowCollector that wraps collector. Because catch comes after onCompletion, onComplete
 * still runs when the countdown throws.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import login.ui.CallbackFlowCollector

class OneKeyFlowSuspend(
    private val retryCount: Int,
    private val transform: (CoroutineScope) -> Unit,
    private val onComplete: () -> Unit,
    private val collector: (Int) -> Unit
) {
    suspend operator fun invoke(receiver: CoroutineScope) {
        val countDownFlow = flow { countdown(retryCount) }
        countDownFlow
            .onStart(CollectBlockAction(transform, receiver)::invoke)
            .onCompletion(FlowCompletionAction(onComplete)::invoke)
            .catch(VerifyErrorLogger()::invoke)
            .collect(CallbackFlowCollector(collector))
    }
}
