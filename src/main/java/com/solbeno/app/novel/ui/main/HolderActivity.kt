/*
 * Hosts one of several list screens inside a single activity. Callers pass a page key through the
 * launcher, onCreate reads it back lazily, maps it to a fragment and commits that fragment into a
 * container view built in code. The "category" and "bookmark" keys also read a nested bundle
 * stored under the second extra key, which only startWithData sets. An empty key closes the
 * activity, and an unknown key throws.
 */
package com.solbeno.app.novel.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.View

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView

import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.BaseFragment
import com.solbeno.app.novel.ui.category.CateFragment
import com.solbeno.app.novel.ui.shelf.HistoryFragment
import com.solbeno.app.novel.ui.shelf.ShelfListFragment

/**
 * Fragment容器
 *
 * 用于显示归纳了分类、阅读记录、书签相关的Fragment，其原理是在一个Activity里面托管Fragment
 *
 */
class HolderActivity : BaseActivity() {

    companion object Launcher {

        /**
         * 打开页面
         *
         * @param context @see [Activity]
         * @param page 页面，分类、阅读记录、书签
         */
        fun start(context: Activity, page: String) {
            val intent = Intent(context, HolderActivity::class.java)
            intent.putExtra(AppUtils.extraKey, page)
            // The scene transition bundle built here pairs with the Fade transitions that onCreate
            // sets on the window.
            ContextCompat.startActivity(context, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle()
            )
        }

        /**
         * 打开页面
         *
         * @param context @see [Activity]
         * @param page 页面，分类、阅读记录、书签
         * @param data 携带的数据
         */
        fun startWithData(context: Context, page: String, data: Bundle) {
            val intent = Intent(context, HolderActivity::class.java)
            intent.putExtra(AppUtils.extraKey, page)
            intent.putExtra(AppUtils.extra2Key, data)
            context.startActivity(intent)
            // overridePendingTransition needs an Activity, so when a plain Context is passed the
            // default animation stays.
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    val mFragmentContainer: FragmentContainerView by lazy {
        FragmentContainerView(this).apply {
            // The fragment transaction targets the container by id, so it needs one;
            // generateViewId returns an id that other generated ids will not repeat.
            id = View.generateViewId()
        }
    }

    val mPage: String by lazy {
        // A missing extra becomes "", which onCreate treats as a reason to finish.
        intent.getStringExtra(AppUtils.extraKey) ?: ""
    }

    override fun isEdgeToEdge(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        if (mPage.isEmpty()) {
            // 没传入页面，关闭Activity
            finish()
            return
        }
        val fragment: BaseFragment = when (mPage) {
            "shelf" -> {
                ShelfListFragment.newInstance(true)
            }

            "category" -> {
                // This is null when the activity was opened through start, since only
                // startWithData adds the bundle.
                CateFragment.newInstance(intent.getBundleExtra(AppUtils.extra2Key))
            }

            "history" -> {
                HistoryFragment.newInstance(true)
            }

            "bookmark" -> {
                BookmarkFragment.newInstanceFromBundle(intent.getBundleExtra(AppUtils.extra2Key))
            }

            else -> throw IllegalArgumentException("")
        }
        // 设置容器
        setContentView(mFragmentContainer)
        // 托管Fragment
        supportFragmentManager.beginTransaction()
            .replace(mFragmentContainer.id, fragment, mPage)
            .commitNowAllowingStateLoss()
    }

}
