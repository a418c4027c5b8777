/*
 * Builds the download screen's view binding by reflectively calling the binding class's static
 * method "c" with the activity's LayoutInflater, then returning the result cast to
 * ActivityMyDownloadBinding.
 */
package com.solbeno.app.novel.ui.mine

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import databinding.ActivityMyDownloadBinding

class MyDownloadActivitySpecialInlinedInflateClosure(private val activity: Activity) : () -> ViewBinding {
    // 通过反射调用绑定类的静态加载方法
    override fun invoke(): ViewBinding =
        ActivityMyDownloadBinding::class.java
            .getMethod("c", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as ActivityMyDownloadBinding
}
