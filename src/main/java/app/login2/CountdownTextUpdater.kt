/*
 * Puts the countdown view into its waiting state: disabled, with the retry text formatted using
 * the fragment's retryTime as a string argument.
 */
package app.login2

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

class CountdownTextUpdater(
    private val countdownView: AppCompatTextView,
    private val frag: PlVerifyInputFrag
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        countdownView.isEnabled = false
        // When the fragment sets no retry text resource, the default reset string is used.
        val resId: Int = frag.retryTextRes ?: R.string.str_pl_count_time_reset
        countdownView.text = frag.getString(resId, "${frag.retryTime}")
    }
}
