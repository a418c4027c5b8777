/*
 * Builds the HTTP client for the network layer, invoked as a function. Each call returns a new
 * client with 15-second read and write timeouts, IPv4-first DNS, connection retries, TLS and
 * cleartext connection specs, and two interceptors.
 */
package com.solbeno.app.novel.net

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

internal object OkHttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // The first spec permits TLS 1.2 down to 1.0 with every enabled cipher suite, and the
        // CLEARTEXT spec lets plain http requests through.
        val specs = arrayOf(
            ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions(
                TlsVersion.TLS_1_2,
                TlsVersion.TLS_1_1,
                TlsVersion.TLS_1_0
            ).allEnabledCipherSuites().build(), ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        )
        return OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .dns(Ipv4FirstDns())
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(*specs))
            .addInterceptor(ParamsInterceptor())
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // Level NONE keeps the logging interceptor in the chain but logs nothing.
                    level = HttpLoggingInterceptor.Level.NONE
                }
            )
            .build()
    }
}
