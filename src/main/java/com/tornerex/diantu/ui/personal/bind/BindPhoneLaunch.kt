/*
 * Starts the bind-phone flow on Dispatchers.Main, because bindPhoneCall writes showDialog before
 * and after its own IO hop.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BindViewModel.bindPhoneLaunch(baseModel: BaseViewModel, isShowDialog: Boolean, request: BindPhoneRequest) {
    withContext(Dispatchers.Main) {
        bindPhoneCall(baseModel,isShowDialog, request)
    }
}
