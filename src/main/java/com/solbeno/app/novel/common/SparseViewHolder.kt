package com.solbeno.app.novel.common

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SparseViewHolder(itemView: View, initBlock: ((SparseViewHolder) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

    init {
        initBlock?.invoke(this)
    }

    // 在 initBlock 执行之后才初始化
    val views: SparseArray<View> = SparseArray<View>()
}
