/*
 * OkHttp interceptor that adds device token, package, fixed version, language and timestamp query
 * parameters to every request. It also adds a vc signature computed from those same values and an
 * ibu flag, then sends the rewritten request on down the chain.
 */
package com.solbeno.app.novel.net

import android.content.Context
import com.solbeno.app.novel.AppHolder
import com.solbeno.app.novel.common.AppUtils
import app.ui.DeviceUtils
import token.TokenStore
import java.io.IOException
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class ParamsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: HttpUrl.Builder = request.url.newBuilder()
        val context: Context = AppHolder.instance
        val deviceToken: String = TokenStore.token(context)
        val packageName: String = context.packageName
        val language: String = Locale.getDefault().language
        // Read once, so the ts parameter and the signed string carry the identical value.
        val millis: Long = System.currentTimeMillis()
        builder.addQueryParameter("os", "android")
        builder.addQueryParameter("tk", deviceToken)
        builder.addQueryParameter("pkg", packageName)
        builder.addQueryParameter("vn", "1.0.3")
        builder.addQueryParameter("lang", language)
        builder.addQueryParameter("ts", millis.toString())
        // Built from the values sent as tk, pkg, vn, lang and ts, in that order, so any change to
        // those parameters must be mirrored here.
        val str =
            deviceToken + packageName + "1.0.3" + language + millis + "YOUR_API_SALT"
        builder.addQueryParameter("vc", DeviceUtils.md5(str))
        builder.addQueryParameter("ibu", AppUtils.isReportEnabled().toString())
        return chain.proceed(request.newBuilder().url(builder.build()).build())
    }
}
