/*
 * On invoke, reflectively looks up the static inflate(LayoutInflater) on the given binding class,
 * calls it with a null receiver and the activity's layout inflater, and casts the result.
 */
package com.solbeno.app.novel.common

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

class ActivityBindingInflater<T : Activity>(activity: T, private val bindingClass: Class<out ViewBinding>) : () -> ViewBinding {
    private val activity: T?

    init {
        this.activity = activity
    }

    override fun invoke(): ViewBinding {
        val invokeMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        return invokeMethod.invoke(null, activity!!.getLayoutInflater()) as ViewBinding
    }
}
