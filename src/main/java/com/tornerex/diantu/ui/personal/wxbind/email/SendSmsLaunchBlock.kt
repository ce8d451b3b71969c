/*
 * Entry point that starts SendSmsDispatchBlock on the main thread. Its showDialog and errorMessage
 * writes therefore happen on Main, while the request itself later moves to IO.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送短信验证码
 */
class SendSmsLaunchBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val request: SendCodeRequestBody
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            SendSmsDispatchBlock(isShowDialog, baseViewModel, viewModel, request).invoke()
        }
    }
}
