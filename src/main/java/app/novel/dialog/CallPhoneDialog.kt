/*
 * Shows a phone number in a rounded dialog with a close button and a button that opens the system
 * dialer with that number already filled in. All wiring happens in the constructor, so the
 * displayed and dialed number is fixed for the dialog's lifetime. The window is centred, uses the
 * base class's width and wraps its content height.
 */
package app.novel.dialog

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.Gravity
import com.solbeno.app.novel.common.ScreenWidthDialog
import com.solbeno.app.novel.common.clipToRoundedOutline
import app.novel.binding.CustomerPhoneDialogBinding

class CallPhoneDialog(context: Context, phone: String) : ScreenWidthDialog(context) {

    /**
     * Inflated without a parent, so the window attributes set below decide the dialog's size.
     */
    val binding = CustomerPhoneDialogBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.root)
        binding.root.clipToRoundedOutline(10F)
        binding.close.setOnClickListener(::closeOnClick)
        binding.phone.text = phone
        // This button only starts the dialer and does not dismiss the dialog.
        binding.ok.setOnClickListener {
            callPhone(phone, context,it)
        }

        window?.let {
            // An empty ColorDrawable gives the window a transparent background, so the 10F rounded
            // outline of the root is what shows.
            it.setBackgroundDrawable(ColorDrawable())
            it.attributes = it.attributes.apply {
                width = this@CallPhoneDialog.width
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
            }
        }
    }

    private fun closeOnClick(view: View) {
        dismiss()
    }

    private fun callPhone(phone: String, context: Context, view: View) {
        // runCatching drops any exception from startActivity, such as when no app handles
        // ACTION_DIAL, so the tap then does nothing.
        runCatching {
            val intent = Intent(Intent.ACTION_DIAL)
            // For example, "123" becomes the URI "tel:123".
            intent.data = Uri.parse("tel:$phone")
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
