/*
 * Entry point that starts the load chain for this request without suspending the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import androidx.lifecycle.viewModelScope

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @param isShowDialog 是否显示加载框
 */
fun CarCircleDetailViewModel.dynamicEveryoneEee(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: CarCircleDetailViewModel,
    request: DynamicEveryoneEeeRequest,
) {
    // viewModelScope cancels the coroutine when the ViewModel is cleared, and Main keeps the
    // dialog and error assignments in dynamicEveryoneEeeLoad on the main thread.
    viewModelScope.launch {
        withContext(Dispatchers.Main) {
            viewModel.dynamicEveryoneEeeLoad(isShowDialog, model, viewModel, request)
        }
    }
}
