/*
 * Optional host-supplied callbacks for avatar loading, loading dialogs, navigation, WeChat
 * handling and refunds, each null unless provided, so callers must check before invoking.
 */
package app.ui

import android.app.Activity
import android.widget.ImageView
import app.model.SubscribeRecord

data class UIBridge(
    //加载头像
    val loadAvatar: ((imageView: ImageView) -> Unit)? = null,
    //显示loading框
    val showLoading: ((activity: Activity) -> Unit)? = null,
    //隐藏loading框
    val hideLoading: ((activity: Activity) -> Unit)? = null,
    //跳转
    val navigator: ((className: String) -> Unit)? = null,
    //微信处理
    val wxHandler: (() -> Unit)? = null,
    //退款时的具体处理
    val handleRefund: ((activity: Activity, record: SubscribeRecord) -> Boolean)? = null,
)
