package login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PrivacyClickListener(
    linkColor: Int,
    private val fragment: PlPhoneInputFrag,
    private val text: Ref.ObjectRef<String>,
    private val url: String?
) : ClickableSpanBase(linkColor) {

    override fun onClick(widget: View) {
        try {
            fragment.clickPrivacy(text.element, url)
        } catch (_: Exception) {
        }
    }
}
