/*
 * Calls orderAddressEdit on the repository from the current dispatcher. It passes the returned
 * Response, on the Main dispatcher, to OrderAddressEditResultBlock. Exceptions from the call are
 * not caught here, so they reach the caller.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class OrderAddressEditRequestBlock(
    private val model: BaseViewModel,
    private val viewModel: AddressViewModel,
    private val request: OrderAddressEditRequest
) {
    suspend operator fun invoke() {
        viewModel.mRepository.orderAddressEdit(request).let {
            withContext(Dispatchers.Main) {
                OrderAddressEditResultBlock(it, model, viewModel).invoke()
            }
        }
    }
}
