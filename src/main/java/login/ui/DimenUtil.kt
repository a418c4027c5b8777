package login.ui

import android.app.Activity
import android.util.TypedValue
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * 尺寸换算.
 */
object DimenUtil {
    private var savedDensity = 0f

    private val metrics get() = PhoneLoginHelper.application.resources.displayMetrics

    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    fun toPx(dp: Float): Float = dpToPx(dp)

    fun sp(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)

    fun dp(dp: Float): Int = dpToPx(dp).toInt()

    fun dp(dp: Int): Int = dp(dp.toFloat())

    /** 记下页面当前的 density. */
    @JvmStatic
    fun applyDensity(activity: Activity) {
        savedDensity = activity.resources.displayMetrics.density
    }

    /** 恢复 applyDensity 记下的 density. */
    @JvmStatic
    fun restoreDensity(activity: Activity) {
        if (savedDensity > 0f) activity.resources.displayMetrics.density = savedDensity
    }
}
