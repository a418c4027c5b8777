/*
 * Redraws the mine screen's account views from the latest User each time it is invoked, and it can
 * be used as a suspend collector of user updates; a null user gets the non-VIP texts plus the app
 * name and launcher icon.
 */
package com.solbeno.app.novel.ui.mine

import android.view.View
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.ViewUtils
import com.solbeno.app.novel.ui.viewmodel.Data
import com.tools.pay.PaySdk
import app.model.User

/**
 * 用户信息更新及格式化
 */
internal class MineUserCollector(
    private val fragment: MineFragment
) : suspend (User?) -> Unit {
    override suspend fun invoke(user: User?) {
        val binding = fragment.binding
        // Logout visibility does not depend on the user: it shows when either check passes.
        binding.logout.visibility = if (AppUtils.isPayFlagDisabled() || PaySdk.hasBoundPhone()) View.VISIBLE else View.GONE
        // Comparing with true sends a null user to the non-VIP branch.
        if (user?.isVip == true) {
            binding.badge.visibility = View.VISIBLE
            if (user.isForeverVip) {
                binding.date.text = fragment.getString(R.string.vip_forever)
            } else {
                val date = user.formatVipExpireTime()
                binding.date.text = fragment.getString(R.string.vip_expire, date)
            }
            binding.vipTitle.setText(R.string.vip_center)
            binding.vipBtn.setText(R.string.sub_manage)
            // For VIPs the group follows the flag; non-VIPs always see it.
            binding.vipGroup.visibility = if (AppUtils.isFlagEnabled()) View.VISIBLE else View.GONE
        } else {
            binding.badge.visibility = View.GONE
            binding.date.text = fragment.getString(R.string.not_vip)
            binding.vipTitle.setText(R.string.pay_vip)
            binding.vipBtn.setText(R.string.pay_vip)
            binding.vipGroup.visibility = View.VISIBLE
        }
        if (user != null) {
            // An empty bizId falls back to id, so bizId "" with id "42" shows "ID：42".
            binding.name.text = "ID：${user.bizId.ifEmpty { user.id }}"
            ViewUtils.loadImage(binding.avatar, user.avatar, R.mipmap.ic_launcher)
        } else {
            binding.name.text = fragment.getString(R.string.app_name)
            binding.avatar.setImageResource(R.mipmap.ic_launcher)
        }
    }
}
