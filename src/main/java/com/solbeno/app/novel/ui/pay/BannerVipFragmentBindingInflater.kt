/*
 * Supplies a FragmentBannerVipBinding to any caller expecting a no-argument factory function,
 * building it from the wrapped fragment's layout inflater.
 */
package com.solbeno.app.novel.ui.pay

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.novel.binding.FragmentBannerVipBinding

class BannerVipFragmentBindingInflater(private val fragment: Fragment) :
    () -> FragmentBannerVipBinding {

    // Inflates the binding through its static inflate method, looked up reflectively.
    override fun invoke(): FragmentBannerVipBinding {
        // Each call repeats the lookup and returns a new binding; the receiver is null because
        // inflate is static.
        return FragmentBannerVipBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, fragment.layoutInflater) as FragmentBannerVipBinding
    }
}
