package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [String] 的 [TypeAdapter]，用于将各种 JSON Token 类型统一转为字符串。
 *
 * 读取策略：
 * - **STRING / NUMBER**：都通过 [nextString] 读取，统一转为字符串。
 * - **BOOLEAN**：读为 Boolean 后转字符串。
 * - **NULL**：消费 null 标记，返回空串 `""`。
 * - **其他 Token**（Array、Object 等）：跳过当前值，返回 `""`，避免解析异常中断流程。
 */
class StringTypeAdapter : TypeAdapter<String>() {
    /**
     * 从 JSON 反序列化 String 值。
     */
    override fun read(reader: JsonReader?): String {
        // A null reader yields "" through the else branch.
        return when (reader?.peek()) {
            // Numbers keep their literal JSON text, so 1.50 stays "1.50" and is not reformatted.
            JsonToken.STRING, JsonToken.NUMBER -> reader.nextString()
            // true becomes "true".
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.NULL -> {
                // 显式消费 null，并给出安全默认值。
                reader.nextNull()
                ""
            }

            else -> {
                // 非标量语义的异常 Token 统一兜底，避免中断上层解析。
                reader?.skipValue()
                ""
            }
        }
    }

    /**
     * 将 String 写入 JSON。
     */
    override fun write(writer: JsonWriter?, value: String?) {
        // A null String writes JSON null, not "", so read and write are not symmetric.
        writer?.value(value)
    }
}
