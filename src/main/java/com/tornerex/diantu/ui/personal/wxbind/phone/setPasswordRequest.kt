/*
 * Calls the repository's setPassword on the caller's dispatcher. It then hands the Retrofit
 * response to setPasswordResponse on the main dispatcher, because that function writes LiveData
 * values.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SetPasswordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 设置密码 */
internal suspend fun setPasswordRequest(
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    body: SetPasswordRequestBody) {
    val response = viewModel.mRepository.setPassword(body)
    withContext(Dispatchers.Main) {
        setPasswordResponse(baseViewModel, viewModel, response)
    }
}
