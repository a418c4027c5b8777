/*
 * Projects each upstream MainUiState onto its hotCategories list of untyped items, emitting once
 * per state.
 */
package com.solbeno.app.novel.ui.main

import com.solbeno.app.novel.ui.viewmodel.MainUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HotCategoriesFlow(
    private val upstream: Flow<MainUiState>
) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        // Identical lists are emitted again.
        upstream.collect { state -> collector.emit(state.hotCategories) }
    }
}
