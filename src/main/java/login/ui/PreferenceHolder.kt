package login.ui

/**
 * 设备 udid 的存储.
 */
class PreferenceHolder : UdidPrefs()
