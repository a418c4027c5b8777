package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Double] 的 [TypeAdapter]，用于兼容数值字段的多种表达形式。
 *
 * 读取策略：
 * - **NUMBER**：直接读取 double。
 * - **STRING**：通过 toDoubleOrNull 宽松解析；空白字符串/非法串一律返回 `0.0`。
 * - **NULL**：消费 null 标记，返回 `0.0`。
 * - **其他 Token**：跳过当前值，返回 `0.0`，避免解析异常中断流程。
 */
class DoubleTypeAdapter : TypeAdapter<Double>() {
    /**
     * 从 JSON 反序列化 Double 值。
     */
    override fun read(reader: JsonReader?): Double {
        // With a null reader the else branch returns 0.0 and reads nothing.
        return when (reader?.peek()) {
            // Quoted numbers arrive as STRING, so only unquoted numbers take this path.
            JsonToken.NUMBER -> reader.nextDouble()

            JsonToken.STRING -> {
                // 宽松解析：空白或非法字符串统一返回 0.0，避免 NumberFormatException。
                reader.nextString().run {
                    if (isNullOrBlank()) 0.0 else toDoubleOrNull() ?: 0.0
                }
            }

            JsonToken.NULL -> {
                // 显式消费 null，并给出安全默认值。
                reader.nextNull()
                0.0
            }

            else -> {
                // 其他 Token 直接跳过，保持反序列化流稳定。
                reader?.skipValue()
                0.0
            }
        }
    }

    /**
     * 将 Double 写入 JSON（原样序列化为数值）。
     */
    override fun write(writer: JsonWriter?, value: Double?) {
        // A null Double writes JSON null.
        writer?.value(value)
    }
}
