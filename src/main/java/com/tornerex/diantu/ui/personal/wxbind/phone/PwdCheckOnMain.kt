/*
 * Switches to the Main dispatcher and runs the password check there, so a caller on any dispatcher
 * gets its `.value` writes made on the main thread.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 主线程密码校验
 * */
suspend fun pwdCheckOnMain(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    password: String,
    isSetPwd: Boolean
) {
    withContext(Dispatchers.Main) {
        pwdCheckWithError(isShowDialog, baseViewModel, viewModel, password, isSetPwd)
    }
}
