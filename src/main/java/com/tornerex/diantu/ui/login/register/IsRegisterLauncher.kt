package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IsRegisterBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检验 phoneNumber/email 是否注册
 */
internal class IsRegisterLauncher(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val registerViewModel: RegisterViewModel,
    private val req: IsRegisterBody
) {

    /**
     * 执行方法
     */
    suspend fun run() {
        // Runs isRegisterWithDialog on the main thread whatever dispatcher the caller is on, and
        // suspends until it returns: it shows the dialog if asked, and a failed request becomes
        // isRegisterFalse.
        withContext(Dispatchers.Main) {
            registerViewModel.isRegisterWithDialog(isShowDialog, baseViewModel, registerViewModel, req)
        }
    }
}
