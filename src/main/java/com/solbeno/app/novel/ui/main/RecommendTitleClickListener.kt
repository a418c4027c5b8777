/*
 * Handles clicks on the recommendation title. It spins the change icon half a turn over 300 ms,
 * and only when that animation ends does it reload recommendations for the current input.
 */
package com.solbeno.app.novel.ui.main

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.novel.binding.SearchRecommendTitleBinding
import kotlinx.coroutines.launch

internal class RecommendTitleClickListener(
    private val titleBinding: SearchRecommendTitleBinding,
    private val activity: SearchActivity
) : (View) -> Unit {

    override fun invoke(it: View) {
        titleBinding.changeIcon.animate().rotationBy(180f).setDuration(300).withEndAction {
            searchFromInput(activity)
        }.start()
    }

    companion object {
        /**
         * This can also be called without a click; the launch is tied to the activity's lifecycle
         * scope.
         */
        fun searchFromInput(activity: SearchActivity) {
            activity.lifecycleScope.launch {
                val text = activity.binding.input.text
                // Trimming first keeps surrounding spaces out of the query.
                activity.loadRecommend(text.trim().toString())
            }
        }
    }
}
