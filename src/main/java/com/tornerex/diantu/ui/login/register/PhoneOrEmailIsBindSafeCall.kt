/*
 * Wraps the bind request with a progress dialog and error handling: it shows the dialog, runs
 * PhoneOrEmailIsBindRequest on the IO dispatcher, and hides the dialog in finally so it closes
 * even after a failure.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检验 phoneNumber/email 是否绑定安全请求
 */
internal class PhoneOrEmailIsBindSafeCall(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val registerViewModel: RegisterViewModel,
    private val req: PhoneOrEmailIsBindBody
) {

    /**
     * 执行方法
     */
    suspend fun run() {
        if (isShowDialog) {
            //显示进度条
            with(baseViewModel) {
                showDialog.value = true
            }
        }
        try {
            withContext(Dispatchers.IO) {
                with(registerViewModel) {
                    // 校验请求
                    PhoneOrEmailIsBindRequest(
                        baseViewModel,
                        registerViewModel,
                        req
                    ).run()
                }
            }
        } catch (e: Throwable) {
            // Any exception from the request is caught here; messages containing "Unable to
            // resolve host" stay silent, others are posted to phoneOrEmailIsBindFalse.
            with(registerViewModel) {
                // 无法解析主机时不作提示，其它异常作出提示
                if (e.message.toString().contains("Unable to resolve host")) {
                    e.message
                } else {
                    phoneOrEmailIsBindFalse.value = e.message
                }
            }
        } finally {
            // Runs after both success and failure, so the dialog is not left open.
            if (isShowDialog) {
                //关闭进度条
                with(baseViewModel) {
                    showDialog.value = false
                }
            }
        }
    }
}
