/*
 * Shows a web page inside an activity: onCreate inflates the layout, pushes the content below the
 * status bar through an insets listener, sets the title and close button, then loads the url extra
 * into a WebView added to a container. If that extra is null, the activity finishes instead. The
 * binding, WebView and url are lazies, built only on first access. onDestroy blanks, detaches and
 * destroys the WebView, then empties the progress holder's animator lists.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.callaren.phonelogin.PhoneLoginHelper
import app.login2.inflateWebBindingAction
import app.login2.readUrlExtra
import app.login2.WebViewFactory
import login.ui.PayCallback
import login.ui.PhoneLoginWebViewClient
import login.ui.ProgressCallback
import login.ui.ProgressChromeClient
import login.ui.StatusBarHelper

/**
 * @desc  自定义 web 页面
 *
 */
class PhoneLoginWebClientActivity : Activity() {

    /**
     * Built in setupViews around the progress view; onDestroy clears its lists and sets it back to
     * null.
     */
    internal var pageState: ProgressCallback? = null

    /**
     * Each lazy runs its initializer once, on the first read of value, and caches the result.
     */
    private val bindingLazy = lazy(inflateWebBindingAction(this))
    private val webViewLazy = lazy(WebViewFactory(this))
    private val urlLazy = lazy(readUrlExtra(this))

    /**
     * Each read goes through the lazy, so the first use in onCreate is what inflates the layout.
     */
    private val binding get() = bindingLazy.value
    private val webView get() = webViewLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setup(this)
        // Layout must be set before the inset and view setup below, which look up views from the
        // same binding.
        setContentView(binding.root)
        PayCallback(this)
        setupWindowInsets()
        setupViews()
    }

    private fun setupWindowInsets() {
        binding?.insetsLayout?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                applyTopInset(v, insets)
            }
        }
    }

    /**
     * Copies the top system inset into the view's top margin, e.g. a 24px status bar gives
     * topMargin 24; the view's params must be MarginLayoutParams or the cast throws. Insets are
     * returned unconsumed, so children still receive them.
     */
    private fun applyTopInset(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = windowInsets.systemWindowInsetTop
            view.layoutParams = this
        }
        return windowInsets
    }

    /**
     * Only calls setupWebView when the url extra is non-null; otherwise the activity finishes.
     */
    private fun setupViews() {
        // INVISIBLE keeps the bar's space in the layout while hidden.
        binding?.progressView?.visibility = View.INVISIBLE
        pageState = ProgressCallback(binding?.progressView)

        // Title setup
        binding?.titleView?.text = intent.getStringExtra("title")

        // Close button
        binding?.closeView?.setOnClickListener { onCloseClick() }

        // WebView setup
        urlLazy.value?.let { setupWebView() } ?: finish()
    }

    private fun setupWebView() {
        // WebView fills the whole container.
        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding?.webContainer?.addView(webView)

        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            // Wide viewport plus overview mode scales the page to the screen width; pinch zoom
            // works, but no on-screen zoom buttons are shown.
            useWideViewPort = true
            loadWithOverviewMode = true
            textZoom = 100
            setSupportZoom(true)
            builtInZoomControls = false
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            savePassword = false
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
        }

        // The !! holds, because setupViews reaches here only with a url present.
        webView.loadUrl(urlLazy.value!!)
        webView.webViewClient = PhoneLoginWebViewClient(this)
        webView.webChromeClient = ProgressChromeClient(this)

        // Static switch that turns on remote debugging for every WebView in the process.
        if (PhoneLoginHelper.isLogPrint) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun onCloseClick() {
        finish()
    }

    /**
     * Loads a blank page and clears history, then removes the WebView from its container and any
     * other parent before destroy().
     */
    override fun onDestroy() {
        webView?.apply {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            binding?.webContainer?.removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }

        // Empties and drops both animator lists, then clears the field itself.
        pageState?.apply {
            finishedAnimators?.clear()
            finishedAnimators = null
            pendingAnimators?.clear()
            pendingAnimators = null
            pageState = null
        }
        super.onDestroy()
    }
}
