/*
 * Supplies a no-argument function that inflates a CateFragmentBinding with the receiver fragment's
 * layout inflater and returns it as a general ViewBinding.
 */
package com.solbeno.app.novel.ui.category

import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import app.novel.binding.CateFragmentBinding

import kotlin.jvm.internal.Lambda

/**
 * Each invoke call inflates a fresh binding, since nothing is cached here.
 */
internal class CateFragmentBindingInflater(private val `receiver`: Fragment): Lambda<ViewBinding>(0),Function0<ViewBinding> {
    // The binding is inflated reflectively through its static factory method.
    override fun invoke(): ViewBinding {return CateFragmentBinding::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, `receiver`.getLayoutInflater()) as CateFragmentBinding}
}
