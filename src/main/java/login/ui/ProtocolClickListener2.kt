/*
 * A clickable text span that passes its text and URL to the fragment's protocol handler and
 * ignores any exception the handler throws.
 */
package login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class ProtocolClickListener2(
    linkColor: Int,
    private val fragment: PlPhoneInputFrag,
    private val text: String,
    private val url: String?
) : ClickableSpanBase(linkColor) {

    override fun onClick(widget: View) {
        try {
            fragment.clickProtocol(text, url)
        } catch (_: Exception) {
        }
    }
}
