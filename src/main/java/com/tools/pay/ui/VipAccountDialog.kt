package com.tools.pay.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.net.Request
import kotlinx.coroutines.launch

/**
 * 找回账号：账号和密码交给支付服务端核验（/api/v1/vip/audit），成功后刷新用户信息，结果回调给 [callback]
 */
class VipAccountDialog(private val activity: Activity, private val callback: (Boolean) -> Unit) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_sdk_vip_account)
        findViewById<android.view.View>(R.id.close).setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.confirm).setOnClickListener {
            val name = findViewById<EditText>(R.id.name).text.toString().trim()
            val pwd = findViewById<EditText>(R.id.pwd).text.toString().trim()
            if (name.isEmpty() || pwd.isEmpty()) return@setOnClickListener
            (activity as ComponentActivity).lifecycleScope.launch {
                PaySdk.showLoading(activity)
                val ok = Request.audit(name, pwd)
                if (ok) PaySdk.fetchUserInfo()
                PaySdk.dismissLoading(activity)
                dismiss()
                callback(ok)
            }
        }
    }
}
