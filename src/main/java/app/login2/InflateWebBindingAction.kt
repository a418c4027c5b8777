/*
 * Returns a factory that inflates the web-client layout through the activity's inflater and builds
 * its view binding, checking each required child in turn. Each lookup stores its id before
 * searching, so when a check fails, id names the view that was missing.
 */
package app.login2

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import login.ui.ActivityPlWebClientBinding

/**
 *Desc: 函数表达式赋值时，引用 activity 对象作为参数传入
 */
internal fun inflateWebBindingAction(activity: PhoneLoginWebClientActivity) =
        fun(): ActivityPlWebClientBinding {
            // The layout is inflated with no parent and is not attached, so the caller decides
            // where the root goes.
            val view = activity.layoutInflater.inflate(R.layout.activity_pl_web_client, null, false)
            var id = R.id.back
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (back != null) {
                id = R.id.place_holder
                // place_holder must exist, but it is not passed into the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = R.id.progress
                    val progress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                    if (progress != null) {
                        id = R.id.toolbar
                        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                        if (toolbar != null) {
                            id = R.id.tv_web_title
                            val webTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                            if (webTitle != null) {
                                id = R.id.web_content
                                val webContent = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (webContent != null) {
                                    // This is reached only when all six lookups succeed, and the
                                    // root is cast to ConstraintLayout.
                                    return ActivityPlWebClientBinding(
                                        view as ConstraintLayout,
                                        back,
                                        progress,
                                        toolbar,
                                        webTitle,
                                        webContent
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // 缺少必需的子 View
            val resourceName = view.resources.getResourceName(id)
            // For example, if progress is absent, id still holds R.id.progress, and its resource
            // name appears in the message.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
