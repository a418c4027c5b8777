package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Float] 的 [TypeAdapter]，用于兼容数值字段的多种表达形式。
 *
 * 读取策略：
 * - **NUMBER**：读取 double，再转为 float。
 * - **STRING**：通过 toFloatOrNull 宽松解析；空白字符串/非法串一律返回 `0f`。
 * - **NULL**：消费 null 标记，返回 `0f`。
 * - **其他 Token**：跳过当前值，返回 `0f`，避免解析异常中断流程。
 */
class FloatTypeAdapter : TypeAdapter<Float>() {
    /**
     * 从 JSON 反序列化 Float 值。
     */
    override fun read(reader: JsonReader?): Float {
        // A null reader falls to else and returns 0f without consuming input.
        return when (reader?.peek()) {
            // Narrowing loses precision: 0.1 becomes 0.1f, and values beyond Float range become
            // infinity.
            JsonToken.NUMBER -> reader.nextDouble().toFloat()
            JsonToken.STRING -> {
                // 宽松解析：空白或非法字符串统一返回 0，避免 NumberFormatException。
                reader.nextString().run {
                    // "2.5" gives 2.5f; blank or unparsable text gives 0f instead of throwing.
                    if (isNullOrBlank()) 0f else toFloatOrNull() ?: 0f
                }
            }

            JsonToken.NULL -> {
                // 显式消费 null，并给出安全默认值。
                reader.nextNull()
                0f
            }

            else -> {
                // 非数值语义的异常 Token 统一兜底，避免中断上层解析。
                reader?.skipValue()
                0f
            }
        }
    }

    /**
     * 将 Float 写入 JSON（原样序列化为数值）。
     */
    override fun write(writer: JsonWriter?, value: Float?) {
        // A null Float writes JSON null.
        writer?.value(value)
    }
}
