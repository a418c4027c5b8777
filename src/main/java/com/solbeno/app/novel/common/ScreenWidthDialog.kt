/*
 * A base dialog that ties coroutines to its own lifetime, passes dismiss events on to several
 * listeners, and styles its window when a content View is set. Work started through launchInScope
 * runs in the owning Activity's lifecycleScope, or in a new MainScope when no Activity is found.
 * Each Job is kept so that the one dismiss listener installed at construction can cancel it after
 * notifying every registered listener. Errors from show and dismiss are swallowed, and show
 * returns early when the dialog is already showing or its context is an Activity that is finishing
 * or destroyed.
 */
package com.solbeno.app.novel.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.solbeno.app.novel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 定制化的基础对话框，主要扩展点如下：
 * 1）Kotlin协程管理，优先使用所属Activity的lifecycleScope
 * 2）关闭对话框后自动cancel所有的协程Job
 * 3）提供屏幕宽度80%的对话框宽度
 */
open class ScreenWidthDialog(context: Context) : Dialog(context, R.style.Dialog) {

    /**
     * Computed once at construction from the screen width; for example, 1080 px gives 864 px.
     */
    val width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()

    protected var dismissListeners: MutableSet<OnDismissListener> = mutableSetOf()

    protected var jobs: MutableSet<Job> = mutableSetOf()

    fun getScope(): CoroutineScope {
        return ViewUtils.getActivity(context)?.lifecycleScope ?: MainScope()
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            // ignore
        }
    }

    init {
        // Calls super so the override below, which only adds to the set, is bypassed, and this
        // becomes the single real listener; finished jobs stay in jobs, and cancelling them has no
        // effect.
        super.setOnDismissListener { di: DialogInterface? ->
            dismissListeners.let {
                for (listener: OnDismissListener in it) {
                    listener.onDismiss(di)
                }
            }
            jobs.forEach { it.cancel() }
        }
    }

    fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        getScope().launch(block = block).let {
            jobs.add(it)
        }
    }

    fun applyBottomInset(view: View) {
        view.apply {
            // Adds the navigation bar height to the current bottom padding, so calling this twice
            // adds it twice: for example, 16 px plus 48 px becomes 64 px, and 0 is added when no
            // Activity is found.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + this@ScreenWidthDialog.context.let {
                ViewUtils.getActivity(it)?.let { activity -> ViewUtils.getNavigationBarHeight(activity) } ?: 0
            })
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        if (window != null) {
            window!!.setWindowAnimations(R.style.CommonDialogAnimation)
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window!!.decorView.systemUiVisibility = window!!.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            window!!.navigationBarColor = Color.WHITE
        }
    }


    override fun setOnDismissListener(listener: OnDismissListener?) {
        listener?.let { dismissListeners.add(it) }
    }

    override fun show() {
        val ctx = context
        if(ctx is Activity && (ctx.isFinishing || ctx.isDestroyed)){
            return
        }
        if(isShowing){
            return
        }
        try {
            super.show()
        }
        catch (e : Throwable){
            //ignore
        }
    }
}
