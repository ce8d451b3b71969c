/*
 * Moves to the Main dispatcher before calling dynamicEveryoneEeeGuarded. Its dialog-flag and
 * errorMessage writes then happen on the main thread, while the request itself still moves to IO.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun dynamicEveryoneEeeMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    request: DynamicEveryoneEeeRequest
) {
    withContext(Dispatchers.Main) {
        dynamicEveryoneEeeGuarded(isShowDialog, model, viewModel, request)
    }
}
