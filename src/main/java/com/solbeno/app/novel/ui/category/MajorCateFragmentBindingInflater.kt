package com.solbeno.app.novel.ui.category

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.novel.binding.FragmentMajorCateBinding

class MajorCateFragmentBindingInflater(private val fragment: Fragment) : () -> FragmentMajorCateBinding{
    // The binding's static inflate method is looked up reflectively by name.
    override fun invoke(): FragmentMajorCateBinding = FragmentMajorCateBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, fragment.layoutInflater) as FragmentMajorCateBinding
}
