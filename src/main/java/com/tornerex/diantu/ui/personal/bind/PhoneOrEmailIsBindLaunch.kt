/*
 * Switches to the main dispatcher and passes the dialog flag, the bind view model and the request
 * body to the base view model's bind-status check, which does the actual work.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun phoneOrEmailIsBindLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    model: BindViewModel,
    phoneOrEmailIsBindBody: PhoneOrEmailIsBindBody
) {
    withContext(Dispatchers.Main) {
        baseViewModel.phoneOrEmailIsBindWithDialog(
            isShowDialog,
            model,
            phoneOrEmailIsBindBody
        )
    }
}
