/*
 * Enters the main dispatcher before running checkCodeIoBlock, so the dialog flag is written on the
 * main thread while the request itself moves to IO.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkCodeLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body:CheckCodeRequestBody
) {
    withContext(Dispatchers.Main) {
        checkCodeIoBlock(isShowDialog,baseViewModel,viewModel,body)
    }
}
