/*
 * Calls mRepository.phoneOrEmailIsBind with body on the caller's dispatcher, which is IO when
 * reached from phoneOrEmailIsBindWithDialog. It then passes the Response, the send flag and
 * sendBody to handlePhoneOrEmailIsBindResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WxBindEmailViewModel.requestPhoneOrEmailIsBind(
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body: PhoneOrEmailIsBindBody,
    isNeedToSend: Boolean,
    sendBody: PhoneOrEmailIsBindBody
) {
    mRepository.phoneOrEmailIsBind(body).let {
        withContext(Dispatchers.Main) {
            handlePhoneOrEmailIsBindResponse(
                it,
                model,
                viewModel,
                isNeedToSend,
                sendBody
            )
        }
    }
}
