package com.solbeno.app.novel.ui.category

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import binding.FragmentMajorCateBinding

class MajorCateFragmentSpecialInlinedInflateClosure(private val fragment: Fragment) : () -> ViewBinding{
    // The binding's static inflate method is looked up reflectively by name.
    override fun invoke(): ViewBinding = FragmentMajorCateBinding::class.java
        .getMethod("c", LayoutInflater::class.java)
        .invoke(null, fragment.layoutInflater) as FragmentMajorCateBinding
}
