package login.ui

import okhttp3.logging.HttpLoggingInterceptor

/**
 * 网络日志, 交给 LogPrinter 输出.
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogPrinter.printLog(HttpLoggingInterceptor.Level.BODY, message)
    }
}
