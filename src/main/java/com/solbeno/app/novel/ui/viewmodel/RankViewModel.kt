/*
 * Exposes channel categories as a StateFlow that starts from Data.categories, or from
 * ChannelCategory defaults when that list is empty, and is replaced by a fresh fetch whenever
 * loadCategories runs.
 */
package com.solbeno.app.novel.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solbeno.app.novel.entity.ChannelCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RankViewModel : ViewModel() {
    private val mutableCategories = MutableStateFlow<List<ChannelCategory>>(
        Data.categories.ifEmpty { ChannelCategory.getDefaults() })
    val categories = mutableCategories.asStateFlow()

    fun loadCategories() {
        viewModelScope.launch {
            mutableCategories.value = Data.fetchCategories()
        }
    }

    /**
     * An empty list returns false here, unlike MainViewModel's hasEmptyChannel.
     */
    fun hasEmptyChannel(): Boolean = mutableCategories.value.any { it.parentCategoryList.isNullOrEmpty() }
}
