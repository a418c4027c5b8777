/*
 * Inflates FragmentBookmarkBinding with the fragment's layoutInflater on each call, acting as a
 * ViewBinding factory.
 */
package com.solbeno.app.novel.ui.main

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import binding.FragmentBookmarkBinding

class BookmarkBindingInflater(private val fragment: Fragment) : () -> ViewBinding {
    override fun invoke() =
        FragmentBookmarkBinding.inflate(fragment.layoutInflater)
}
