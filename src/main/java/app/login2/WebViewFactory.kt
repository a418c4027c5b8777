/*
 * Creates a new WebView bound to the given web client activity on each call.
 */
package app.login2

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewFactory(private val activity: PhoneLoginWebClientActivity) : () -> WebView {
    override fun invoke() = WebView(activity)
}
