/*
 * Performs the send-code call through the view model's repository. It then hands the Retrofit
 * response to SendSmsResponseBlock. SendSmsDispatchBlock runs it inside an IO context.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送短信验证码
 */
class SendSmsRequestBlock(
    private val baseViewModel: BaseViewModel,
    private val viewModel: WxBindEmailViewModel,
    private val request: SendCodeRequestBody
) {

    suspend operator fun invoke() {
        val response = viewModel.mRepository.sendSMS(request)
        // The response block assigns view-model values directly, so it is run on Main.
        withContext(Dispatchers.Main) {
            SendSmsResponseBlock(response, baseViewModel, viewModel).invoke()
        }
    }
}
