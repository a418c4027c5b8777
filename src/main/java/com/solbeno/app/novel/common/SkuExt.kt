package com.solbeno.app.novel.common

import app.model.Sku
import member.MemberStatus
import com.tools.pay.platform.getHonorDisplayPrice
import com.tools.pay.platform.getHonorOriginalPrice
import com.tools.pay.platform.getHonorShowPrice
import com.tools.pay.platform.getHuaweiShowPrice
import com.tools.pay.platform.getHuaweiSpecialPrice
import com.tools.pay.platform.getHuaweiSubscribePrice
import org.json.JSONObject

/* SKU display helpers (prices per pay channel, period, badges), top-level so their callers can import them. */
/**
 * 获取格式化的已支付价格
 */
fun Sku.formatPaidPrice(): String {
    // 根据不同的支付渠道获取相应的价格信息
    val price = when {
        this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
            this.getHuaweiShowPrice()
        }

        this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
            this.getHonorShowPrice()
        }
        else -> {
            this.showPrice
        }
    }
    val resultPrice = if (price > 0) {
        price.formatFenToYuan()
    } else {
        "0.0"
    }

    return resultPrice
}

fun Sku.getSkuDescription(): String {
    runCatching {
        val sku = JSONObject(this.external ?: "")
        val result = sku.optString("sku_sub_detail")
        if (result.isNotEmpty()) {
            return result
        }
    }
    // 检查是否处于试用状态
    return if (isOnTrial()) {
        // 用户在试用期内
        if (this.trialDays != this.days) {
            //如果试用天数和订阅天数不是一样，就先展示试用的试用时长,再展示订阅时长
            "${this.trialDays}天¥${this.formatRenewPrice()}后续¥${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
        } else {
            //试用天数和订阅天数时长是一样的，就只展示周期时长
            "首${this.getPeriodUnit()}¥${this.formatRenewPrice()}后续¥${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
        }
    } else {
        "${this.formatCurrentPrice()}/${this.getPeriodUnit()}，可随时取消"
    }
}

/**
 * 获取格式化的当前价格
 */
fun Sku.formatCurrentPrice(): String {
    // 根据不同的支付渠道获取相应的价格信息
    val price = when {
        this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
            // 华为支付渠道
            this.getHuaweiSubscribePrice()
        }

        this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
            // 荣耀支付渠道
            this.getHonorOriginalPrice()
        }
        else -> {
            this.subscribePrice
        }
    }
    return price.formatFenToYuan()
}

/**
 * 获取格式化的续费价格
 */
fun Sku.formatRenewPrice(): String {
    // 根据不同的支付渠道获取相应的价格信息
    val price = when {
        this.payChannel == 5 && MemberStatus.isHuaweiEnabled() -> {
            // 华为支付渠道 ,特殊价格
            this.getHuaweiSpecialPrice()
        }

        this.payChannel == 7 && MemberStatus.isHonorEnabled() -> {
            // 荣耀支付渠道
            this.getHonorDisplayPrice()
        }
        else -> {
            this.showPrice
        }
    }
    val resultPrice = if (price > 0) {
        price.formatFenToYuan()
    } else {
        "0.0"
    }

    return resultPrice
}

fun Sku.getPeriodUnit(): String = when (this.customBusinessType) {
    0 -> "年"
    1 -> "季度"
    2 -> "月"
    4 -> "终身"
    5 -> "周"
    else -> ""
}

/**
 * 检查SKU是否为类型2
 */
fun Sku.isTypeTwo(): Boolean {
    return this.skuType == 2
}

/**
 * 检查SKU是否为类型3
 */
fun Sku.isTypeThree(): Boolean {
    return this.skuType == 3
}

/**
 * 从扩展信息中获取徽章信息
 */
fun Sku.getSkuBadge(): String? {
    if (this.external.isNullOrEmpty()) return null

    return try {
        JSONObject(this.external!!).getString("sku_badge")
    } catch (e: Exception) {
        null
    }
}

/**
 * 获取订阅按钮文本
 */
fun Sku.getSubscribeButtonText(): String? {
    if (this.external.isNullOrEmpty()) return null

    return try {
        val json = JSONObject(this.external!!)
        if (json.has("subscribe_btn_text")) {
            json.getString("subscribe_btn_text")
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
