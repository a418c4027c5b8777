/*
 * Projects each upstream MainUiState onto its hotWords string list, emitting one list per upstream
 * state in order.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.ui.viewmodel.MainUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HotWordsFlow(
    private val upstream: Flow<MainUiState>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect { state ->
            collector.emit(state.hotWords)
        }
    }
}
