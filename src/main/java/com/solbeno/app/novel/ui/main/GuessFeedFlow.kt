/*
 * Projects each upstream MainUiState onto its guessFeedData refresh result, so collectors see
 * every refresh outcome in upstream order.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.ui.viewmodel.MainUiState
import com.solbeno.app.novel.ui.viewmodel.RefreshResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GuessFeedFlow(
    private val upstream: Flow<MainUiState>
) : Flow<RefreshResult<WebBook>> {
    override suspend fun collect(collector: FlowCollector<RefreshResult<WebBook>>) {
        // Each call to collect starts a new collection of the upstream flow.
        upstream.collect { state -> collector.emit(state.guessFeedData) }
    }
}
