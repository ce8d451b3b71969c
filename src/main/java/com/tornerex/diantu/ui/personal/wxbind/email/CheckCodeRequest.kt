/*
 * Calls the repository's checkCode on the caller's dispatcher, then passes the Retrofit response
 * to checkCodeResponseHandler.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkCodeRequest(baseViewModel: BaseViewModel, viewModel: WxBindEmailViewModel,body:CheckCodeRequestBody){
    val result = viewModel.mRepository.checkCode(body)
    // The handler writes view model values, so it runs on main.
    withContext(Dispatchers.Main) {
        checkCodeResponseHandler(result,baseViewModel,viewModel)

    }
}
