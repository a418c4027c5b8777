/*
 * A clickable text span that passes its text and URL to the fragment's privacy handler and
 * swallows any exception the handler throws.
 */
package login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class PrivacyClickListener(
    linkColor: Int,
    private val fragment: PlPhoneInputFrag,
    private val text: String,
    private val url: String?
) : ClickableSpanBase(linkColor) {

    override fun onClick(widget: View) {
        try {
            fragment.clickPrivacy(text, url)
        } catch (_: Exception) {
        }
    }
}
