/*
 * Forwards WebView load progress to the pageState of the hosting PhoneLoginWebClientActivity,
 * dropping updates while pageState is null; title changes only reach the base class.
 */
package login.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * 网页加载状态更新事件.
 */
internal class ProgressChromeClient constructor(
    private val activity: PhoneLoginWebClientActivity
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.pageState?.setProgressAnimated(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
