/*
 * Runs the email password-reset flow on the main dispatcher by handing it to findPwdByEmailBlock,
 * which does the actual work.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switching to Main first lets the called block set its observable fields safely.
 */
suspend fun FindPasswordViewModel.findPwdByEmailLaunch(isShowDialog: Boolean, model: BaseViewModel, req: FindPwdByEmailBody) {
    withContext(Dispatchers.Main) { findPwdByEmailBlock(isShowDialog, model, req) }
}
