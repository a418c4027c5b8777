/*
 * Shows a book's catalog, and optionally its bookmarks, in a screen opened through start with a
 * Book parcel and a bookmark flag. onCreate reads those extras lazily, finishes at once when no
 * book arrived, then styles the window and views from ReadConfig2 and shows the catalog. With the
 * flag set, the screen acts as a side drawer: it slides in, shows a cover header, a tab strip and
 * a tap-outside mask, and back slides it out before finishing. Tab selection goes through
 * showFragment, which keeps one fragment per tag and shows one at a time.
 */
package com.solbeno.app.novel.ui.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import app.novel.binding.ActivityCatalogBinding
import com.google.android.material.tabs.TabLayout
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.IntentKeys
import com.solbeno.app.novel.common.dpToPx
import com.solbeno.app.novel.common.getCompatColor
import com.solbeno.app.novel.common.loadImage
import com.solbeno.app.novel.read.entities.Book
import com.solbeno.app.novel.read.ReadConfig2

class CatalogActivity : BaseActivity() {
    companion object {
        /**
         * The from extra is added only when non-null; the bookmark flag is read back with a
         * default of false.
         */
        fun start(
            context: Activity,
            book: Book,
            showBookMark: Boolean,
            from: String? = null
        ) {
            val i = Intent(context, CatalogActivity::class.java)
            i.putExtra(IntentKeys.bookKey, book)
            i.putExtra(IntentKeys.showBookMarkKey, showBookMark)
            if (from != null) {
                i.putExtra(AppUtils.fromKey, from)
            }
            context.startActivity(i)
        }
    }

    /**
     * These strings also serve as fragment-manager tags, so a recreated activity finds its
     * existing fragments by tag instead of adding duplicates.
     */
    private val catalogTag = "CATALOG"
    private val bookmarkTag = "BOOKMARK"

    /**
     * Lazy so that layoutInflater and intent are read only after the activity is attached; mBook
     * is null when the extra is missing.
     */
    private val bindingLazy = lazy { ActivityCatalogBinding.inflate(layoutInflater) }
    val binding: ActivityCatalogBinding get() = bindingLazy.value
    private val bookLazy = lazy { intent.getParcelableExtra<Book?>(IntentKeys.bookKey) }
    private val mBook get() = bookLazy.value
    private val showBookMarkLazy = lazy { intent.getBooleanExtra(IntentKeys.showBookMarkKey, false) }
    val mIsShowBookMark: Boolean get() = showBookMarkLazy.value

    /**
     * Tab labels start at 15sp; the tab listener then switches them to 16sp bold when selected and
     * 14sp regular when unselected.
     */
    private fun createTabView(str: String) = TextView(this).also {
        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        it.text = str
        it.gravity = Gravity.CENTER
        it.setTextColor(ColorStateList.valueOf(ReadConfig2.secondaryColor))
        it.setPadding(10.dpToPx(), 0, 10.dpToPx(), 5.dpToPx())
        it.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Reuses the fragment stored under tag, or creates and adds it; an unknown tag throws
     * IllegalArgumentException.
     */
    private fun showFragment(tag: String) {
        var fragment = supportFragmentManager.findFragmentByTag(tag)
        val ft = supportFragmentManager.beginTransaction()
        if (fragment == null) {
            fragment = when (tag) {
                catalogTag -> CatalogFragment.newInstance(mBook ?: Book())
                bookmarkTag -> BookmarkFragment.newInstance(mBook ?: Book(), true)
                else -> throw IllegalArgumentException()
            }
            ft.add(R.id.fragment_container, fragment, tag)
        }
        // Every other fragment is hidden and capped at STARTED, so only the visible one reaches
        // RESUMED.
        for (f in supportFragmentManager.fragments) {
            if (f == fragment) {
                ft.show(f)
                ft.setMaxLifecycle(f, Lifecycle.State.RESUMED)
            } else {
                ft.hide(f)
                ft.setMaxLifecycle(f, Lifecycle.State.STARTED)
            }
        }
        // Runs synchronously so the fragment is registered under its tag before this returns, and
        // does not throw if state was already saved.
        ft.commitNowAllowingStateLoss()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (!mIsShowBookMark) {
            finish()
            return
        }
        val v = binding.content
        val out = AnimationUtils.loadAnimation(this, R.anim.anim_left_out)
        out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // 先替换为空布局再关闭
                setContentView(FrameLayout(this@CatalogActivity))
                finish()
            }
        })
        v.startAnimation(out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = ReadConfig2.panelColor
        if (Build.VERSION.SDK_INT >= 28) {
            window.navigationBarDividerColor = Color.TRANSPARENT
        }
        // Edge-to-edge layout, so the system bar insets are applied by hand in the listener below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // finish() returns Unit, so run executes and returns from onCreate before any view is set
        // up when no book was passed.
        mBook ?: finish().run { return }
        setContentView(binding.root)
        // Pads content by the status bar top and navigation bar bottom, then removes itself so the
        // padding is applied only on the first dispatch.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            val top = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.statusBars())
                .top
            val bottom = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.navigationBars())
                .bottom
            binding.content.setPadding(0, top, 0, bottom)
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        if (mIsShowBookMark) {
            binding.root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_left_in))
        }
        binding.clickMask.also {
            // In drawer mode a 60dp strip outside the panel acts as the mask; otherwise its width
            // is 0 and it takes no space.
            it.updateLayoutParams<ViewGroup.LayoutParams> {
                width = if (mIsShowBookMark) 60.dpToPx() else 0
            }
            // 外部遮罩
            it.setOnClickListener {
                onBackPressed()
            }
        }
        binding.titleBar.also {
            // The title bar and the info header are mutually exclusive, chosen by the bookmark
            // flag.
            it.visibility = if (mIsShowBookMark) View.GONE else View.VISIBLE
            it.setTitle(mBook!!.bookName)
            val color = ReadConfig2.textColor
            it.setTitleColor(color)
            // 返回键颜色
            it.setBackTint(color)
        }
        binding.infoLayer.also {
            it.visibility = if (mIsShowBookMark) View.VISIBLE else View.GONE
            // Tapping the header opens the book detail and closes this screen.
            it.setOnClickListener { _ ->
                AppUtils.openBookDetail(this, mBook!!, from)
                finish()
            }
        }
        binding.cover.also {
            it.loadImage(mBook!!.coverUrl)
        }
        binding.name.also {
            it.text = mBook!!.bookName
            val color = ReadConfig2.textColor
            it.setTextColor(color)
        }
        binding.author.also {
            it.text = mBook!!.authorName
            it.setTextColor(ReadConfig2.secondaryColor)
        }
        binding.content.also {
            it.setBackgroundColor(ReadConfig2.panelColor)
        }
        binding.arrow.also {
            // The arrow is tinted only in the night theme; the day theme keeps its layout tint.
            ReadConfig2.also { config ->
                if (config.isCurrentThemeNight) {
                    it.imageTintList =
                        ColorStateList.valueOf(R.color.text_night.getCompatColor())
                }
            }
        }
        WindowInsetsControllerCompat(window, binding.root).also {
            val night = ReadConfig2.isCurrentThemeNight
            // Day theme asks for dark icons on light bars, night theme for light icons.
            it.isAppearanceLightStatusBars = !night
            it.isAppearanceLightNavigationBars = !night
        }
        binding.tabLayout.also {
            it.visibility = if (mIsShowBookMark) View.VISIBLE else View.GONE
            // The listener is added before the tabs because TabLayout selects the first tab added,
            // which styles it and shows the catalog.
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.also { view ->
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        view.paint.isFakeBoldText = true
                    }
                    // Position 1 shows bookmarks; any other position, including a null tab, shows
                    // the catalog.
                    when (tab?.position) {
                        1 -> showFragment(bookmarkTag)
                        else -> showFragment(catalogTag)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView as? TextView)?.also { view ->
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        view.paint.isFakeBoldText = false
                    }
                }

                // Reselecting the current tab does nothing, so the shown fragment is left as it
                // is.
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            it.addTab(
                it.newTab().also { tab ->
                    tab.customView = createTabView(getString(R.string.catalog))
                }
            )
            it.addTab(
                it.newTab().also { tab ->
                    tab.customView = createTabView(getString(R.string.bookmark_and_underline))
                }
            )
        }
        // If the tab listener already added the catalog, this finds it by tag and only re-applies
        // the show and hide state.
        showFragment(catalogTag)
    }
}
