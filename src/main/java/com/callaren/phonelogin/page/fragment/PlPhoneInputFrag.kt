/*
 * A fragment that shows the phone-number entry page of SMS login. onCreateView inflates the layout
 * and hands the views it finds to PlPhoneInputBinding, and onViewCreated then styles them from the
 * style in PhoneLoginHelper.mPhoneStyleRes, builds the tappable agreement text and wires the
 * listeners. The consent checkbox state lives in privacyChecked and is copied to
 * PhoneLoginHelper.smsPrivacyState. The get-code button runs requestPhoneLogin only when the box
 * is ticked, and shows PrivacyDialog otherwise. The third-party login rows and the close button
 * report to PhoneLoginHelper.mPlCallback with the source "sms_login".
 */
package com.callaren.phonelogin.page.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.callaren.phonelogin.widget.PlHideBordView
import app.login2.confirmAction
import app.login2.smsLogin
import login.ui.ConfigHolder
import login.ui.DimenUtil
import login.ui.KeyboardHeightListener
import login.ui.LoadingDialog
import login.ui.PhoneInputBackPressedCallback
import login.ui.BlankInputFilter
import login.ui.PhoneInputWatcher
import login.ui.PhoneLoginLog
import login.ui.PhoneNumberEncryptor
import login.ui.PlPhoneInputBinding
import login.ui.PrivacyClickListener
import login.ui.PrivacyDialog
import login.ui.ProtocolClickListener2
import login.ui.WindowUtil
import kotlinx.coroutines.launch

class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Assigned in onCreateView only after every required child is found; later code reaches it
     * through ?. so a missing binding turns those steps into no-ops.
     */
    internal var binding: PlPhoneInputBinding? = null
    /**
     * Kept in a field so onDestroyView can detach the same instance that onViewCreated attached.
     */
    private var textWatcher: PhoneInputWatcher? = null
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each show after a hide
     * builds a new dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Lives on the fragment, not the view, so consent survives a view rebuild on the same
     * instance; onViewCreated copies it back onto the checkbox.
     */
    private var privacyChecked = false


    /**
     * Inflates without attaching to the container and returns the root itself. A root that is not
     * a PlHideBordView fails the cast with a ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)
        // Every required child is looked up in turn; the first missing one is reported below
        var id = R.id.agreeInfo
        // The labeled run block lets each failed lookup leave through return@bind with id still
        // naming that view. The success path returns from onCreateView inside the block, so code
        // after it runs only on a miss.
        run bind@{
            val agreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.btnGetPhone
            val btnGetPhone = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.clTopTitle
            // Views found but not kept, like this one, are still required: if any is absent, the
            // fragment fails to build.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.etInputPhone
            val etInputPhone = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@bind
            id = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.ivClearInput
            val ivClearInput = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.llGoAliLogin
            val llGoAliLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.llGoHonorLogin
            val llGoHonorLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.llGoHwLogin
            val llGoHwLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.llGoWxLogin
            val llGoWxLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.llInputArea
            val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.llPhoneParent
            val llPhoneParent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.multipleIvAgree
            val multipleIvAgree = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            val root = view as PlHideBordView
            id = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvPhoneInfo
            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvPrefix
            val tvPrefix = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.viewHolder
            ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The same root view is passed in two argument positions; one of them backs the
            // rootLayout used by the keyboard listener.
            binding = PlPhoneInputBinding(
                root, agreeInfo, btnGetPhone, close, etInputPhone,
                ivClearInput, llGoAliLogin, llGoHonorLogin, llGoHwLogin,
                llGoWxLogin, llInputArea, llPhoneParent, multipleIvAgree, root,
                tvPhoneInfo, tvPrefix, tvTitle
            )
            return root
        }
        // For example, if R.id.close is absent, id still holds R.id.close here, and the message
        // carries its full package:type/entry resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Only the destruction of the whole fragment clears the remembered consent; a view-only
        // teardown keeps it.
        privacyChecked = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding?.etInputPhone?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * The PhonePage styleable is read from a style resource id rather than from view attributes,
     * hence the suppressed lint check.
     */
    @SuppressLint("CustomViewStyleable")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before styling; binding is already set by onCreateView, so the login rows can be
        // configured here.
        setupLoginButtons()
        // If reading the style throws for any reason, typeArray stays null, the whole styling
        // block is skipped and the layout's own values remain.
        val typeArray = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mPhoneStyleRes,
                R.styleable.PhonePage
            )
        } catch (e: Exception) {
            null
        }

        binding?.apply {

            // Each attribute is applied only when present, and string attributes only when not
            // blank, so a style can override some fields and keep the layout defaults for the
            // rest.
            typeArray?.apply {
                getDrawable(R.styleable.PhonePage_pn_back_icon)?.let { bg ->
                    close.setImageDrawable(bg)
                }

                getString(R.styleable.PhonePage_pn_title_name)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?.let { value ->
                        tvTitle.text = value
                    }

                getColorStateList(R.styleable.PhonePage_pn_title_color)
                    ?.let { value ->
                        tvTitle.setTextColor(value)
                    }

                getString(R.styleable.PhonePage_pn_title_info_text)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?.let { value ->
                        tvPhoneInfo.text = value
                    }

                getColorStateList(R.styleable.PhonePage_pn_title_info_color)
                    ?.let { value ->
                        tvPhoneInfo.setTextColor(value)
                    }

                getString(R.styleable.PhonePage_pn_phone_prefix_text)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?.let { value ->
                        tvPrefix.text = value
                    }

                getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)
                    ?.let { value ->
                        tvPrefix.setTextColor(value)
                    }

                getString(R.styleable.PhonePage_pn_input_text_hint_info)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?.let { value ->
                        etInputPhone.hint = value
                    }

                getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)
                    ?.let { value ->
                        etInputPhone.setHintTextColor(value)
                    }

                // getDimension with a default never yields null, so this always applies. With no
                // attribute set, the size becomes 14dp converted to px, and it is set in
                // COMPLEX_UNIT_PX so it is not scaled a second time. The same holds for the 12dp
                // and 16dp defaults below.
                getDimension(R.styleable.PhonePage_pn_input_text_size, DimenUtil.dpToPx(14f))
                    ?.let { value ->
                        etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                    }

                getColorStateList(R.styleable.PhonePage_pn_input_text_color)
                    ?.let { value ->
                        etInputPhone.setTextColor(value)
                    }

                getDrawable(R.styleable.PhonePage_pn_clear_input_icon)?.let { bg ->
                    ivClearInput.setImageDrawable(bg)
                }

                getDrawable(R.styleable.PhonePage_pn_input_area_bg)?.let { bg ->
                    llInputArea.background = bg
                }

                getDrawable(R.styleable.PhonePage_pn_sel_img_state)?.let { bg ->
                    multipleIvAgree.setImageDrawable(bg)
                }

                getDimension(R.styleable.PhonePage_pn_deal_text_size, DimenUtil.dpToPx(12f))
                    ?.let { value ->
                        agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                    }

                getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)
                    ?.let { value ->
                        agreeInfo.setTextColor(value)
                    }

                getString(R.styleable.PhonePage_pn_button_text)
                    ?.takeIf { value -> value.isNotBlank() }
                    ?.let { value ->
                        btnGetPhone.text = value
                    }

                getDimension(R.styleable.PhonePage_pn_button_text_size, DimenUtil.dpToPx(16f))
                    ?.let { value ->
                        btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
                    }

                getColorStateList(R.styleable.PhonePage_pn_button_text_color)
                    ?.let { value ->
                        btnGetPhone.setTextColor(value)
                    }

                getDrawable(R.styleable.PhonePage_pn_button_bg)?.let { bg ->
                    btnGetPhone.background = bg
                }
            }

            // Appending instead of replacing keeps any filters already declared on the field, such
            // as a length limit.
            val filters = etInputPhone.filters.toMutableList()
            filters.add(BlankInputFilter())
            etInputPhone.filters = filters.toTypedArray()

            // Inside apply, this is the binding, so the watcher gets both the views and the
            // fragment.
            textWatcher = PhoneInputWatcher(this, this@PlPhoneInputFrag)
            etInputPhone.addTextChangedListener(textWatcher)
            // Reports the close with the source "sms_login" and then finishes the host activity; a
            // failure, for example when detached from an activity, is swallowed.
            close.setOnClickListener {
                try {
                    PhoneLoginHelper.mPlCallback?.onUserClose("sms_login")
                    requireActivity().finish()
                } catch (e: Exception) {
                }
            }
            ivClearInput.setOnClickListener {
                etInputPhone.setText("")
            }

            btnGetPhone.setOnClickListener {
                try {
                    // The checkbox's selected state is the consent gate: ticked logs in directly,
                    // unticked asks through PrivacyDialog.
                    if (multipleIvAgree.isSelected) {
                        requestPhoneLogin()
                    } else {
                        val confirmAction = confirmAction(this@PlPhoneInputFrag)
                        PrivacyDialog(requireContext(), confirmAction).show()
                    }
                } catch (e: Exception) {
                }
            }

            try {
                // A missing or blank style text falls back to the string resource. The URLs may
                // stay null; clickPrivacy and clickProtocol supply the fallback later.
                val privacyPolicyText =
                    typeArray?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
                        .takeIf { !it.isNullOrBlank() }
                        ?: requireActivity().getString(R.string.str_pl_privacy_policy)
                val privacyPolicyUrl =
                    typeArray?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
                val userAgreementUrl =
                    typeArray?.getString(R.styleable.PhonePage_pn_user_agreement_url)
                val userAgreementText =
                    typeArray?.getString(R.styleable.PhonePage_pn_user_agreement_text)
                        .takeIf { !it.isNullOrBlank() }
                        ?: requireActivity().getString(R.string.str_pl_str_protocol)
                // The inner default covers a style without this attribute, and the elvis covers
                // the case where no style could be read.
                val urlAreaColor = typeArray?.getColor(
                    R.styleable.PhonePage_pn_deal_text_url_area_color,
                    ContextCompat.getColor(requireContext(), R.color.color_2782FF)
                ) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)
                // Wrapping both names in 《》 makes them substrings that indexOf can find inside the
                // formatted sentence.
                val pp = "《$privacyPolicyText》"
                val ua = "《$userAgreementText》"
                val str = requireActivity().getString(R.string.str_pl_code_verify_user_info, pp, ua)
                val ssb = SpannableString(str)
                // indexOf takes the first match. If the format string omits a name, it returns -1,
                // setSpan throws, and the catch leaves the layout's original agreement text in
                // place.
                val ppIndex = str.indexOf(pp)
                val uaIndex = str.indexOf(ua)
                val ppListener = PrivacyClickListener(
                    urlAreaColor,
                    this@PlPhoneInputFrag,
                    privacyPolicyText,
                    privacyPolicyUrl
                )
                val uaListener = ProtocolClickListener2(
                    urlAreaColor,
                    this@PlPhoneInputFrag,
                    userAgreementText,
                    userAgreementUrl
                )
                ssb.setSpan(ppListener, ppIndex, ppIndex + pp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(uaListener, uaIndex, uaIndex + ua.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                agreeInfo.text = ssb
                // LinkMovementMethod routes taps on the text to the clickable spans, and a
                // highlight color of 0 removes the press highlight.
                agreeInfo.movementMethod = LinkMovementMethod.getInstance()
                agreeInfo.highlightColor = 0
            } catch (e: Exception) {
            }

            // Restores the remembered consent on a rebuilt view and republishes it to the helper.
            multipleIvAgree.isSelected = privacyChecked
            PhoneLoginHelper.smsPrivacyState = privacyChecked

            multipleIvAgree.setOnClickListener {
                // Flips the checkbox and mirrors the new state into both the fragment field and
                // PhoneLoginHelper.
                it.isSelected = !it.isSelected
                privacyChecked = it.isSelected
                PhoneLoginHelper.smsPrivacyState = privacyChecked
            }

            // The listener is tied to the activity window, so an older one is cleared before a new
            // one is added on each onViewCreated.
            WindowUtil.removeKeyboardListener(requireActivity().window)
            // Lifts the phone area so the button stays above the soft keyboard
            val kbHeightListener = KeyboardHeightListener {
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-k-height:$it")
                val rootH = rootLayout.height
                val btnLoc = IntArray(2)
                btnGetPhone.getLocationInWindow(btnLoc)
                val btnTop = btnLoc[1]
                val btnH = btnGetPhone.height
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-rootHeight:$rootH -- btnHeight:$btnH")
                PhoneLoginLog.logError("PhoneLoginHelper", "phone-btn-top:$btnTop")
                // Example: a root 2000 tall with an 800 keyboard leaves 1200 visible; a button top
                // of 1100 plus a height of 150 gives 1250, so the area shifts up by 50. If the
                // button already fits, the translation is left as it is.
                if (it > 0) {
                    val kHeight = rootH - it
                    val btnRange = btnTop + btnH
                    PhoneLoginLog.logError("PhoneLoginHelper", "phone-kHeight:$kHeight -- btnDistance:$btnRange")
                    if (btnRange > kHeight) {
                        llPhoneParent.translationY = -(btnRange - kHeight).toFloat()
                    }
                } else {
                    // A height of zero or less means the keyboard is closed, so the offset is
                    // undone.
                    llPhoneParent.translationY = 0f
                }
            }
            WindowUtil.addKeyboardListener(requireActivity().window, kbHeightListener)
        }

        // Recycled only after every read, including the agreement block that also uses it.
        typeArray?.recycle()
    }

    private fun setupLoginButtons() {
        try {
            val backCallback = PhoneInputBackPressedCallback(this)
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        } catch (e: Exception) {
        }
        val navController = NavHostFragment.findNavController(this)
        val graph = navController.graph
        // Reads the Bundle stored as the default value of the nav graph's "type_extra" argument.
        val extra = graph.arguments["type_extra"]?.defaultValue as Bundle
        val isShowAliLogin = extra.getBoolean("is_show_ali_login", false)
        binding?.apply {
            // Each row is shown only when the second value of its PhoneLoginHelper pair is true.
            llGoHwLogin.visibility = if (PhoneLoginHelper.mHuaweiBtnPair.second) View.VISIBLE else View.GONE
            llGoAliLogin.visibility = if (PhoneLoginHelper.mAliBtnPair.second) View.VISIBLE else View.GONE
            llGoWxLogin.visibility = if (PhoneLoginHelper.mWeiXinBtnPair.second) View.VISIBLE else View.GONE
            llGoHonorLogin.visibility = if (PhoneLoginHelper.mHonorBtnPair.second) View.VISIBLE else View.GONE
            // Every row click forwards the source "sms_login" to the matching callback method.
            llGoHwLogin.setOnClickListener {
                PhoneLoginHelper.mPlCallback?.onHuaweiLoginClick("sms_login")
            }
            llGoHonorLogin.setOnClickListener {
                PhoneLoginHelper.mPlCallback?.onHonorLoginClick("sms_login")
            }
            llGoAliLogin.setOnClickListener {
                PhoneLoginHelper.mPlCallback?.onAlipayLoginClick("sms_login")
            }
            llGoWxLogin.setOnClickListener {
                PhoneLoginHelper.mPlCallback?.onWeChatLoginClick("sms_login")
            }
        }
    }

    /**
     * Reuses an existing dialog if one is held. Errors such as requireActivity failing on a
     * detached fragment are swallowed.
     */
    internal fun showLoading() {
        try {
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (e: Exception) {
        }
    }

    internal fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        // Dismisses the dialog and drops it, so the next showLoading creates a fresh one.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Opens PhoneLoginWebClientActivity with "url" and "title" extras. A null or blank URL from
     * the style falls back to the URL in PhoneLoginHelper.mProtocolParams, and the title is the
     * visible link text.
     */
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val bundle = Bundle()
        bundle.putString(
            "url",
            privacyPolicyUrl?.takeIf { it.isNotBlank() }
                ?: PhoneLoginHelper.mProtocolParams.privacyPolicyUrl()
        )
        bundle.putString("title", text)
        val context: Context = requireActivity()
        context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    /**
     * Mirrors clickPrivacy for the user agreement, falling back to the agreement URL in
     * PhoneLoginHelper.mProtocolParams.
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
            val bundle = Bundle()
        bundle.putString(
            "url",
            userAgreeUrl?.takeIf { it.isNotBlank() }
                ?: PhoneLoginHelper.mProtocolParams.userAgreementUrl()
        )
        bundle.putString("title", text)
            val context: Context = requireActivity()
            context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
                putExtras(bundle)
            })
    }


    internal fun requestPhoneLogin() {
        // The input is trimmed, and a missing binding or text yields an empty string instead of
        // null.
        val phone = binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-phone:$phone")
        val entry = PhoneNumberEncryptor.encryptPhone(phone)
        PhoneLoginLog.logError("PhoneLoginHelper", "phone-entry:\n$entry\n")
        PhoneLoginLog.logError("PhoneLoginHelper", "netState:${ConfigHolder.lazyHolder.value.isNetworkConnected()}")

        // The fragment's lifecycleScope cancels the call when the fragment is destroyed. smsLogin
        // receives both the encrypted and the plain number.
        lifecycleScope.launch {
            smsLogin(entry, phone)
        }
    }


}
