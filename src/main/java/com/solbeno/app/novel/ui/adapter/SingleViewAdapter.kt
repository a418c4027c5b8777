/*
 * Presents a single view supplied by the caller as the only item of a RecyclerView list.
 */
package com.solbeno.app.novel.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SingleViewAdapter(private val view: View) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SingleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        /**
         * The same view instance is returned every time, so it must have no parent when
         * RecyclerView attaches it.
         */
        return SingleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Nothing to bind, because the caller sets up the view's content.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
