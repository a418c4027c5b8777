/*
 * Supplies a no-argument function that, each time it is called, inflates the book detail binding
 * from the given activity's layout inflater. Callers can hold it and inflate only when they invoke
 * it.
 */
package com.solbeno.app.novel.ui.main

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.novel.binding.ActivityBookDetailBinding

class BookDetailBindingInflater(
    private val activity: Activity
) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Inflated reflectively through the binding's static inflate method
        val inflated = ActivityBookDetailBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater)
            ?: throw NullPointerException("null cannot be cast to non-null type com.solbeno.app.novel.databinding.ActivityBookDetailBinding")
        return inflated as ActivityBookDetailBinding
    }
}
