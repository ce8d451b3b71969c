/*
 * Switches to the main dispatcher and passes the dialog flag, the base model, the request and the
 * same SearchResultViewModel, four times over, to dynamicEveryoneEeeBlock.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend inline fun SearchResultViewModelDynamicEveryoneEeeInlined(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: DynamicEveryoneEeeRequest,
    viewModel: SearchResultViewModel
): Unit = withContext(
    context = Dispatchers.Main,
    block = {
        dynamicEveryoneEeeBlock(
            isShowDialog,
            model,
            viewModel,
            viewModel,
            viewModel,
            request,
            viewModel
        )
    }
)
