/*
 * Error retry callback that reloads the view model from the activity's current Intent.
 */
package com.solbeno.app.novel.read

/** 出错后重新从 Intent 加载数据 */
internal class ReadActivityOnErrorClosure1x1(private val activity: ReadActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loadFromIntent(activity.intent)
    }
}
