package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Long] 的 [TypeAdapter]，用于兼容数值字段的多种表达形式。
 *
 * 读取策略：
 * - **NUMBER**：按 long 直接读取；无法按 long 读取（如小数）时以 double 消费该值并返回 0。
 * - **STRING**：通过 toLongOrNull 宽松解析；空白字符串/非法串一律返回 0。
 * - **NULL**：消费 null 标记，返回 0。
 * - **其他 Token**：跳过当前值，返回 0，避免解析异常中断流程。
 */
class LongTypeAdapter : TypeAdapter<Long>() {
    /**
     * 从 JSON 反序列化 Long 值。
     */
    override fun read(reader: JsonReader?): Long {
        // A null reader reaches else and returns 0 without consuming input.
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                // 优先尝试 long 直读，失败时按 double 消费该值并返回 0。
                runCatching { reader.nextLong() }
                    .getOrElse {
                        // nextLong throws for 1.5 without consuming it; reading it here as double
                        // advances the stream, and the result is 0 rather than 1.
                        reader.nextDouble()
                        0L
                    }
            }

            JsonToken.STRING -> {
                // 宽松解析：空白或非法字符串统一返回 0，避免 NumberFormatException。
                reader.nextString().run {
                    // "42" gives 42; decimals, blanks and values past Long range give 0.
                    if (isNullOrBlank()) 0 else toLongOrNull() ?: 0
                }
            }

            JsonToken.NULL -> {
                // 显式消费 null，并给出安全默认值。
                reader.nextNull()
                0
            }

            else -> {
                // 非数值语义的异常 Token 统一兜底，避免中断上层解析。
                reader?.skipValue()
                0
            }
        }
    }

    /**
     * 将 Long 写入 JSON（原样序列化为数值）。
     */
    override fun write(writer: JsonWriter?, value: Long?) {
        // A null Long writes JSON null.
        writer?.value(value)
    }
}
