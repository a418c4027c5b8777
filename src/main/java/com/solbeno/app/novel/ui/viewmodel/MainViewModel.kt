/*
 * Holds home screen state in one StateFlow that each loader updates by copying the current
 * MainUiState with only its own field changed. refreshAll starts four independent coroutines in
 * viewModelScope, so their results land in whatever order they finish. Category data is cached,
 * flattened, in two private lists that the hot-category loader fills once and then samples on
 * later calls.
 */
package com.solbeno.app.novel.ui.viewmodel

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solbeno.app.novel.entity.ChannelCategory
import com.solbeno.app.novel.entity.MajorCategory
import com.solbeno.app.novel.entity.SubCategory
import com.solbeno.app.novel.net.Api
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private val subCategories = mutableListOf<SubCategory>()
    private val majorCategories = mutableListOf<MajorCategory>()
    private val mutableUiState = MutableStateFlow(MainUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * True when the channel list is empty or any channel's parentCategoryList is null or empty.
     */
    val hasEmptyChannel: Boolean get() = uiState.value.channelCategories.run {
        isEmpty() || any { it.parentCategoryList.isNullOrEmpty() }
    }

    /**
     * Suspends until the fetch returns, publishes the list into the UI state, and also returns it
     * so loadHotCategories can flatten it.
     */
    suspend fun loadAllCategories() = Data.fetchCategories().also {
        mutableUiState.update { state -> state.copy(channelCategories = it) }
    }

    fun refreshAll() {
        loadEditorPicks()
        loadSearchHotWords()
        loadHotCategories()
        loadHomeGuess(true)
    }

    fun loadEditorPicks() {
        viewModelScope.launch {
            val editorPicks = Api.fetchEditorPicks()
            // A null API result becomes an empty list.
            mutableUiState.update { state -> state.copy(editorPicks = editorPicks.orEmpty()) }
        }
    }

    fun loadHomeGuess(refresh: Boolean) {
        viewModelScope.launch {
            // Twenty items are requested, and the refresh flag travels with the result inside
            // RefreshResult.
            val guessList = Api.fetchHomeGuessLike(20)
            mutableUiState.update { state ->
                state.copy(guessFeedData = RefreshResult(refresh, guessList))
            }
        }
    }

    fun loadHotCategories() {
        viewModelScope.launch {
            // The cache is rebuilt when either list is empty, and clearing both first stops the
            // non-empty one from gaining duplicates.
            if (subCategories.isEmpty() || majorCategories.isEmpty()) {
                subCategories.clear()
                majorCategories.clear()
                loadAllCategories().forEach { category ->
                    category.parentCategoryList?.forEach { major ->
                        major.channelId = category.channelId
                        majorCategories.add(major)
                        major.categoryList?.forEach {
                            it.run {
                                channelId = major.channelId
                                parentCategoryId = major.parentCategoryId
                                subCategories.add(this)
                            }
                        }
                    }
                }
            }
            val subCategory = subCategories.randomOrNull()
            val majorCategory = majorCategories.randomOrNull()
            // The pool holds both kinds minus the two picks, shuffled and cut to ten. For example,
            // 3 majors and 20 subs leave 21 candidates, of which 10 are kept.
            val randomCategories = (majorCategories as List<Parcelable> + subCategories)
                .filter { it != subCategory && it != majorCategory }
                .shuffled().take(10).toMutableList()
            // One random sub category, up to five others, one random major category, then up to five more
            val hotCategories = mutableListOf<Parcelable?>().apply {
                add(subCategory)
                repeat(5) {
                    randomCategories.removeFirstOrNull()?.run(::add)
                }
                add(majorCategory)
                repeat(5) {
                    randomCategories.removeFirstOrNull()?.run(::add)
                }
            }
            mutableUiState.update { state -> @Suppress("UNCHECKED_CAST")
            state.copy(hotCategories = hotCategories as List<Any>) }
        }
    }

    fun loadSearchHotWords() {
        viewModelScope.launch {
            val hotWords = Api.fetchSearchHotWords()
            mutableUiState.update { state -> state.copy(hotWords =
                    hotWords.orEmpty()) }
        }
    }
}
