/*
 * Builds the shelf list screen's view binding from the fragment's layout inflater, as a
 * no-argument function that returns the inflated binding each time it is called.
 */
package com.solbeno.app.novel.ui.shelf

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.novel.binding.FragmentShelfListBinding

class ShelfListFragmentBindingInflater(private val fragment: Fragment) : () -> FragmentShelfListBinding {
    // The binding's static inflate method is looked up reflectively by name.
    override fun invoke(): FragmentShelfListBinding {
        // The receiver is null because inflate is static, and getMethod picks the overload taking
        // only a LayoutInflater.
        val binding = FragmentShelfListBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater)
            ?: throw NullPointerException("null cannot be cast to non-null type com.solbeno.app.novel.databinding.FragmentShelfListBinding")
        return binding as FragmentShelfListBinding
    }
}
