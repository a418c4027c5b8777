/*
 * Verify-code screen: it styles its views from an optional style resource, masks the phone number
 * and starts a resend countdown as soon as its view exists. Styling reads one TypedArray in
 * onViewCreated, applies each attribute only when present and recycles it at the end. User actions
 * launch coroutines in the fragment's lifecycleScope. The main button submits the entered code
 * through SubmitVerifyCodeAction, the resend text requests a new code through
 * VerifyRequestSuspend, and countdowns run through OneKeyFlowSuspend. showLoading, hideLoading and
 * startVerifyCountDown are internal entry points for the dialog and a countdown restart. A window
 * keyboard listener lifts the content so the submit button stays above the keyboard.
 */
package com.callaren.phonelogin.page.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import app.login2.CountdownTextUpdater
import app.login2.CountdownTextUpdater2
import app.login2.PhoneArgumentProvider
import app.login2.ResendButtonEnabler
import app.login2.OneKeyFlowSuspend
import app.login2.SubmitVerifyCodeAction
import app.login2.VerifyRequestSuspend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import login.ui.ConfigHolder
import login.ui.DimenUtil
import login.ui.ButtonEnablingWatcher
import login.ui.KeyboardHeightListener
import login.ui.LoadingDialog
import login.ui.PhoneLoginLog
import login.ui.PhoneNumberEncryptor
import login.ui.BlankInputFilter
import login.ui.VerifyInputBinding
import login.ui.WindowUtil

class PlVerifyInputFrag : Fragment(), Bean {

    /**
     * Null until onCreateView binds the inflated layout; every use goes through ?., so an access
     * before that does nothing.
     */
    private var binding: VerifyInputBinding? = null

    /**
     * Phone number resolved on first access through PhoneArgumentProvider; it is used masked for
     * display and encrypted for requests.
     */
    private val phoneLazy by lazy(PhoneArgumentProvider(this))

    private var textWatcher: ButtonEnablingWatcher? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * Filled in onViewCreated from the style or a built-in string; null only before that runs.
     */
    @StringRes internal var retryTextRes: Int? = null

    @StringRes internal var retryEndTextRes: Int? = null
    /**
     * Countdown length, 120 unless the style sets pn_verify_retry_time; countdowns start from
     * retryTime - 1, so 120 gives 119.
     */
    internal var retryTime: Int = 120

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false).also {
            binding = VerifyInputBinding.bind(it)
        }
    }

    override fun onDestroyView() {
        // Detaches the same watcher instance added in onViewCreated so it does not stay on the
        // edit text.
        binding?.etInputVerify?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PhoneLoginHelper.mPlCallback?.onVerifyPageShown()

        // Any failure to read the style yields null, and then every attribute below keeps the
        // value from the layout.
        val typedArray = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mVerifyStyleRes, R.styleable.VerifyPage
            )
        } catch (e: Exception) {
            null
        }
        binding?.apply {
            val backIcon = typedArray?.getDrawable(R.styleable.VerifyPage_pn_back_icon)
            if (backIcon != null) ivClose.setImageDrawable(backIcon)
            val titleName = typedArray?.getString(R.styleable.VerifyPage_pn_title_name)
            if (!titleName.isNullOrBlank()) tvTitle.text = titleName
            val titleNameColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_color)
            if (titleNameColor != null) tvTitle.setTextColor(titleNameColor)
            val phoneInfoColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)
            if (phoneInfoColor != null) tvPhoneInfo.setTextColor(phoneInfoColor)
            val editHint = typedArray?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)
            if (!editHint.isNullOrBlank()) etInputVerify.hint = editHint
            val editHintColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)
            if (editHintColor != null) etInputVerify.setHintTextColor(editHintColor)
            val editSize =
                typedArray?.getDimension(
                    R.styleable.VerifyPage_pn_input_text_size,
                    DimenUtil.dpToPx(14f)
                )
            // The default is 14dp already converted to pixels, so it is applied with
            // COMPLEX_UNIT_PX to avoid scaling it twice.
            if (editSize != null) etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, editSize)
            val editColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)
            if (editColor != null) etInputVerify.setTextColor(editColor)
            val editBg = typedArray?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)
            if (editBg != null) llInputArea.background = editBg
            // The elvis fallback repeats getResourceId's default for the case where there is no
            // TypedArray, so this is never null after this block.
            retryTextRes = typedArray?.getResourceId(
                R.styleable.VerifyPage_pn_verify_retry_text, R.string.str_pl_count_time_reset
            ) ?: R.string.str_pl_count_time_reset
            retryEndTextRes = typedArray?.getResourceId(
                R.styleable.VerifyPage_pn_verify_retry_end_text, R.string.str_pl_et_phone_code_text
            ) ?: R.string.str_pl_et_phone_code_text
            // The !! holds because the assignment just above always stores a non-null id.
            tvResetGetVerify.text = getString(retryEndTextRes!!)
            val retryTextSize =
                typedArray?.getDimension(
                    R.styleable.VerifyPage_pn_verify_retry_text_size,
                    DimenUtil.dpToPx(14f)
                )
            if (retryTextSize != null) tvResetGetVerify.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, retryTextSize
            )
            val retryTextColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)
            if (retryTextColor != null) tvResetGetVerify.setTextColor(retryTextColor)
            // Read before the countdown below starts, so a styled length already applies to the
            // first run.
            retryTime = typedArray?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120) ?: 120
            val buttonText = typedArray?.getString(R.styleable.VerifyPage_pn_button_text)
            if (!buttonText.isNullOrBlank()) btnGetSubmit.text = buttonText
            val buttonTextSize =
                typedArray?.getDimension(
                    R.styleable.VerifyPage_pn_button_text_size, DimenUtil.dpToPx(16f)
                )
            if (buttonTextSize != null) btnGetSubmit.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, buttonTextSize
            )
            val buttonTextColor =
                typedArray?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)
            if (buttonTextColor != null) btnGetSubmit.setTextColor(buttonTextColor)
            val buttonBg = typedArray?.getDrawable(R.styleable.VerifyPage_pn_button_bg)
            if (buttonBg != null) btnGetSubmit.background = buttonBg

            // The three helpers are passed in countDown's parameter order: start, end, next.
            val (countdownUpdater, onCountdownEnd, onTimerTick) = Triple(
                CountdownTextUpdater(tvResetGetVerify, this@PlVerifyInputFrag),
                ResendButtonEnabler(tvResetGetVerify, this@PlVerifyInputFrag),
                CountdownTextUpdater2(tvResetGetVerify, this@PlVerifyInputFrag)
            )
            // The first countdown starts as soon as the view is created, without waiting for any
            // request.
            countDown(retryTime - 1, countdownUpdater, onCountdownEnd, onTimerTick)

            // The reference is kept so onDestroyView can remove this exact watcher.
            textWatcher = ButtonEnablingWatcher(this)
            etInputVerify.addTextChangedListener(textWatcher)

            // Appends to the existing filters instead of replacing them, so filters declared in
            // the layout stay active.
            val currentFilters = etInputVerify.filters.toMutableList()
            currentFilters.add(BlankInputFilter())
            etInputVerify.filters = currentFilters.toTypedArray()

            val phone = phoneLazy
            // Masks the middle four digits of a 3+4+4 digit run: 12345678901 becomes 123****8901.
            // Input with no such run is shown unchanged.
            val phoneNumber = phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")

            // titleInfoRes is null only when the style could not be read, and then the layout text
            // stays.
            val titleInfoRes = typedArray?.getResourceId(
                R.styleable.VerifyPage_pn_title_info_text, R.string.str_pl_code_verify_phone_text
            )
            // The masked number is formatted with a leading 86.
            if (titleInfoRes != null) tvPhoneInfo.text = this@PlVerifyInputFrag.getString(
                titleInfoRes, "86$phoneNumber"
            )

            // The main button runs onGetCodeClick, which submits the entered code, and the resend
            // text runs onSubmitClick, which requests a new code.
            ivClose.setOnClickListener(::onBackClick)
            btnGetSubmit.setOnClickListener(::onGetCodeClick)
            tvResetGetVerify.setOnClickListener(::onSubmitClick)
        }

        // Runs after the views are set up because the keyboard callback reads them from binding.
        setupWindowInsets()

        // Recycled last, after every attribute read, including the title info id.
        typedArray?.recycle()
    }

    private fun onBackClick(view: View) {
        try {
            // Navigation failures are swallowed, so the close icon cannot crash the page.
            findNavController().popBackStack()
        } catch (e: Exception) {
        }
    }

    // Shows the loading dialog while a request is running.
    internal fun showLoading() {
        try {
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            // The dialog is reused while the field holds it; a new one is built only after
            // hideLoading has cleared the field.
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    internal fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        // Cleared so the next showLoading builds a dialog for the current activity.
        loadingDialog = null
    }

    internal fun startVerifyCountDown() {
        // Does nothing when the binding is null; otherwise it restarts with the same helpers and
        // length as the first countdown.
        binding?.tvResetGetVerify?.let {
            countDown(
                retryTime - 1,
                CountdownTextUpdater(it, this),
                ResendButtonEnabler(it, this),
                CountdownTextUpdater2(it, this)
            )
        }
    }

    private fun onGetCodeClick(view: View) {
        val verifyCode = binding?.etInputVerify?.text?.toString() ?: ""
        // When the encrypted phone is null or blank, or the code is blank, no request is launched.
        val phone = PhoneNumberEncryptor.encryptPhone(phoneLazy)

        if (!verifyCode.isBlank() && !phone.isNullOrBlank()) {
            PhoneLoginLog.logError("PhoneLoginHelper", "netState:${ConfigHolder.lazyHolder.value.isNetworkConnected()}")
            // Launched in lifecycleScope, so the submission is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                SubmitVerifyCodeAction(this@PlVerifyInputFrag, phone, verifyCode)()
            }
        }
    }

    private fun onSubmitClick(view: View) {
        PhoneLoginLog.logError("PhoneLoginHelper", "phone:${phoneLazy}")
        // Unlike code submission, this request is launched without checking entry for blank or
        // null.
        val entry = PhoneNumberEncryptor.encryptPhone(phoneLazy)
        PhoneLoginLog.logError("PhoneLoginHelper", "entry:\n$entry\n")
        PhoneLoginLog.logError("PhoneLoginHelper", "netState:${ConfigHolder.lazyHolder.value.isNetworkConnected()}")

        lifecycleScope.launch {
            // The launched coroutine's own scope is passed on to the request.
            VerifyRequestSuspend(this@PlVerifyInputFrag, entry)(this)
        }
    }

    @ExperimentalCoroutinesApi
    fun countDown(
        time: Int = 5,
        start: (CoroutineScope) -> Unit,
        end: () -> Unit,
        next: (Int) -> Unit
    ) {
        lifecycleScope.launch {
            // The countdown receives its launching coroutine's scope and ends with the fragment's
            // lifecycle.
            OneKeyFlowSuspend(time, start, end, next)(this)
        }
    }

    private fun setupWindowInsets() {
        // Removing first keeps a single listener on the activity window when the view is
        // recreated; the activity removes it again in onDestroy.
        WindowUtil.removeKeyboardListener(requireActivity().window)
        requireActivity().apply {
            WindowUtil.addKeyboardListener(window, KeyboardHeightListener(::onKeyboardHeightChanged))
        }
    }

    private fun onKeyboardHeightChanged(keyboardHeight: Int) {
        binding?.apply {
            PhoneLoginLog.logError("PhoneLoginHelper", "height:${keyboardHeight}")
            // hideBordView's height serves as the visible area; with the keyboard up, kHeight is
            // the space left above it.
            val rootHeight = hideBordView.height

            val topArray = IntArray(2)
            btnGetSubmit.getLocationInWindow(topArray);
            val btnHeight = btnGetSubmit.height
            PhoneLoginLog.logError("PhoneLoginHelper", "rootHeight:${rootHeight} -- btnHeight:${btnHeight}")
            PhoneLoginLog.logError("PhoneLoginHelper", "top:${topArray[1]}")

            // Example: with root 2000, keyboard 800, button top 1150 and button height 120,
            // kHeight is 1200 and btnDistance 1270, so the content moves up by 70 px.
            if (keyboardHeight > 0) {
                val kHeight = rootHeight - keyboardHeight
                val btnDistance = btnHeight + topArray[1]

                PhoneLoginLog.logError("PhoneLoginHelper", "kHeight:${kHeight} -- btnDistance:${btnDistance}")
                // When the button already fits above the keyboard, the current offset is left
                // unchanged.
                if (btnDistance > kHeight) {
                    llVerifyParent.translationY =
                        -(btnDistance - kHeight).toFloat()
                }
            } else {
                // A height of zero or less means the keyboard is closed, so the offset is reset.
                llVerifyParent.translationY = 0f
            }
        }
    }

    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }
}
