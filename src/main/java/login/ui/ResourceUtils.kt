/*
 * Loads drawables and strings from the resources of PhoneLoginHelper.application, which must be
 * set before either call.
 */
package login.ui

import android.graphics.drawable.Drawable
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * 资源加载类.
 */
internal object ResourceUtils {
    fun loadDrawable(id: Int): Drawable {
        return PhoneLoginHelper.application.resources.getDrawable(id)
    }

    fun loadString(id: Int): String {
        return PhoneLoginHelper.application.getString(id)
    }

}
