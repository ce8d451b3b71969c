/*
 * Work runs on the main dispatcher so the dialog and view reads stay on the UI thread. The number
 * is sent untrimmed, and a visible tip dismisses the dialog without sending.
 */
package com.tornerex.diantu.ui.login.register

import android.view.View
import com.tornerex.core.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RegisterActivity.sendSmsAfterLoading() {
    //发送短信
    //先显示加载提示1秒，提示隐藏时再发送
    withContext(Dispatchers.Main) {
        LoadingDialog.showLoadingDialog(this@sendSmsAfterLoading)
        delay(1000L)
        if (mViewBiding.tvPhoneOrEmailTip.visibility == View.GONE) {
            mViewModel.sendSMS(mViewBiding.etPhoneOrEmail.text.toString())
        } else {
            LoadingDialog.cancelDialogForLoading()
        }
    }
}
