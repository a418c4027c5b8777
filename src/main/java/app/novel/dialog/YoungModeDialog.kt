/*
 * Shows a bottom-anchored, full-width panel that slides in with BottomInAndOutStyle and offers a
 * young-mode entry, a close button and a confirm button. The close and confirm buttons only
 * dismiss the panel. The young-mode entry leaves the panel open and shows a long toast with a
 * custom layout, 100 dp above the bottom of the screen. The panel view is passed to
 * applyBottomInset before its listeners are wired.
 */
package app.novel.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.ScreenWidthDialog
import com.solbeno.app.novel.common.dpToPx
import app.novel.binding.YoungModeDialogBinding

class YoungModeDialog(context: Context) : ScreenWidthDialog(context) {

    init {
        val binding = YoungModeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyBottomInset(binding.panel)

        binding.openYoung.setOnClickListener {
            // Only shows the toast; the dialog stays open.
            showYoungModeToast(context,it)
        }

        binding.close.setOnClickListener(::onCancelClick)
        binding.ok.setOnClickListener(::onConfirmClick)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            it.setWindowAnimations(R.style.BottomInAndOutStyle)
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showYoungModeToast(context: Context, view: View) {
        // The toast and its inflated layout use AppHolder.instance, while the text comes from the
        // dialog's context.
        val toast = Toast.makeText(AppHolder.instance, context.getString(R.string.young_mode_toast), Toast.LENGTH_LONG)
        // A null parent is why the InflateParams lint warning is suppressed.
        val layout: View = LayoutInflater.from(AppHolder.instance).inflate(R.layout.view_toast, null)
        val textView = layout.findViewById<TextView>(R.id.toast_content)
        textView.text = context.getString(R.string.young_mode_toast)
        toast?.view = layout
        // also runs show after setGravity; 100.dpToPx() converts the offset from the bottom edge
        // into pixels.
        toast?.setGravity(Gravity.BOTTOM, 0, 100.dpToPx()).also { toast?.show() }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        dismiss()
    }

}
