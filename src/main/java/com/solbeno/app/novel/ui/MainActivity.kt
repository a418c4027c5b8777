package com.solbeno.app.novel.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.novel.binding.ActivityMainBinding
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.flowbus.observeEvent
import com.solbeno.app.novel.flowbus.observeEventConsumed
import com.solbeno.app.novel.ui.category.CateFragment
import com.solbeno.app.novel.ui.main.MainFragment
import com.solbeno.app.novel.ui.mine.MineFragment
import com.solbeno.app.novel.ui.shelf.ShelfHomeFragment
import com.solbeno.app.novel.widget.BottomTabView

/**
 * 主页：书城、分类、书架、我的四个标签页，底部 [BottomTabView] 切换，页面以 show/hide 切换。
 */
class MainActivity : BaseActivity() {

    companion object {
        private const val TAB_KEY = "tab"
        private val TABS = listOf("MAIN", "CATEGORY", "SHELF", "MINE")

        fun start(context: Context, data: Uri? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.data = data
            ViewUtils.addLaunchFlags(intent, context)
            context.startActivity(intent)
        }

        fun navigateToTab(context: Context, tab: String) {
            val intent = Intent(context, MainActivity::class.java).putExtra(TAB_KEY, tab)
            ViewUtils.addLaunchFlags(intent, context)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val tabViews = mutableListOf<BottomTabView>()
    private var current = -1

    override fun isEdgeToEdge() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val names = listOf(R.string.tab_main, R.string.tab_category, R.string.tab_shelf, R.string.tab_mine)
        val icons = listOf(R.drawable.ic_tab_main, R.drawable.ic_tab_category, R.drawable.ic_tab_shelf, R.drawable.ic_tab_mine)
        names.forEachIndexed { index, name ->
            val tab = BottomTabView(this)
            tab.setTabContent(name, icons[index])
            tab.setOnClickListener { selectTab(index) }
            binding.navigationBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabViews.add(tab)
        }
        selectTab(tabIndex(intent))

        observeEvent<Any>("NAVIGATE_TO_CATEGORY") { selectTab(TABS.indexOf("CATEGORY")) }
        observeEventConsumed<String>("OPEN_BOOK_DEEPLINK", isSticky = true) {
            AppUtils.startReadActivity(this, it, from = "deeplink")
        }
        observeEventConsumed<String>("OPEN_BOOK_PROMOTION", isSticky = true) {
            AppUtils.startReadActivity(this, it, from = "promotion")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent.hasExtra(TAB_KEY)) {
            selectTab(tabIndex(intent))
        }
    }

    private fun tabIndex(intent: Intent?) = TABS.indexOf(intent?.getStringExtra(TAB_KEY)).coerceAtLeast(0)

    private fun createTab(index: Int): Fragment = when (TABS[index]) {
        "MAIN" -> MainFragment()
        "CATEGORY" -> CateFragment.newInstance()
        "SHELF" -> ShelfHomeFragment()
        else -> MineFragment()
    }

    /** The tabs are added on first selection and then shown and hidden, so each reports its visibility itself. */
    private fun selectTab(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        TABS.forEachIndexed { i, tag -> if (i != index) supportFragmentManager.findFragmentByTag(tag)?.let { transaction.hide(it) } }
        val target = supportFragmentManager.findFragmentByTag(TABS[index])
        if (target == null) {
            transaction.add(R.id.fragment_container, createTab(index), TABS[index])
        } else {
            transaction.show(target)
        }
        transaction.commitNowAllowingStateLoss()
        tabViews.forEachIndexed { i, tab -> tab.updateSelection(i == index) }
        current = index
    }
}
