/*
 * Replaces the activity's record list with the fetched subscription records and attaches a new
 * adapter. It shows the empty view only when no records came back; a null fetch counts as empty.
 */
package com.tools.pay

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tools.pay.ui.SubRecordActivity

object SubRecordLoadCoroutine {
    suspend fun load(activity: SubRecordActivity) {
        val records = PaySdk.getSubscribeRecords()?: emptyList()
        activity.records.apply {
            // Clearing and refilling the same list object makes the activity's own list hold the
            // new records before the adapter is created.
            clear()
            addAll(records)
        }
        val recycleView = activity.findViewById<RecyclerView>(R.id.recycler_view)
        recycleView.adapter = activity.RecordAdapter()
        activity.findViewById<View>(R.id.empty).visibility =
            if (activity.records.isEmpty()) View.VISIBLE else View.GONE
    }
}
