/*
 * Shows the current user's subscription status and lets them open the subscription record list or
 * confirm a cancellation. onCreate sets a white status bar with dark icons, inflates the layout
 * and calls init. init wires the buttons and collects PaySdk's user flow for as long as the
 * lifecycle scope lives. Every user emission rewrites the ID line, avatar, VIP badge and expiry
 * text. onResume relaunches the next-pay-info load and a user refresh each time the screen comes
 * back to the foreground.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.StringBuilders
import app.novel.dialog.MessageDialog
import com.tools.pay.CancelSubscriptionCoroutine
import com.tools.pay.NextPayInfoCoroutine
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SubInfoActivity :AppCompatActivity(){
    companion object {
        fun start(context: Context, channels: IntArray) {
            val intent = Intent(context, SubInfoActivity::class.java)
            intent.putExtra("channels", channels)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun loadSubInfo(activity: SubInfoActivity) {
            activity.loadNextPayInfo()
        }
    }

    /**
     * Reads the "channels" int array extra lazily on first access; when the intent or the extra is
     * missing it falls back to a one-element array holding 1.
     */
    val channels = lazy {
        intent?.getIntArrayExtra("channels") ?: intArrayOf(1)
    }
    var selectedChannel = -1

    fun loadNextPayInfo() {
        lifecycleScope.launch {
            NextPayInfoCoroutine.load(this@SubInfoActivity)
        }
    }

    fun init(){
        findViewById<View>(R.id.back).setOnClickListener{
            onBackPressed()
        }
        findViewById<View>(R.id.sub_list).setOnClickListener{
            val intent = Intent(this, SubRecordActivity::class.java)
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        val cancelView = findViewById<View>(R.id.cancel_sub)
        // Confirmation goes through a message dialog, and only its OK action launches
        // CancelSubscriptionCoroutine, tied to this activity's lifecycle so it is cancelled if the
        // screen is destroyed.
        cancelView.setOnClickListener{
            MessageDialog(this).setHtmlContent(getString(R.string.pay_sdk_cancel_sub_desc)).showRightButton(getString(R.string.ok)){ _ ->
                lifecycleScope.launch {
                    CancelSubscriptionCoroutine.cancel(this@SubInfoActivity)
                }
            }.show()
        }
        // The cancel entry starts disabled, so its click listener does nothing until the view is
        // enabled.
        cancelView.isEnabled = false
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val avatar = findViewById<ImageView>(R.id.avatar)
        val vipIcon = findViewById<ImageView>(R.id.vip_badge)

        lifecycleScope.launch {
            // Collection runs until the lifecycle scope ends, so every new user value re-renders
            // the whole header; a null user means the guest state.
            PaySdk.userFlow.collectLatest{user ->
                if(user != null){
                    // Prefers bizId and falls back to id only when bizId is empty, e.g. bizId ""
                    // and id "42" gives "ID：42".
                    name.text = StringBuilders.of("ID：")
                        .append(if (user.bizId.isEmpty()) user.id else user.bizId)
                        .toString()

                    // 加载头像
                    PaySdk.payConfig.uiBridge?.loadAvatar?.invoke(avatar)
                } else {
                    // Guest label; the avatar loader is still invoked so the image view is
                    // refreshed for logged-out users too.
                    name.text = "游客"

                    // 加载头像
                    PaySdk.payConfig.uiBridge?.loadAvatar?.invoke(avatar)
                }
                if (user != null && user.isVip) {
                    // VIP 会员
                    if (vipIcon.visibility != View.VISIBLE) {
                        vipIcon.visibility = View.VISIBLE
                    }

                    // Lifetime members get a fixed label instead of an expiry date, drawn entirely
                    // in the VIP text colour.
                    if (user.isForeverVip) {
                        date.text = getString(R.string.pay_sdk_whole_life_vip)
                        date.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
                    } else {
                        // 显示到期时间（使用 formatVipExpireTime 方法）
                        val expireDate = getString(R.string.pay_sdk_expire_date)
                        // Two spaces separate the label from the formatted expiry time.
                        val dateText = "$expireDate  ${user.formatVipExpireTime()}"
                        val spannableString = SpannableString(dateText)
                        val vipColorSpan = ForegroundColorSpan(Color.parseColor("#8D5814"))
                        // The span starts right after the label, so only the spaces and the time
                        // are coloured: a 4-character label gives a span from index 4 to the end
                        // of dateText, and INCLUSIVE_INCLUSIVE lets text inserted at either edge
                        // take the same colour.
                        spannableString.setSpan(
                            vipColorSpan,
                            expireDate.length,
                            SpannableString(dateText).length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        date.text = spannableString
                    }
                } else {
                    // 普通用户或未登录
                    if (vipIcon.visibility != View.GONE) {
                        vipIcon.visibility = View.GONE
                    }
                    // Non-VIP users and logged-out users share this branch.
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched separately so the user refresh does not wait for the next-pay-info load; both
        // run again on every resume, not only the first.
        lifecycleScope.launch {
            NextPayInfoCoroutine.load(this@SubInfoActivity)
        }
        // 刷新用户信息
        lifecycleScope.launch {
            PaySdk.fetchUserInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        val decorView = window.decorView
        // Adds the light-status-bar flag without clearing the existing UI flags, so icons draw
        // dark on the white bar.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(R.layout.pay_sdk_sub_info)
        // init must run after setContentView, because it looks up views by id from this layout.
        init()
    }
}
