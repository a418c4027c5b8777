/*
 * Watches the search field and shows the clear button only while it has text. When the text
 * becomes empty, it puts the activity back in its idle state: it cancels the search and
 * recommendation jobs, hides the status view, shows the history group (when it holds keywords) and
 * the hot-word group, and removes every adapter from the result list.
 */
package com.solbeno.app.novel.ui.main

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.novel.binding.SearchActivityBinding
import com.solbeno.app.novel.common.AppUtils

class SearchTextWatcher(private val binding: SearchActivityBinding,
                        private val activity: SearchActivity) :
    TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        val isEmpty = s.isNullOrEmpty()
        // Both null and empty text count as empty here, so the clear button is hidden either way.
        binding.searchClear.isGone = isEmpty
        if (isEmpty) {
            activity.apply {
                searchJob?.cancel()
                recommendJob?.cancel()
                statusView?.hide()
                binding.historyGroup.isVisible = history.isNotEmpty()
                binding.hotGroup.isVisible = true
                AppUtils.removeAllAdapters(concatAdapter)
            }
        }
    }
}
