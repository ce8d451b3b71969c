/*
 * Sends the bind check through the view model's repository on the caller's dispatcher, which the
 * safe call sets to IO, then switches to the main thread so the handler can set LiveData.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检验 phoneNumber/email 是否绑定请求
 */
internal class PhoneOrEmailIsBindRequest(
    private val baseViewModel: BaseViewModel,
    private val registerViewModel: RegisterViewModel,
    private val req: PhoneOrEmailIsBindBody
) {

    /**
     * 执行方法
     */
    suspend fun run() {
        // 校验请求
        val response = with(registerViewModel) {
            // An exception here escapes run and reaches the safe call's catch.
            mRepository.phoneOrEmailIsBind(req)
        }
        // 返回值处理
        withContext(Dispatchers.Main) {
            PhoneOrEmailIsBindResponseHandler(
                response,
                baseViewModel,
                registerViewModel
            ).handle()
        }
    }
}
