/*
 * Produces the search screen's view binding by calling a static method on SearchActivityBinding
 * with the activity's layout inflater and casting the result.
 */
package com.solbeno.app.novel.ui.main

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.novel.binding.SearchActivityBinding

class SearchActivityInflater(private val activity: Activity) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // The binding's static inflate method is looked up by its name.
        return SearchActivityBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as SearchActivityBinding
    }
}
