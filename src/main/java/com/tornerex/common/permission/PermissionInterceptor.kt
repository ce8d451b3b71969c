package com.tornerex.common.permission

/**
 * The app's permission interceptor as its callers use it: attached to a permission request, it
 * says whether a refusal should be followed by an alert.
 */
open class PermissionInterceptor {
    private var showAlertAfterDenied: Boolean = true

    fun setShowAlertAfterDenied(show: Boolean) {
        showAlertAfterDenied = show
    }

    fun isShowAlertAfterDenied(): Boolean = showAlertAfterDenied
}
