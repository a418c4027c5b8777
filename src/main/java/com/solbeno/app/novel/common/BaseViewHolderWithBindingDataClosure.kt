/*
 * Function object that runs the optional block with the given holder as receiver, cast unchecked
 * to RankListAdapter, and the stored binding as argument; a null block does nothing.
 */
package com.solbeno.app.novel.common

import androidx.viewbinding.ViewBinding

internal class BaseViewHolderWithBindingDataClosure<in T : Any, VB : ViewBinding>(
    private val block: (RankListAdapter<T, VB>.(VB) -> Unit)?,
    private val binding: VB,
) : (SparseViewHolder) -> Unit {
    override fun invoke(it: SparseViewHolder) {
        @Suppress("UNCHECKED_CAST")
        block?.invoke(it as RankListAdapter<T, VB>, binding)
    }
}
