/*
 * Builds a rounded, centred message dialog whose title, content and buttons are set through
 * chained calls that each return the same instance. The constructor makes the close, left and
 * right buttons dismiss. showSingleButton and showRightButton replace button listeners, so the
 * caller's listener runs first and the dismiss follows. Content is either HTML text, with newlines
 * turned into line breaks, or a prebuilt CharSequence whose links respond to taps.
 */
package app.novel.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.solbeno.app.novel.common.ScreenWidthDialog
import com.solbeno.app.novel.common.clipToRoundedOutline
import app.novel.binding.DialogTipBinding

class MessageDialog(context: Context) : ScreenWidthDialog(context) {

    /**
     * Public so callers can change views that have no setter here.
     */
    val binding = DialogTipBinding.inflate(LayoutInflater.from(context))
    init {
        setContentView(binding.root)
        binding.root.clipToRoundedOutline(15F)
        binding.close.setOnClickListener(::onCloseClick)
        binding.leftButton.setOnClickListener(::onLeftButtonDismiss)
        // These default listeners only dismiss; the show methods below replace the one-button and
        // right-button listeners.
        binding.rightButton.setOnClickListener(::onRightButtonDismiss)

        window?.let {
            it.setBackgroundDrawable(ColorDrawable())
            it.setGravity(Gravity.CENTER)
            // The width comes from the ScreenWidthDialog base class, and the height wraps the
            // content.
            it.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onLeftButtonDismiss(view: View) {
        dismiss()
    }

    private fun onRightButtonDismiss(view: View) {

        dismiss()
    }

    // 单个按钮点击事件
    private fun onSingleButtonClick(listener: View.OnClickListener?, view: View) {
        // A null listener is skipped; the dialog is dismissed either way, after the listener runs.
        listener?.onClick(view)
        dismiss()
    }

    // 右侧按钮点击事件
    private fun onRightButtonClick(listener: View.OnClickListener?, view: View) {
        // Same order as the single button: the caller's listener runs first, then dismiss.
        listener?.onClick(view)
        dismiss()
    }

    // 设置带 HTML 格式的内容
    fun setHtmlContent(content: String, gravity: Int = Gravity.CENTER, size: Float = 0f): MessageDialog {
        binding.content.gravity = gravity
        // Html.fromHtml ignores raw newlines, so each "\n" becomes "<br />"; for example "a\nb"
        // shows on two lines.
        binding.content.text = Html.fromHtml(content.replace("\n", "<br />"))
        // A size of 0 or less keeps the text size from the layout; a positive value is read as sp.
        if (size > 0f) {
            binding.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        }
        return this
    }

    // 设置富文本内容
    fun setRichContent(content: CharSequence): MessageDialog {
        binding.content.text = content
        // Without LinkMovementMethod, ClickableSpans in the content would not react to taps.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    // 显示单按钮
    fun showSingleButton(buttonText: String, clicked: View.OnClickListener? = null): MessageDialog {
        // Hides both side buttons, leaving only the centred button.
        binding.leftButton.visibility = View.GONE
        binding.rightButton.visibility = View.GONE
        binding.oneButton.visibility = View.VISIBLE
        binding.oneButton.text = buttonText
        binding.oneButton.setOnClickListener {
            onSingleButtonClick(clicked, it)
        }
        return this
    }

    // 显示右侧按钮
    fun showRightButton(buttonText: String, clicked: View.OnClickListener?): MessageDialog {
        binding.rightButton.visibility = View.VISIBLE
        // Left button visibility is left as it is, so a left plus right layout is possible.
        binding.oneButton.visibility = View.GONE
        binding.rightButton.text = buttonText
        binding.rightButton.setOnClickListener {
            onRightButtonClick(clicked, it)
        }
        return this
    }

    // 设置对话框标题
    fun setDialogTitle(title: String): MessageDialog {
        binding.title.text = title
        return this
    }
}
