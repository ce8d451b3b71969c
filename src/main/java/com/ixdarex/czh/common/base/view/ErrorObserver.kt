/*
 * Turns error strings into toasts on the activity's UI thread. For login-related errors it first
 * empties the stored user_info, user_id, nickname and token values, then shows the please-log-in
 * message.
 */
package com.ixdarex.czh.common.base.view

import com.tornerex.common.R
import com.tornerex.common.utils.DataStoreUtils
import com.ixdarex.czh.common.ext.toast

internal class ErrorObserver(private val activity: BaseActivity<*>) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // toast一个错误信息
        activity.runOnUiThread { handleErrorMessage(activity, s) }
    }

    companion object {
        fun handleErrorMessage(activity: BaseActivity<*>, s: String?) {
            // A null message is ignored, so no toast appears.
            if (s == null) return

            // This is an exact match only. A longer message that merely contains this text falls
            // through to the later checks.
            if (s == "请先登录") {
                DataStoreUtils.putSyncData("user_info", "")
                DataStoreUtils.putSyncData("user_id", "")
                DataStoreUtils.putSyncData("nickname", "")
                DataStoreUtils.putSyncData("token", "")
                activity.toast(activity.resources.getString(R.string.please_log_in_first))
            } else if (s.contains("Unable to resolve host")) {
                activity.toast(activity.resources.getString(R.string.no_network))
            } else if (s.contains(":401")) {
                DataStoreUtils.putSyncData("user_info", "")
                DataStoreUtils.putSyncData("user_id", "")
                DataStoreUtils.putSyncData("nickname", "")
                DataStoreUtils.putSyncData("token", "")
                activity.toast(activity.resources.getString(R.string.please_log_in_first))
            } else {
                // Messages that match none of the cases are shown unchanged.
                activity.toast(s)
            }
        }
    }
}
