/*
 * Shows a single header row with three entry points: ranking, new books and finished books. Each
 * one reports a behavior event before starting its screen. getItemCount is fixed at one, so the
 * inherited items list plays no part in what is drawn.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.novel.binding.HomeTopBinding
import com.solbeno.app.novel.common.BaseViewHolderWithBinding
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.SelectableListAdapter
import com.solbeno.app.novel.ui.main.RankActivity
import com.solbeno.app.novel.ui.main.TopFeedActivity

class LibraryEntryAdapter : SelectableListAdapter<HomeTopBinding, Any>() {

  companion object {
    private fun onRankClick(binding: HomeTopBinding, v: View) {
      EventReporter.onBehaviorEvent("library_listview_click")
      RankActivity.start(binding.root.context, IntentKeys.styleDefault)
    }

    private fun onNewClick(binding: HomeTopBinding, v: View) {
      EventReporter.onBehaviorEvent("library_newview_click")
      // TopFeedActivity is started with 0 here and with 1 from onEndClick; the two entries differ
      // only in this number and in the event name.
      TopFeedActivity.start(binding.root.context, 0)
    }

    private fun onEndClick(binding: HomeTopBinding, v: View) {
      EventReporter.onBehaviorEvent("library_endview_click")
      TopFeedActivity.start(binding.root.context, 1)
    }
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int,
  ): BaseViewHolderWithBinding<HomeTopBinding> {
    val binding = HomeTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    return BaseViewHolderWithBinding(binding)
  }

  /**
   * Listeners are set on every bind. With a single row this just replaces the previous listeners
   * whenever that row is rebound.
   */
  override fun onBindViewHolder(holder: BaseViewHolderWithBinding<HomeTopBinding>, position: Int) {
    val binding = holder.binding

    binding.rank.setOnClickListener { LibraryEntryAdapter.onRankClick(binding, it) }
    binding.newBook.setOnClickListener { LibraryEntryAdapter.onNewClick(binding, it) }
    binding.finish.setOnClickListener { LibraryEntryAdapter.onEndClick(binding, it) }
  }

  /**
   * Always exactly one row, whatever items holds.
   */
  override fun getItemCount(): Int = 1
}
