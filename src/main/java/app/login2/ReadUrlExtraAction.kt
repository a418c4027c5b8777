package app.login2

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 *Desc: 读取 extra url 字段
 */
internal fun readUrlExtra(activity: PhoneLoginWebClientActivity): () -> String? = {
    activity.intent.getStringExtra("url")
}
