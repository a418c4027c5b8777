/*
 * Produces a ViewBinding on invoke by reflectively finding an inflate(LayoutInflater) method on
 * the given binding class and calling it with a null receiver and the fragment's inflater.
 */
package com.solbeno.app.novel.common

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

class FragmentBindingInflater<T : Fragment>(fragment: T, private val bindingClass: Class<out ViewBinding>) : () -> ViewBinding {
    private val fragment: T?

    init {
        this.fragment = fragment
    }

    override fun invoke(): ViewBinding {
        val invokeMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        return invokeMethod.invoke(null, fragment!!.getLayoutInflater()) as ViewBinding
    }
}
