/*
 * Carries a device's authorization reply, with constants for its LED type and status strings and a
 * formatter for its use duration.
 */
package com.android.ddat.device.export.entity

data class DeviceAuthResponseEntity(
    val deviceNumber: String? = null,
    val ledType: String? = null,
    val authenticationStatus: String? = null,
    val useDuration: Int? = null,
) {
    /**
     * Treats useDuration as seconds and drops leftover seconds, so 3725 gives 1 hour 2 minutes,
     * while null gives 0 and 0.
     */
    fun formatUseDuration(): String {
        val hours = useDuration?.div(3600) ?: 0
        val minute = useDuration?.rem(3600)?.div(60) ?: 0
        return "${hours}小时${minute}分钟"
    }

    companion object {
        //公用
        const val LED_TYPE_COMMON = "common"

        // 租赁
        const val LED_TYPE_LEASE = "lease"

        // 未授权
        const val NO_AUTH = "no_auth"

        //授权中
        const val IN_AUTH = "in_auth"

        //授权通过
        const val PASS_AUTH = "pass_auth"

        //硬件认证
        const val HARD_WARE_AUTH_YES = "1"

        //不硬件认证
        const val HARD_WARE_AUTH_NO = "0"
    }
}
