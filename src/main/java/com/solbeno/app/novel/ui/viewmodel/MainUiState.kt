/*
 * Immutable main-screen state. editorPicks and rank are nullable, so having no value is different
 * from having an empty list. The other fields default to empty lists or a default RefreshResult.
 */
package com.solbeno.app.novel.ui.viewmodel

import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.WebBook

data class MainUiState(
    val editorPicks: List<WebBook>? = null,
    val hotWords: List<String> = emptyList(),
    val rank: Map<Int, List<WebBook>>? = null,
    val hotCategories: List<Any> = emptyList(),
    val guessFeedData: RefreshResult<WebBook> = RefreshResult(),
    val channelCategories: List<ChannelCategory> = emptyList(),
)
