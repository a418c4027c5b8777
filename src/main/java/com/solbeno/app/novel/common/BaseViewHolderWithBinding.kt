/*
 * Wraps an item's view binding in a SparseViewHolder built on its root view, and hands the
 * optional block the binding.
 */
package com.solbeno.app.novel.common

import androidx.viewbinding.ViewBinding

/**
 * 本class作用是能更加方便地访问item的views
 */
open class BaseViewHolderWithBinding<VB : ViewBinding>(val binding: VB, block: ((VB) -> Unit)? = null) :
    SparseViewHolder(binding.root, {
        block?.invoke(binding)
    })
