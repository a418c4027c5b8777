/*
 * Base fragment that records its host activity on attach and turns resume and unhide events into
 * an onVisible hook, plus a one-time onFirstResume. The first onResume calls onVisible, then
 * onFirstResume, then sets initialized. Later resumes call neither, so after that onVisible fires
 * only when the fragment is unhidden.
 */
package com.solbeno.app.novel.common

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    lateinit var hostActivity: ComponentActivity
    var initialized = false

    /**
     * 页面是否曾经初始化完成过。
     */
    fun isInitialized() = initialized

    open fun onVisible() {}

    open fun onFirstResume() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a context that is not a
        // ComponentActivity.
        hostActivity = context as ComponentActivity
    }

    fun addStatusBarHeightPaddingTop(view: View) =
        view.setOnApplyWindowInsetsListener { _, insets ->
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top,
                view.paddingRight,
                view.paddingBottom
            )
            // Unhooking after one pass makes the status bar padding a one-time addition.
            view.setOnApplyWindowInsetsListener(null)
            return@setOnApplyWindowInsetsListener insets
        }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitialized()) {
            onVisible()
            onFirstResume()
            initialized = true
        }
    }
}
