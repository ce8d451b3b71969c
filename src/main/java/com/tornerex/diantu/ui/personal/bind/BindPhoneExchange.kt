/*
 * Calls the repository's bindPhone on the caller's dispatcher, then switches to Dispatchers.Main
 * before handleBindPhoneResult writes the view-model's message values.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BindViewModel.bindPhoneExchange(baseModel: BaseViewModel, request: BindPhoneRequest) {
    val response = mRepository.bindPhone(
        request
    )
    withContext(Dispatchers.Main) {
        handleBindPhoneResult(baseModel, response)
    }
}
