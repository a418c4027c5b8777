package com.solbeno.app.novel.ui.mine

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import databinding.FragmentMineBinding

/**
 * 通过反射调用绑定类的静态方法创建Binding
 */
class MineFragmentSpecialInlinedInflateClosure(
    private val fragment: Fragment
) : () -> ViewBinding {
    override fun invoke(): ViewBinding =
        FragmentMineBinding::class.java.getMethod("c", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater) as FragmentMineBinding
}
