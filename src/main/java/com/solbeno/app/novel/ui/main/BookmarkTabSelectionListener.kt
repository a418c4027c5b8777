/*
 * Styles the custom tab views of the bookmark screen. A selected tab's name turns 16sp and fake
 * bold, an unselected one returns to 14sp regular, and reselecting changes nothing.
 */
package com.solbeno.app.novel.ui.main

import android.util.TypedValue
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solbeno.app.novel.R

class BookmarkTabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab with no custom view, or with no name view inside it, is left as it is.
        tab?.customView?.findViewById<TextView>(R.id.name)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            paint.isFakeBoldText = true
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.name)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            paint.isFakeBoldText = false
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
