/*
 * Builds FragmentMineBinding when invoked as a function, by finding the binding class's static
 * inflate(LayoutInflater) method through reflection and calling it with the fragment's inflater.
 */
package com.solbeno.app.novel.ui.mine

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.novel.binding.FragmentMineBinding

/**
 * 通过反射调用绑定类的静态方法创建Binding
 */
class MineFragmentBindingInflater(
    private val fragment: Fragment
) : () -> FragmentMineBinding {
    /**
     * The receiver passed to invoke is null because inflate is static.
     */
    override fun invoke(): FragmentMineBinding =
        FragmentMineBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater) as FragmentMineBinding
}
