/*
 * A clickable span for a login warning dialog that opens the web page activity. It passes the
 * privacy policy URL from the shared protocol parameters, titled with the referenced text.
 */
package login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class TextWebClickListener(
    linkColor: Int,
    private val dialog: LoginWarnDialog,
    private val text: Ref.ObjectRef<String>
) : ClickableSpanBase(linkColor) {

    override fun onClick(widget: View) {
        val context = dialog.context
        // Read when clicked, not when the span is built, so later changes to the reference show
        // up.
        val title = text.element
        val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            .apply {
                putExtras(
                    Bundle().apply {
                        putString("url", PhoneLoginHelper.mProtocolParams.privacyPolicyUrl())
                        putString("title", title)
                    }
                )
            }
        // Started from the dialog's context, with no exception caught around the call.
        context.startActivity(intent)
    }
}
