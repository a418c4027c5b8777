/*
 * A clickable span in the privacy dialog that opens the web page activity. It passes the user
 * agreement URL from the shared protocol parameters and the current agreement title.
 */
package login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class ProtocolWebClickListener(
    linkColor: Int,
    private val dialog: PrivacyDialog,
    private val text: Ref.ObjectRef<String>,
    url: String?
) : ClickableSpanBase(linkColor) {

    override fun onClick(view: View) {
        // Any exception while building or starting the intent is discarded.
        try {
            // The title is read from the shared reference at click time, so it reflects whatever
            // text the dialog resolved.
            val title = text.element
            val bundle = Bundle().apply {
                putString("url", PhoneLoginHelper.mProtocolParams.userAgreementUrl())
                putString("title", title)
            }
            Intent(dialog.context, PhoneLoginWebClientActivity::class.java).apply {
                putExtras(bundle)
                dialog.context.startActivity(this)
            }
        } catch (e: Exception) {
        }
    }
}
