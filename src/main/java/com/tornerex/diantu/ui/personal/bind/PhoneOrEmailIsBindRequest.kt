/*
 * Calls the repository's phoneOrEmailIsBind on the current dispatcher, then passes the raw
 * Retrofit response to phoneOrEmailIsBindResponse on Main to set results.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <VM : BaseViewModel> VM.phoneOrEmailIsBindRequest(
    vm: BindViewModel,
    body: PhoneOrEmailIsBindBody
) {
    val resp = vm.mRepository.phoneOrEmailIsBind(body)
    withContext(Dispatchers.Main) {
        phoneOrEmailIsBindResponse(resp, this@phoneOrEmailIsBindRequest, vm)
    }
}
