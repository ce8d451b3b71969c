/*
 * Sends the check-code request on the caller's dispatcher, then handles the reply on the main
 * thread.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 校验验证码
 * @param body CheckCodeRequestBody 请求体内部结构
 */
suspend fun checkCodeIo(
    viewModel: BaseViewModel, wxViewModel: WxBindPhoneViewModel, body: CheckCodeRequestBody
) {
    // 发起校验请求
    val response = wxViewModel.mRepository.checkCode(body)
    // 切换到主线程处理结果
    withContext(Dispatchers.Main) {
        // checkCodeResponse writes view-model values, so it runs inside Dispatchers.Main. A
        // failure thrown by checkCode is not caught here and reaches the caller.
        checkCodeResponse(
            viewModel,
            wxViewModel,
            response,
        )
    }
}
