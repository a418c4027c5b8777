/*
 * Opens a protocol page in PhoneLoginWebClientActivity when a span in the privacy dialog is
 * clicked, passing url and title extras.
 */
package login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    color: Int,
    val dialog: PrivacyDialog,
    val titleRef: Ref.ObjectRef<String>,
    url: String?
) : ClickableSpanBase(color) {
    override fun onClick(view: View) {
        // Any error while building or starting the intent is swallowed, so the click then does
        // nothing.
        try {
            // Open the protocol page in the in-app web activity
            val title: String = titleRef.element
            val bundle = Bundle()
            // The title is read from titleRef at click time, so a later change to its element is
            // picked up. The url comes from PhoneLoginHelper.mProtocolParams.
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyPolicyUrl())
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
