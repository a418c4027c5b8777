/*
 * Projects each upstream MainUiState onto its nullable editorPicks list, emitting once per state.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.entity.WebBook
import com.solbeno.app.novel.ui.viewmodel.MainUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EditorPicksFlow(
    private val upstream: Flow<MainUiState>
) : Flow<List<WebBook>?> {
    override suspend fun collect(collector: FlowCollector<List<WebBook>?>) {
        // A null list is passed through as is, and equal consecutive lists are not filtered out.
        upstream.collect { state -> collector.emit(state.editorPicks) }
    }
}
