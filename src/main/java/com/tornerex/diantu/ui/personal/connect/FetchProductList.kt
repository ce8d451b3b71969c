/*
 * Fetches the product list from the repository on the caller's dispatcher, then processes the raw
 * response with handleProductListResponse on the main thread.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchProductList(model: BaseViewModel, viewModel: ConnectViewModel) {
    val response = viewModel.mRepository.productList()
    withContext(Dispatchers.Main) {
        handleProductListResponse(response, model, viewModel, viewModel)
    }
}
