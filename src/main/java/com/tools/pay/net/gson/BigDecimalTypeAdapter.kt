package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * [BigDecimal] 的 [TypeAdapter]。
 *
 * 读取策略：
 * - **NUMBER / STRING**：统一通过 [nextString] 读取，兼容数字与字符串两种表达。
 * - **NULL**：消费 null 标记，返回 [BigDecimal.ZERO]。
 * - **其他 Token**：跳过当前值，返回 [BigDecimal.ZERO]，避免解析异常中断流程。
 */
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {
    /**
     * 从 JSON 反序列化 BigDecimal 值。
     */
    override fun read(reader: JsonReader?): BigDecimal {
        // A null reader makes peek() null, so control falls to the else branch and ZERO is
        // returned without reading anything.
        return when (reader?.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                // 统一按字符串读取，减少 Double 精度丢失，再安全转为 BigDecimal。
                val raw = reader.nextString()
                // Strings like "abc" or "" give ZERO rather than throwing; "1.50" keeps its scale
                // of 2 because the text is never routed through Double.
                if (raw.isNullOrBlank()) BigDecimal.ZERO else raw.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }

            JsonToken.NULL -> {
                // 显式消费 null，并给出安全默认值。
                reader.nextNull()
                BigDecimal.ZERO
            }

            else -> {
                // 非金额语义的异常 Token 统一兜底，避免中断上层解析。
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    /**
     * 将 BigDecimal 写入 JSON（保留数值本身，不做额外格式化）。
     */
    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        // A null value writes JSON null; a null writer writes nothing.
        writer?.value(value)
    }
}
