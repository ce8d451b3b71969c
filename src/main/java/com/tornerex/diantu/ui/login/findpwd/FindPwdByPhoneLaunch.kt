/*
 * Starts the phone password-reset flow by moving to the main dispatcher before entering
 * findPwdByPhoneBlock.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.findPwdByPhoneLaunch(isShowDialog: Boolean, model: BaseViewModel, req: FindPwdByPhoneBody) {
    // Main is required because the block toggles the dialog flag.
    withContext(Dispatchers.Main) { findPwdByPhoneBlock(isShowDialog, model, req) }
}
