package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * [Boolean] 的 [TypeAdapter]，用于兼容布尔值的多种表达形式。
 *
 * 读取策略：
 * - **BOOLEAN**：原生读取。
 * - **STRING**：通过 [toBoolean] 解析（忽略大小写匹配 `"true"`，其余为 false）。
 * - **NUMBER**：非 0 即 true。
 * - **NULL**：消费 null 标记，返回 `false`。
 * - **其他 Token**：跳过当前值，返回 `false`，避免解析异常中断流程。
 */
class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    /**
     * 从 JSON 反序列化 Boolean 值。
     */
    override fun read(reader: JsonReader?): Boolean {
        // A null reader falls through to else and yields false; no token is consumed.
        return when (reader?.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // Only "true" in any case gives true; "1", "yes" and blank strings all give false.
            JsonToken.STRING -> reader.nextString().toBoolean()
            // nextInt throws for 1.5 or values past Int range, so such numbers are not treated as
            // non-zero.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.NULL -> {
                // 显式消费 null，并兜底为 false。
                reader.nextNull()
                false
            }

            else -> {
                // 非布尔语义的异常 Token 统一兜底，避免中断上层解析。
                reader?.skipValue()
                false
            }
        }
    }

    /**
     * 将 Boolean 写入 JSON（原样序列化为 `true`/`false`）。
     */
    override fun write(writer: JsonWriter?, value: Boolean?) {
        writer?.value(value)
    }
}
