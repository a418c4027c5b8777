/*
 * Inflates the note-login activity layout without a parent and wraps it in a PlNoteLoginBinding.
 * The nav host container is required, and if it is absent a NullPointerException names the missing
 * id. The inflated root is cast to ConstraintLayout and passed twice, as the binding's root and as
 * its third argument.
 */
package app.login2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import login.ui.PlNoteLoginBinding

class NoteActivityBindingFactory(private val activity: PlNoteLoginActivity) : () -> PlNoteLoginBinding {
    override fun invoke(): PlNoteLoginBinding {
        val view: View = activity.layoutInflater.inflate(R.layout.activity_pl_note_code, null, false)
        val navHostId = R.id.pl_nav_host_fragment
        val navHost = ViewBindings.findChildViewById<FragmentContainerView>(view, navHostId)
        if (navHost == null) {
            // The error message uses the id's resource name rather than its numeric value.
            val resourceName = view.resources.getResourceName(navHostId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as ConstraintLayout
        return PlNoteLoginBinding(root, navHost, root)
    }
}
