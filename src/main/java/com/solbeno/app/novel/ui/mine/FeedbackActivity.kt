/*
 * Shows a feedback form whose tip text contains a tappable email address. On submit, the trimmed
 * content and contact are sent through EventReporter as a "feedback" behavior event, together with
 * the current PaySdk user ids. Then a single-button dialog appears, and its OK button closes the
 * screen.
 */
package com.solbeno.app.novel.ui.mine

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import app.novel.binding.FeedbackBinding
import app.novel.dialog.MessageDialog
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.BaseActivity
import com.solbeno.app.novel.common.EventReporter
import com.solbeno.app.novel.common.ViewUtils
import com.tools.pay.PaySdk

class FeedbackActivity : BaseActivity() {

    // The binding's static factory is looked up by name
    private val binding by lazy {
        FeedbackBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FeedbackBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Without LinkMovementMethod, the EmailSpan in the tip would not receive taps.
        binding.tip.movementMethod = LinkMovementMethod.getInstance()
        val email = getString(R.string.email)
        val tip = getString(R.string.feedback_tip, getString(R.string.app_name), email)
        // The span offsets assume the formatted tip ends with the email followed by exactly five
        // characters. For example, a 60-character tip with a 15-character email gives a span over
        // 40 to 55.
        val builder = SpannableStringBuilder(tip)
        // The email address ends five characters before the end of the tip text
        builder.setSpan(
            EmailSpan(email),
            builder.length - email.length - 5,
            builder.length - 5,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tip.text = builder
        binding.submit.setOnClickListener(this::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        val content = binding.contentInput.text.toString().trim()
        // Whitespace-only content counts as empty and stops with a toast. Contact may be left
        // empty.
        if (content.isEmpty()) {
            ViewUtils.showToastResource(R.string.plz_input_feedback_text)
            return
        }
        val contact = binding.contactInput.text.toString().trim()
        // userId and userBizId are null when userFlow holds no user.
        EventReporter.onBehaviorEvent(
            "feedback", mapOf(
                "content" to content,
                "contact" to contact,
                "userId" to PaySdk.userFlow.value?.id,
                "userBizId" to PaySdk.userFlow.value?.bizId,
            )
        )
        // The dialog is shown right after reporting, and no result from the report is checked.
        MessageDialog(this)
            .setHtmlContent(getString(R.string.feedback_suc))
            .showSingleButton(getString(R.string.ok), this::onDialogOkClick)
            .show()
    }

    /**
     * OK only finishes the activity, returning to the previous screen.
     */
    private fun onDialogOkClick(view: View) {
        finish()
    }

}
