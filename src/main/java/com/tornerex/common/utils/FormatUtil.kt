package com.tornerex.common.utils

/**
 * Input format checks:
 * mainland mobile numbers, e-mail addresses, and device passwords of letters and digits.
 */
object FormatUtil {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    private val LETTERS_OR_DIGITS = Regex("^[A-Za-z0-9]+$")

    @JvmStatic
    fun isMobileNO(mobile: String?): Boolean = mobile != null && MOBILE.matches(mobile)

    @JvmStatic
    fun isEmail(email: String?): Boolean = email != null && EMAIL.matches(email)

    @JvmStatic
    fun isPassword(password: String?): Boolean = password != null && LETTERS_OR_DIGITS.matches(password)
}
