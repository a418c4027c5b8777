package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Int] 的 [TypeAdapter]，用于兼容数值字段的多种表达形式。
 *
 * 读取策略：
 * - **NUMBER**：按 int 直接读取；无法按 int 读取（如小数）时以 double 消费该值并返回 0。
 * - **STRING**：通过 toIntOrNull 宽松解析；空白字符串/非法串一律返回 0。
 * - **NULL**：消费 null 标记，返回 0。
 * - **其他 Token**：跳过当前值，返回 0，避免解析异常中断流程。
 */
class IntTypeAdapter : TypeAdapter<Int>() {
    /**
     * 从 JSON 反序列化 Int 值。
     */
    override fun read(reader: JsonReader?): Int {
        // A null reader falls through to else and returns 0 without reading.
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                // 优先尝试 int 直读，失败时按 double 消费该值并返回 0。
                runCatching { reader.nextInt() }
                    .getOrElse {
                        // The failed nextInt leaves the token unconsumed, so nextDouble must
                        // consume it or the next read would see the same number. 1.5 or 3000000000
                        // both yield 0.
                        reader.nextDouble()
                        0
                    }
            }

            JsonToken.STRING -> {
                // 宽松解析：空白或非法字符串统一返回 0，避免 NumberFormatException。
                reader.nextString().run {
                    // "12" gives 12; "12.0", blank and out-of-range text give 0, since toIntOrNull
                    // rejects them.
                    if (isNullOrBlank()) 0 else toIntOrNull() ?: 0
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
     * 将 Int 写入 JSON（原样序列化为数值）。
     */
    override fun write(writer: JsonWriter?, value: Int?) {
        // A null Int writes JSON null.
        writer?.value(value)
    }
}
