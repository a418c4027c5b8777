/*
 * A clickable span opens PhoneLoginWebClientActivity with a "url" extra from
 * PhoneLoginHelper.mProtocolParams.userAgreementUrl() and a "title" extra from the holder it
 * shares with the dialog.
 */
package login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

/**
 * 隐私协议点击事件.
 */
internal class ProtocolLinkSpan constructor(
    textColor: Int,
    private val dialog: LoginWarnDialog,
    private val linkText: Ref.ObjectRef<String>
) : ClickableSpanBase(textColor) {

    override fun onClick(widget: View) {
        val bundle = Bundle().apply {
            putString("url", PhoneLoginHelper.mProtocolParams.userAgreementUrl())
            // element is read at click time, so the title is the one the dialog settled on after
            // its blank check.
            putString("title", linkText.element)
        }
        val context = dialog.context

        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            .apply { putExtras(bundle) }
        context.startActivity(intent)
    }
}
