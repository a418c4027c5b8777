/*
 * Keeps link navigation inside the WebView and shows the owning activity's page state indicator
 * each time a page starts loading.
 */
package login.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class PhoneLoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // passing it to another app.
        view?.loadUrl(request?.url.toString())
        return true
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        super.onPageStarted(view, url, favicon)
        // pageState may be null, and then nothing is shown.
        activity.pageState?.show()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
