/*
 * Replaces the items of the fragment's mHomeCateAdapter with each List<Any> the flow emits.
 */
package com.solbeno.app.novel.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class ShelfListCollector(private val fragment: MainFragment) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        fragment.mHomeCateAdapter.setItems(value)
    }
}
