/*
 * Enlarges a selected tab's custom TextView to 19sp with fake-bold text and restores plain 15sp
 * text when the tab is unselected. Tabs whose custom view is not a TextView are left unchanged,
 * and reselecting a tab does nothing.
 */
package com.solbeno.app.novel.ui.main

import android.util.TypedValue
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabTextStyleListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val view = tab?.customView
        (view as? TextView)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            it.paint.isFakeBoldText = true
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val view = tab?.customView
        (view as? TextView)?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            it.paint.isFakeBoldText = false;
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
