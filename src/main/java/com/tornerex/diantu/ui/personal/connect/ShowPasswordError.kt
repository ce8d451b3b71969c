/*
 * Reports a wrong device password in two ways: it opens the password dialog and shows a toast with
 * the localized message.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.R
import com.ixdarex.czh.common.ext.toast

internal fun showPasswordError(activity: ConnectActivity) {
    activity.showPasswordErrorDialog()
    activity.toast(activity.resources.getString(R.string.device_password_error))
}
