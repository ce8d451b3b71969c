/*
 * Switches a phone-or-email bind check onto the main thread and hands it to
 * PhoneOrEmailIsBindSafeCall, which manages the progress dialog and error reporting; run suspends
 * until the check, request included, has finished.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检验 phoneNumber/email 是否绑定
 */
internal class PhoneOrEmailIsBindLauncher(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val registerViewModel: RegisterViewModel,
    private val req: PhoneOrEmailIsBindBody
) {

    /**
     * 执行方法
     */
    suspend fun run() {
        // Main is required because the safe call writes LiveData directly.
        withContext(Dispatchers.Main) {
            with(registerViewModel) {
                // 校验安全请求
                PhoneOrEmailIsBindSafeCall(
                    isShowDialog,
                    baseViewModel,
                    registerViewModel,
                    req
                ).run()
            }
        }
    }
}
