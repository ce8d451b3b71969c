/*
 * Switches to the main dispatcher and runs bindingPhoneOrEmailInternal there with the same four
 * arguments, whatever dispatcher the caller is on.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun bindingPhoneOrEmailLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body:BindingPhoneOrEmailRequestBody
) {
    withContext(Dispatchers.Main) {
        bindingPhoneOrEmailInternal(isShowDialog,baseViewModel,viewModel,body)
    }
}
