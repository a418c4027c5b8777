package login.ui

/**
 * 软键盘高度变化.
 */
fun interface KeyboardHeightListener {
    fun onHeightChanged(height: Int)
}
