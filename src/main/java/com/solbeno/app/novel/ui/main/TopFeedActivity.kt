/*
 * Shows a tabbed screen of top-feed lists, one page per channel category. The list type passed as
 * an intent extra by start is read lazily through type, and both the fragments and the tab labels
 * use it. TabLayoutMediator pairs each ViewPager2 page with a custom TextView tab, and
 * TabStyleListener enlarges and bolds the selected tab.
 */
package com.solbeno.app.novel.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.novel.binding.ActivityTopFeedBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.entity.ChannelCategory

class TopFeedActivity : BaseActivity() {
    // The binding's static inflate method is looked up by its name.
    private val binding: ActivityTopFeedBinding by lazy {
        ActivityTopFeedBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityTopFeedBinding
    }

    /**
     * Defaults to 0 when the extra is absent, which selects the "new" tab labels.
     */
    private val type: Int by lazy {
        intent.getIntExtra(AppUtils.extraKey, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addStatusBarHeightPaddingTop(binding.root)
        initViews()
    }

    override fun isEdgeToEdge(): Boolean = true

    private fun initViews() {
        binding.back.setOnClickListener { onBackPressed() }
        // One list drives the page count, the fragment arguments and the tab labels, so positions
        // stay aligned across all three.
        val categories = ChannelCategory.getDefaults()
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return categories.size
            }

            override fun createFragment(position: Int): Fragment {
                return TopFeedFragment.newInstance(categories[position].channelId, type)
            }
        }
        // Added before attach, so the tab that gets selected while the mediator fills the layout
        // also receives the selected style.
        binding.tabLayout.addOnTabSelectedListener(TabStyleListener())
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createTabView(categories[position])
        }.attach()
    }

    private fun createTabView(channel: ChannelCategory): View {
        val textView = TextView(this)
        textView.setBackgroundResource(R.drawable.sel_indicator)
        // Unit 2 is scaled pixels; 15 matches the size TabStyleListener restores when a tab is
        // unselected.
        textView.setTextSize(2, 15f)
        // Type 0 gives the "new" labels and type 1 the "end" labels. Within those, channelId 1
        // picks the female string and any other id picks the male one, and any other type falls
        // back to the channel's own label. For example, type 1 with channelId 2 shows male_end.
        textView.text = when (type) {
            0 -> if (channel.channelId == 1) getString(R.string.female_new) else getString(R.string.male_new)
            1 -> if (channel.channelId == 1) getString(R.string.female_end) else getString(R.string.male_end)
            else -> channel.channelLabel
        }
        textView.setTextColor(ViewUtils.getCompatColor(R.color.text))
        textView.tag = channel.channelId
        textView.gravity = Gravity.CENTER
        return textView
    }

    companion object {
        fun start(context: Context, type: Int) {
            val intent = Intent(context, TopFeedActivity::class.java)
            intent.putExtra(AppUtils.extraKey, type)
            context.startActivity(intent)
        }
    }

    /**
     * Switches tab text between 19sp bold when selected and 15sp regular when not, and ignores
     * tabs whose custom view is not a TextView.
     */
    class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val textView = tab?.customView as? TextView ?: return
            textView.setTextSize(2, 19f)
            textView.paint.isFakeBoldText = true
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val textView = tab?.customView as? TextView ?: return
            textView.setTextSize(2, 15f)
            textView.paint.isFakeBoldText = false
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }
}
