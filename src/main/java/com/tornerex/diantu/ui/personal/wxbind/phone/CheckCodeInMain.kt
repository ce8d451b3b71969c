/*
 * Switches to the main dispatcher and runs checkCodeWithResult there, so the LiveData values it
 * sets are assigned on the main thread.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 在主线程中做验证码校验 */
internal suspend fun WxBindPhoneViewModel.checkCodeInMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: CheckCodeRequestBody
) {
    withContext(Dispatchers.Main) {
        checkCodeWithResult(isShowDialog, model, body)
    }
}
