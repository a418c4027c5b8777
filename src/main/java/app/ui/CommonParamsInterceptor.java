/*
 * Adds device, app, locale and session query parameters to each outgoing OkHttp request, plus an
 * MD5 signature computed over some of them. The constructor reads the build channel and starts an
 * asynchronous OAID lookup, and the lookup's callback later fills the oaid field that intercept
 * reads. The operator, the Android ID code and the OAID code are looked up lazily and kept in
 * instance fields once non-empty, so one instance serves many requests.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tools.pay.PaySdk;
import com.tools.pay.UserRepository;

import java.io.IOException;
import java.util.Locale;

import oaid.OaidCallback;
import oaid.OaidHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CommonParamsInterceptor implements Interceptor {
    /**
     * Written from the OAID callback, which may arrive after some requests were already sent;
     * until then the field holds an empty string.
     */
    public String oaid = "";
    public String channel = "";
    /**
     * operator, androidIdCode and oaidCode act as per-instance caches, and each is recomputed only
     * while it is empty.
     */
    public String operator = "";
    public String androidIdCode = null;
    public String oaidCode = null;
    /**
     * These initializers run at construction, so PaySdk must already hold a Context when the
     * interceptor is created.
     */
    public final Context context = PaySdk.INSTANCE.getContext();
    public final String versionCode = DeviceUtils.getVersionCode(context);
    public final String versionName = UserRepository.INSTANCE.getAppVersionName2();

    public CommonParamsInterceptor() {
        channel = DeviceUtils.getChannel(context);
        OaidHelper.requestOaid(context, new OaidCallback() {
            @Override
            public final void onOaid(String oaid) {
                CommonParamsInterceptor.this.oaid = oaid;
            }
        });
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        String token = PaySdk.INSTANCE.getSessionToken();
        String packageName = context.getPackageName();
        String language = Locale.getDefault().getLanguage();
        // The fallback is applied before signing, so the lang parameter and the signature always
        // use the same value.
        if (TextUtils.isEmpty(language)) {
            language = "cn";
        }
        // A single timestamp feeds both the ts parameter and the signature, which keeps them
        // consistent within one request.
        String timestamp = "" + System.currentTimeMillis();
        DisplayMetrics screenMetrics = context.getResources().getDisplayMetrics();
        builder.addQueryParameter("w", "" + screenMetrics.widthPixels);
        builder.addQueryParameter("h", "" + screenMetrics.heightPixels);
        builder.addQueryParameter("model", Build.MODEL);
        builder.addQueryParameter("vendor", Build.MANUFACTURER);
        builder.addQueryParameter("brand", Build.BRAND);
        builder.addQueryParameter("sdk", "" + Build.VERSION.SDK_INT);
        builder.addQueryParameter("dpi", "" + displayMetrics.densityDpi);
        builder.addQueryParameter("pkg", packageName);
        builder.addQueryParameter("v", String.valueOf(this.versionCode));
        builder.addQueryParameter("vn", versionName);
        builder.addQueryParameter("lang", language);
        builder.addQueryParameter("os", "android");
        // A failure, a missing TelephonyManager or a null context leaves operator empty, so the
        // lookup runs again on the next request.
        if (TextUtils.isEmpty(operator)) {
            String networkOperator;
            if (context != null) {
                try {
                    TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
                    if (systemService != null) {
                        networkOperator = systemService.getNetworkOperator();
                    } else {
                        networkOperator = "";
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    networkOperator = "";
                }
            } else {
                networkOperator = "";
            }
            operator = networkOperator;
        }
        builder.addQueryParameter("op", operator);
        String country = Locale.getDefault().getCountry();
        builder.addQueryParameter("locale", TextUtils.isEmpty(country) ? "CN" : country);
        builder.addQueryParameter("ntt", "" + DeviceUtils.getNetworkType(context));
        builder.addQueryParameter("ts", timestamp);
        // The vc parameter below is the md5 of token, package name, version name, language and
        // timestamp, concatenated in that order with a fixed suffix; reordering or altering any of
        // them gives a different digest.
        builder.addQueryParameter("tk", token);
        // request signature: MD5 over the main parameters plus the shared secret
        builder.addQueryParameter("vc",
                DeviceUtils.md5(token + packageName + versionName + language + timestamp
                + "YOUR_SIGN_SECRET"));
        builder.addQueryParameter("anid", "");
        if (TextUtils.isEmpty(androidIdCode)) {
            androidIdCode = OaidHelper.encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        builder.addQueryParameter("a_code", androidIdCode);
        builder.addQueryParameter("oaid", "");
        String oaid = this.oaid;
        // Once non-empty, the encoded OAID is never refreshed, so later changes to the oaid field
        // do not reach it.
        if (TextUtils.isEmpty(oaidCode)) {
            oaidCode = OaidHelper.encode(oaid);
        }
        builder.addQueryParameter("o_code", oaidCode);
        builder.addQueryParameter("channel", channel);
        // The request is rebuilt with the extended URL; addQueryParameter appends, so a name
        // already present in the URL ends up there twice instead of being replaced.
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }
}
