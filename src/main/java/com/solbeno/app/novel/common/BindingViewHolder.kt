/*
 * A holder base whose item view is a new empty View created on AppHolder.instance, with no init
 * block.
 */
package com.solbeno.app.novel.common

import android.view.View
import androidx.viewbinding.ViewBinding
import com.solbeno.app.novel.AppHolder

open class BindingViewHolder<T, VB : ViewBinding> protected constructor() :
    SparseViewHolder(itemView = object : View(AppHolder.instance) {}, null) {

}
