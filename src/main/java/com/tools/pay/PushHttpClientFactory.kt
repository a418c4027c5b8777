/*
 * Builds the push HTTP client with 30-second connect, read and write timeouts, retry on connection
 * failure, and logging.
 */
package com.tools.pay

import app.ui.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

object PushHttpClientFactory : () -> OkHttpClient {
    /**
     * Each call builds a new client, so separate calls share no connection pool.
     */
    override fun invoke(): OkHttpClient {
        // Allows TLS 1.0 to 1.2 with all cipher suites, plus plain HTTP through the cleartext
        // spec.
        val specs = arrayOf(
            ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                .allEnabledCipherSuites()
                .build(),
            ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        )
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(specs.toList())
            .addInterceptor(LoggingInterceptor())
            .build()
    }
}
