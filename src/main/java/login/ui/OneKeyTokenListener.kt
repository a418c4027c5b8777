/*
 * Receives the result of the one-key login token request and routes it. A failure is reported
 * through PhoneLoginHelper.mPlCallback and handed over to NoteLoginLauncher, while a success
 * stores the token and starts the login request on a coroutine. Both paths first dismiss and clear
 * OneKeyLoginUiHelper.loginConfig. OneKeyLoginUiHelper.initialized is shared between them:
 * onTokenSuccess sets it when the page is shown, and onTokenFailed reads it to choose the callback
 * and then resets it.
 */
package login.ui

import android.app.Activity
import app.login.LoginApi
import app.onekey.ui.OneKeyLoginUiHelper
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.login2.LoginLaunchCoroutine
import app.login2.OneKeyLoginCall
import app.login2.OneKeyLoginFailureHandler
import app.login2.OneKeyLoginSuccessHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OneKeyTokenListener( val activity: Activity) : TokenResultListener {
    override fun onTokenFailed(s: String) {
        PhoneLoginLog.logError("PhoneLoginHelper", "onTokenFailed：$s")
        val oneKeyHelper = PhoneLoginHelper
        oneKeyHelper.mLoadDialogCallback
        OneKeyLoginUiHelper.loginConfig?.dismiss();
        OneKeyLoginUiHelper.loginConfig = null

        OneKeyLoginUiHelper.authHelper?.hideLoginLoading()
        try {
            val ret: TokenRet? = TokenRet.fromJson(s)
            // When the parsed code differs from the constant checked here, the failure is reported
            // and the flow falls back to NoteLoginLauncher; otherwise it is reported as the user
            // closing the page. A null parse result also takes the first branch, with -2 used as
            // the code.
            if ("" != ret?.code) {
                // initialized is only true after onTokenSuccess has shown the page, so onFailure
                // covers failures after that point and onAliError covers those before it.
                if (OneKeyLoginUiHelper.initialized) {
                    oneKeyHelper.mPlCallback?.onFailure(
                        "one_key_login",
                        ret?.code ?: "-2",
                        ret?.code ?: "-2",
                        ret?.msg ?: ""
                    )
                } else {
                    oneKeyHelper.mPlCallback?.onAliError(
                        ret?.code ?: "-2",
                        ret?.msg ?: ""
                    )
                }
                NoteLoginLauncher.launchNoteLogin(activity)
            } else {
                oneKeyHelper.mPlCallback?.onUserClose("one_key_login")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PhoneLoginLog.logError("PhoneLoginHelper", "onTokenFailed catch Exception：${e.message}")
            // A parse or callback error still falls back to NoteLoginLauncher.
            NoteLoginLauncher.launchNoteLogin(activity)
        }
        // 立即隐藏授权页面
        OneKeyLoginUiHelper.initialized = false
        OneKeyLoginUiHelper.authHelper?.quitLoginPage()
        // This runs after every branch, including the catch, so this listener gets no further
        // results and the next attempt starts with initialized false.
        OneKeyLoginUiHelper.authHelper?.setAuthListener(null)
    }

    override fun onTokenSuccess(s: String) {
        PhoneLoginHelper.mLoadDialogCallback
        OneKeyLoginUiHelper.loginConfig?.dismiss();
        OneKeyLoginUiHelper.loginConfig = null
        try {
            val ret = TokenRet.fromJson(s)
            // The same code check gates both blocks, so one matching result both marks the page
            // shown and sends the token.
            if ("" == ret.code) {
                PhoneLoginHelper.mPlCallback?.onOneKeyPageShown()

                PhoneLoginLog.logInfo("唤起授权页成功：$s")
                OneKeyLoginUiHelper.initialized = true
            }
            if ("" == ret.code) {
                PhoneLoginLog.logInfo("" + ret.code)

                OneKeyLoginUiHelper.sdkKey = ret.token

                val oneKeyLoginRequestBean = OneKeyLoginRequestBean()
                oneKeyLoginRequestBean.accessToken = OneKeyLoginUiHelper.sdkKey
                // If no Retrofit instance is set, no request is made, but the listener is still
                // detached below.
                val loginApi = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                loginApi?.let { api ->
                    val scope = MainScope()
                    val dispatcher = Dispatchers.IO
                    // The holder carries the call and both handlers, and it is given to the
                    // coroutine context and to LoginLaunchCoroutine, which runs with the IO
                    // dispatcher.
                    val callbackHolder = LoginCallbackHolder().apply {
                        call = OneKeyLoginCall(api, oneKeyLoginRequestBean)
                        successHandler = OneKeyLoginSuccessHandler(activity)
                        failureHandler = OneKeyLoginFailureHandler(activity)
                    }
                    scope.launch(
                        context = LoginCoroutineContext(CoroutineExceptionHandler.Key, callbackHolder)
                    ) { LoginLaunchCoroutine(dispatcher, callbackHolder)() }
                }
                PhoneLoginLog.logDebug("PhoneLoginHelper", "token = ***")
                OneKeyLoginUiHelper.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            PhoneLoginLog.logError("PhoneLoginHelper", "onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
            // Any error in this method, including from parsing, falls back to NoteLoginLauncher.
            NoteLoginLauncher.launchNoteLogin(activity)
        }
    }

}
