/*
 * Calls the repository for a phone password reset, then passes the HTTP response to
 * findPwdByPhoneResponse.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.findPwdByPhoneRequest(model: BaseViewModel, req: FindPwdByPhoneBody) {
    // Runs on the caller's dispatcher, which is IO when reached through findPwdByPhoneBlock.
    val response = mRepository.findPwdByPhone(req)
    // Response handling sets observable fields, so it returns to Main.
    withContext(Dispatchers.Main) { findPwdByPhoneResponse(model, response) }
}
