/*
 * Wraps an upstream flow of nullable category lists; each collect starts a new upstream collection
 * whose values pass through a fresh ChannelCategoryMapCollector wrapping the downstream collector.
 */
package com.solbeno.app.novel.ui.category

import com.solbeno.app.novel.entity.ChannelCategory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelCategoryMapFlow(private val upstream: Flow<List<ChannelCategory>?>) : Flow<List<ChannelCategory>?> {
    override suspend fun collect(collector: FlowCollector<List<ChannelCategory>?>) {upstream.collect(ChannelCategoryMapCollector(collector))}
}
