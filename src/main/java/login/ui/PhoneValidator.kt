package login.ui

/**
 * 手机号校验.
 */
object PhoneValidator {
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    fun isValidPhone(phone: String): Boolean = PHONE.matches(phone)
}
