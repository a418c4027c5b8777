/*
 * Formats each countdown count into the count view, using the fragment's retry text resource with
 * the count as its argument when set, otherwise the default reset-count string.
 */
package app.login2

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class CountdownTextUpdater2(
    private val countView: AppCompatTextView,
    private val inputFrag: PlVerifyInputFrag
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        val text = inputFrag.retryTextRes?.let { inputFrag.getString(it, count.toString() + "") }
            ?: inputFrag.getString(R.string.str_pl_count_time_reset, count.toString() + "")
        countView.text = text
    }
}
