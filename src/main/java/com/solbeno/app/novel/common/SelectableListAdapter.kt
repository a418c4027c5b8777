/*
 * Base RecyclerView adapter keeping a list of items and a set of selected items, plus a
 * selection-mode flag whose every change rebinds all rows. Subclasses do the binding. The
 * selection set keeps insertion order and is reported to selectionListener after bulk changes.
 * setItemVisible hides a row by collapsing it to zero size.
 */
package com.solbeno.app.novel.common

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class SelectableListAdapter<VB : ViewBinding, T> : RecyclerView.Adapter<BaseViewHolderWithBinding<VB>>() {
    val items: MutableList<T> = ArrayList<T>()
    val selected: MutableSet<T> = LinkedHashSet<T>()
    var selectionListener: ((Set<T>) -> Unit)? = null
    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addItems(list: List<T>) {
        val from = items.size
        items.addAll(list)
        notifyItemRangeInserted(from, list.size)
    }

    fun clearItems() {
        items.clear()
        if (selected.retainAll(items.toSet())) selectionListener?.invoke(selected)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        selectionListener?.invoke(selected)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Compares sizes only, so an empty list with nothing selected counts as all selected (0 == 0).
     */
    val isAllSelected: Boolean
        get() = selected.size == items.size

    fun replaceWithReversed() {
        // Passes a reversed copy, so setItems clearing items does not empty its own source.
        setItems(items.reversed())
    }

    fun selectAll(all: Boolean) {
        if (all) {
            selected.addAll(items)
        } else {
            selected.clear()
        }
        selectionListener?.invoke(selected)
        notifyDataSetChanged()
    }

    open fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        if (selected.retainAll(items.toSet())) selectionListener?.invoke(selected)
        notifyDataSetChanged()
    }

    fun setItemVisible(holder: RecyclerView.ViewHolder, isVisible: Boolean) {
        if (isVisible) {
            // Returns early when already visible, so layout params are rebuilt only after a hide;
            // the 0 x 0 params below keep a GONE row from taking space.
            if (holder.itemView.visibility == View.VISIBLE) return
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            holder.itemView.visibility = View.GONE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }
}
