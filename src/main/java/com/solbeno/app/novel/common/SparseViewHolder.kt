/*
 * A RecyclerView holder with a SparseArray view cache that an optional block, run once at
 * construction, can fill.
 */
package com.solbeno.app.novel.common

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SparseViewHolder(itemView: View, initBlock: ((SparseViewHolder) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

    // 在 initBlock 执行之前初始化, initBlock 可用它缓存 view
    val views: SparseArray<View> = SparseArray<View>()

    init {
        initBlock?.invoke(this)
    }
}
