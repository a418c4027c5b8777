package com.solbeno.app.novel.ui.pay

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.novel.binding.FragmentBannerVipBinding

class BannerVipFragmentSpecialInlinedInflateClosure(private val fragment: Fragment) :
    () -> ViewBinding {

    // Inflates the binding through its static inflate method, looked up reflectively.
    override fun invoke(): ViewBinding {
        return FragmentBannerVipBinding::class.java
            .getMethod("c", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater) as FragmentBannerVipBinding
    }
}
