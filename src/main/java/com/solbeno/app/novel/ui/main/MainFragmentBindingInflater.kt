package com.solbeno.app.novel.ui.main

import android.view.LayoutInflater

import androidx.fragment.app.Fragment

import app.novel.binding.FragmentMainBinding

// Inflates the binding through its static inflate method, looked up by reflection.
class MainFragmentBindingInflater(
    private val fragment: Fragment
) : () -> FragmentMainBinding {
    override fun invoke(): FragmentMainBinding =
        FragmentMainBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater) as FragmentMainBinding
}
