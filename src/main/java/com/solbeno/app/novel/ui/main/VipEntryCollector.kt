package com.solbeno.app.novel.ui.main

import android.view.View
import app.model.User

// Hides the VIP entry for VIP users, shows it otherwise
internal class VipEntryCollector(private val fragment: MainFragment) : suspend (User?) -> Unit {
    override suspend fun invoke(user: User?) {
        fragment.binding.vip.visibility =
            if (user != null && user.isVip) View.GONE else View.VISIBLE
    }
}
