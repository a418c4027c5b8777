/*
 * Builds the reading screen's view binding by reflectively calling method c on ActivityReadBinding
 * with the activity's layout inflater.
 */
package com.solbeno.app.novel.read

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import databinding.ActivityReadBinding

/**
 * ReadActivity 的 ViewBinding 创建函数，通过反射调用 binding 的 inflate 方法
 */
internal class ReadActivitySpecialInlinedInflateClosure(
    private val activity: Activity
) : () -> ViewBinding {
    /**
     * The null receiver means c must be static; the result is cast to ActivityReadBinding.
     */
    override fun invoke(): ViewBinding =
        ActivityReadBinding::class.java
            .getMethod("c", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as ActivityReadBinding
}
