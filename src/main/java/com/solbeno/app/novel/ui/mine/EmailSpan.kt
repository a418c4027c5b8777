/*
 * A clickable span that copies its email to the clipboard when tapped and draws in colorPrimary.
 */
package com.solbeno.app.novel.ui.mine

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.solbeno.app.novel.R
import com.solbeno.app.novel.common.AppUtils
import com.solbeno.app.novel.common.ViewUtils

class EmailSpan(private val email: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        AppUtils.copyToClipboard(email)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ViewUtils.getCompatColor(R.color.colorPrimary)
        // Turns off the underline that ClickableSpan draws by default.
        ds.isUnderlineText = false
    }

}
