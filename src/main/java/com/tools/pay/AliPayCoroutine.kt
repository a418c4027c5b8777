/*
 * Runs one Alipay payment for a prepared order string and reports the outcome twice: first as an
 * analytics event on the IO dispatcher, then as a call on PaymentManager's pending callback on the
 * main dispatcher. The status read during the IO step is carried to the main step through a shared
 * reference, so the two steps must run in this order. The callback is cleared after use, so a
 * result is delivered to it only once.
 */
package com.tools.pay

import com.solbeno.app.novel.common.gson
import android.app.Activity
import debug.DebugLog
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui.EventLogger

class AliPayCoroutine(private val activity: Activity,
                      private val orderInfo: String) {

    suspend fun run() {
        // Starts empty; if the payment call or the event logging throws, runCatching swallows the
        // error and the status may stay empty, which sends the main step into the onFail(-1)
        // branch.
        val payResultStatus = Ref.ObjectRef<String>()
        payResultStatus.element = ""

        // 发起 AliPay
        withContext(Dispatchers.IO) {
            runCatching {
                val alipay = PayTask(activity)
                // payV2 is a blocking SDK call, which is why this block runs on Dispatchers.IO
                // rather than the caller's context.
                val result = alipay.payV2(orderInfo, true)
                DebugLog.log("aliPay result ${result}")
                val resultStatus: String  = result["resultStatus"] ?: ""
                payResultStatus.element = resultStatus
                var attrs: Map<String, String>? = null
                val eventId = when(resultStatus) {
                    "9000" -> "pay_ali_suc"
                    "6001" -> "pay_ali_cancel"
                    else -> {
                        // For any other status, the event name uses the code field of the parsed
                        // response, so a code X gives pay_ali_fail_X; a missing or unparseable
                        // result leaves code empty and the raw status is used instead.
                        var code: String = ""
                        var msg: String = ""
                        runCatching {
                            result["result"]?.let { text ->
                                val payResp = gson.fromJson(text, JsonObject::class.java)
                                        .getAsJsonObject("alipay_trade_app_pay_response")
                                val codeElement: JsonElement = payResp.get("code")
                                code = try { codeElement.asString } catch (e: Exception) { "" }
                                val msgElement: JsonElement = payResp.get("msg")
                                msg = try { msgElement.asString } catch (e: Exception) { "" }
                                attrs = mapOf(Pair("msg", msg))
                            }
                        }
                        "pay_ali_fail_${code.ifEmpty{resultStatus}}"
                    }
                }
                EventLogger.logEvent(eventId, attrs)
            }
        }

        withContext(Dispatchers.Main) {
            val callback = PaymentManager.pendingCallback
            when(payResultStatus.element) {
                "9000" -> callback?.onSuccess()
                "6001" -> callback?.onFail(-2)
                else -> callback?.onFail(-1)
            }
            // 置空回调
            PaymentManager.pendingCallback = null
        }
    }
}
