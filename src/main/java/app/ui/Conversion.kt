/*
 * Helpers for formatting numbers, converting dp to px and turning a Map into a JSON request body.
 */
package app.ui

import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Truncates to at most two decimals, so 1.239 formats as "1.23" and 2.0 formats as "2".
 */
val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

//将dp转换为px
fun Int.dpToPx(): Float {
    // Uses the system display metrics, so 16 dp on a density-3.0 screen gives 48.0 px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )
}

//将Map集合转为请求体
@JvmName("mapToRequestBody")
fun <K, V> Map<K, V>.toRequestBody(): RequestBody {
    val json = Gson().toJson(this)
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}
