/*
 * Makes the bind call through the view model's repository on the caller's dispatcher, which is IO
 * when called from bindingPhoneOrEmailInternal. It then switches to Main so the handler can set
 * LiveData; a repository exception propagates to that caller's catch.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestBindingPhoneOrEmail(
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body: BindingPhoneOrEmailRequestBody
) {
    val response = viewModel.mRepository.bindingPhoneOrEmail(body)
    withContext(Dispatchers.Main) {
        handleBindingPhoneOrEmailResponse(response, model, viewModel)
    }
}
