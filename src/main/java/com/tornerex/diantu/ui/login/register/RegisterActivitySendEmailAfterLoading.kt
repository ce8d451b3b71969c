/*
 * This is the email counterpart of the SMS sender. It runs on the main dispatcher for the dialog
 * and view reads, and trims the address before sending.
 */
package com.tornerex.diantu.ui.login.register

import android.view.View
import com.tornerex.core.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RegisterActivity.sendEmailAfterLoading() {
    //邮箱发送
    //先显示加载提示1秒，提示隐藏时再发送
    withContext(Dispatchers.Main) {
        LoadingDialog.showLoadingDialog(this@sendEmailAfterLoading)
        delay(1000L)
        // The tip is read only after the delay, so a tip shown during that second stops the send.
        if (mViewBiding.tvPhoneOrEmailTip.visibility == View.GONE) {
            mViewModel.sendEmailMsg(
                mViewBiding.etPhoneOrEmail.text.toString().trim()
            )
        } else {
            LoadingDialog.cancelDialogForLoading()
        }
    }
}
