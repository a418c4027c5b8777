/*
 * Inflates the login warning dialog layout and binds its agree, cancel and info text views into a
 * LoginWarnBinding with a FrameLayout root. The views are looked up in that order, and id is
 * updated before each lookup. As a result, the thrown NullPointerException names the first missing
 * view; for example, if cancel is absent, info is never searched and the message names cancel.
 */
package app.login2

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import login.ui.LoginWarnBinding
import login.ui.LoginWarnDialog

class WarnDialogBindingFactory(private val host: LoginWarnDialog) : () -> LoginWarnBinding {
    override fun invoke(): LoginWarnBinding {
        val view: View = host.layoutInflater.inflate(R.layout.dialog_login_warn_layout, null, false)
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (agree != null) {
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (cancel != null) {
                id = R.id.tvLoginDialogInfo
                val info = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (info != null) {
                    return LoginWarnBinding(view as FrameLayout, agree, cancel, info)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
