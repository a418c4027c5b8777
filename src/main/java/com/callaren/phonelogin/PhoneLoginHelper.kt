/*
 * Holds the process-wide settings for phone-number login. init stores the app, key and protocol
 * parameters, builds one Retrofit instance over an OkHttp client, and registers a
 * PhoneNumberAuthHelper with a PhoneTokenListener on the shared OneKeyLoginUiHelper. The setter
 * methods keep style resources, bottom-button visibility pairs and the login callback in fields.
 * startOneKeyLogin builds an AuthPageConfig from those pairs, attaches a page listener, requests a
 * login token and shows a loading dialog. init must run before startOneKeyLogin, which
 * dereferences authHelper with !!, and before any lateinit field is read.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application

import androidx.annotation.StyleRes

import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import app.login.KeyParams
import app.login.LoadDialogCallback
import app.login.LoginEventListener
import app.login.OneKeyLoginUiParam
import app.login.PhoneLoginParams
import app.login.ProtocolUrls

import app.onekey.ui.OneKeyLoginUiHelper

import login.ui.AuthPageConfig
import login.ui.HeaderInterceptor
import login.ui.HttpLogger
import login.ui.LoadingDialog
import login.ui.OneKeyTokenListener
import login.ui.PageListenerRegistry
import login.ui.PhoneLoginLog
import login.ui.PhoneTokenListener

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PhoneLoginHelper : Bean {
    const val TAG = "PhoneLoginHelper"
    internal var isLogPrint: Boolean = false

    internal lateinit var application: Application
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    internal var mRetrofit: Retrofit? = null
    /**
     * The getter always returns null and the setter keeps nothing, so every read of this property
     * yields null.
     */
    internal var mLoadDialogCallback: LoadDialogCallback?
        get() = null
        set(value) {}

    //uiStyle
    internal var mPhoneStyleRes = R.style.phonePageStyle//手机号密码页面主题样式
    internal var mConfirmDialogStyleRes = R.style.PnDialogStyle//独立dialog样式
    internal var mVerifyStyleRes = R.style.VerifyPageStyle
    internal var mLoginPageRes = R.style.LoginPageStyle//登录结果页主题样式
    internal var mLoginWarnDialogRes = R.style.LoginWarnDialogStyle//登录结果页再次登录dialog主题样式

    //callback
    internal var mPlCallback: LoginEventListener? = null//登录回调
    /**
     * Public read-only view of mPlCallback, which is assigned through setLoginCallBack.
     */
    val plCallback: LoginEventListener?
        get() = mPlCallback

    /**
     * Any caller may write oneKeyPrivacyState, but the internal set below applies only to
     * smsPrivacyState.
     */
    var oneKeyPrivacyState: Boolean = false
    var smsPrivacyState: Boolean = false
        internal set

    /**
     * In the shown code only the first element of each pair is read, in startOneKeyLogin; with the
     * default (false, false) the button is hidden.
     */
    internal var mHuaweiBtnPair = Pair(false, false)
    internal var mAliBtnPair = Pair(false, false)
    internal var mWeiXinBtnPair = Pair(false, false)
    internal var mHonorBtnPair = Pair(false, false)

    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolUrls
    internal lateinit var params: PhoneLoginParams

    fun closeLoginPage() {
        //关闭一键登录的页面
        OneKeyLoginUiHelper.authListener?.authHelper?.quitLoginPage()
        // The safe-call chain above does nothing when no auth page config exists, but every
        // registered page listener is still notified.
        PageListenerRegistry.listeners.forEach {
            it.onListener()
        }
    }

    /**
     * 初始化手机号登录相关类
     */
    fun init(
        app: Application,
        params: PhoneLoginParams,
        isLogPrint: Boolean,
        keyParams: KeyParams,
        protocolParams: ProtocolUrls
    ) {
        application = app
        this.params = params
        this.isLogPrint = isLogPrint
        mKeyParams = keyParams
        mProtocolParams = protocolParams
        //一键登录初始化
        myOkhttpBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(HeaderInterceptor())
            PhoneLoginLog.logDebug(TAG, "addNetworkInterceptor")
            // OkHttp application interceptors run in the order they are added, so this BODY-level
            // logger sees the headers added by HeaderInterceptor and logs full request and
            // response bodies.
            addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        if (mRetrofit == null) {
            // A JVM system property overrides the choice. Otherwise useDebugBaseUrl picks the
            // sandbox or the production host. Retrofit rejects a base URL whose path does not end
            // in "/", and that includes an override.
            val url = System.getProperty(
                "novel.login.baseUrl",
                if (mKeyParams.useDebugBaseUrl) "https://sandbox.service.example/"
                else "https://service.example/"
            )
            val retrofitBuilder =
                Retrofit.Builder()
                    .baseUrl(url)
                    .client(myOkhttpBuilder.build())
                    .addConverterFactory(
                        GsonConverterFactory.create(
                            Gson()
                                .newBuilder()
                                .create()
                        )
                    )
            mRetrofit =
                retrofitBuilder
                    .build()
        }
        //获取AuthUIConfig实例
        val authUIConfig = OneKeyLoginUiHelper.authListener
        val key = mKeyParams.key
        // The same listener is kept on OneKeyLoginUiHelper and handed to the SDK, so token results
        // come back to the instance the UI helper holds.
        val tokenListener = PhoneTokenListener()
        OneKeyLoginUiHelper.tokenListener = tokenListener
        OneKeyLoginUiHelper.authHelper =
            PhoneNumberAuthHelper.getInstance(application, tokenListener)
        OneKeyLoginUiHelper.authHelper?.reporter?.setLoggerEnable(this.isLogPrint)
        OneKeyLoginUiHelper.authHelper?.setAuthSDKInfo(key)
        // This runs after setAuthSDKInfo, so the environment check has the key in place.
        OneKeyLoginUiHelper.authHelper?.checkEnvAvailable(2)
    }

    /**
     * 设置底部按钮
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    ) {
        // All four pairs are replaced at once, and any argument left out resets that button to
        // (false, false).
        this.mHuaweiBtnPair = huaweiBtnShowPair
        this.mAliBtnPair = aliBtnShowPair
        this.mWeiXinBtnPair = weixinBtnShowPair
        this.mHonorBtnPair = honorBtnPair
    }

    /**
     * 对外调用的登录回调
     */
    fun setLoginCallBack(callback: LoginEventListener) {
        this.mPlCallback = callback
    }

    /**
     * 设置 登录后的页面样式
     */
    @JvmOverloads
    fun setLoginPageStyle(
        loginStyleRes: Int = R.style.LoginPageStyle,
        dialogStyleRes: Int = R.style.LoginWarnDialogStyle
    ) {
        // With @JvmOverloads, Java callers can drop trailing arguments. A call with no arguments
        // restores both default styles.
        this.mLoginPageRes = loginStyleRes
        this.mLoginWarnDialogRes = dialogStyleRes
    }

    /**
     * 设置 一键登录页面样式
     */
    fun setOneKeyUiLayout(
        @StyleRes oneKeyStyleId: Int
    ) {
        val authUIConfig = OneKeyLoginUiHelper.authListener
        // This replaces the previous uiParam outright; only the style id is carried.
        OneKeyLoginUiHelper.uiParam = OneKeyLoginUiParam(
            oneKeyStyleId
        )
    }

    /**
     * 设置 获取验证码弹框
     */
    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
    }

    /**
     * 设置 协议
     */
    fun setProtocolParams(
        protocolParams: ProtocolUrls
    ) {
        //重新赋值
        this.mProtocolParams = protocolParams
    }

    /**
     * 设置 短信验证码界面样式
     */
    @JvmOverloads
    fun setSmsUiStyle(
        phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        verifyStyleRes: Int = R.style.VerifyPageStyle
    ) {
        // A call with no arguments resets all three SMS styles to their defaults.
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes
    }

    /**
     * 开始一键登录
     */
    fun startOneKeyLogin(mActivity: Activity) {
        // A fresh AuthPageConfig replaces the previous one on each call. The !! throws if init has
        // not created authHelper.
        OneKeyLoginUiHelper.authListener =
            AuthPageConfig(mActivity, OneKeyLoginUiHelper.authHelper!!).apply {
                //系统登录按钮 是否展示
                huaweiVisible = mHuaweiBtnPair.first
                aliPayVisible = mAliBtnPair.first
                wechatVisible = mWeiXinBtnPair.first
                honorVisible = mHonorBtnPair.first
            }
        // The auth UI is configured before the page listener is attached and the token is
        // requested, so the page opens with these settings.
        OneKeyLoginUiHelper.authListener!!.configureAuthUi()
        val authPageListener = OneKeyTokenListener(mActivity)
        OneKeyLoginUiHelper.authHelper?.setAuthListener(authPageListener)
        // The flag is cleared before the token request, so each login attempt starts
        // uninitialized.
        OneKeyLoginUiHelper.initialized = false
        PhoneLoginLog.logDebug(TAG, "mPhoneNumberAuthHelper getLoginToken")
        OneKeyLoginUiHelper.authHelper?.getLoginToken(mActivity, 5000)
        PhoneLoginLog.logDebug(TAG, "showLoadingDialog")
        // Because mLoadDialogCallback always reads null, this branch runs. The LoadingDialog is
        // created only once, so the dialog built for the first Activity is shown again on later
        // calls.
        if (mLoadDialogCallback == null) {
            if (OneKeyLoginUiHelper.loginConfig == null) {
                OneKeyLoginUiHelper.loginConfig = LoadingDialog(mActivity)
            }
            OneKeyLoginUiHelper.loginConfig?.show()
        } else {
            OneKeyLoginUiHelper.loginConfig?.show()
        }
    }
}
