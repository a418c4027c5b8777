package login.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.callaren.phonelogin.R

/**
 * 请求中的加载弹窗.
 */
class LoadingDialog(private val activity: Activity) : Dialog(activity, R.style.pl_customDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pl_loading_dialog_layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        if (activity.isFinishing || activity.isDestroyed) return
        super.show()
    }
}
