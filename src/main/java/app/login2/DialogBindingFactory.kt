/*
 * Inflates the verify-login dialog layout with the host dialog's inflater and builds its view
 * binding by looking up four required text views in a fixed order. Each lookup runs only after the
 * previous one succeeded, so the first missing view stops the chain and leads to the exception
 * below.
 */
package app.login2

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import login.ui.DialogVerifyLoginBinding
import login.ui.PrivacyDialog

internal class DialogBindingFactory(
    private val host: PrivacyDialog
) : () -> DialogVerifyLoginBinding {
    override fun invoke(): DialogVerifyLoginBinding {
        // Inflated with no parent and not attached, so the returned root stands alone.
        val root = host.layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
        // id of the view currently being looked up, reported if it is missing
        var id = R.id.agree
        val agree = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
        if (agree != null) {
            id = R.id.cancel
            val cancel = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
            if (cancel != null) {
                id = R.id.tvInfo
                val tvInfo = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (tvInfo != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                    if (tvTitle != null) {
                        // The root is cast to FrameLayout, so the layout's top element must be
                        // one.
                        return DialogVerifyLoginBinding(
                            root as FrameLayout,
                            agree,
                            cancel,
                            tvInfo,
                            tvTitle
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that view's ID, so with agree
        // and cancel found but tvInfo missing, the message names tvInfo.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
