/*
 * Queries the repository on the caller's dispatcher, then switches to the main thread to handle
 * the response.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 查询手机号或邮箱是否已被绑定 */
internal suspend fun WxBindPhoneViewModel.phoneOrEmailIsBindRequest(
    model: BaseViewModel,
    body: PhoneOrEmailIsBindBody,
    isNeedToSend: Boolean,
    resultBody: PhoneOrEmailIsBindBody
) {
    mRepository.phoneOrEmailIsBind(body).apply {
        withContext(Dispatchers.Main) {
            // The response is passed as this@apply, and resultBody supplies the verifyObject used
            // if a code is then sent.
            phoneOrEmailIsBindResult(this@apply, model, isNeedToSend, resultBody)
        }
    }
}
