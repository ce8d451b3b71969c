/*
 * Calls the repository's editAddress on the caller's dispatcher, which is IO when reached from
 * EditAddressCatchBlock. It then switches to Main to hand the Response to EditAddressResultBlock.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditAddressRequestBlock(
    private val model: BaseViewModel,
    private val viewModel: AddressViewModel,
    private val request: AddressEditRequest
) {
    suspend operator fun invoke() {
        viewModel.mRepository.editAddress(request).let {
            withContext(Dispatchers.Main) {
                EditAddressResultBlock(it, model, viewModel, viewModel).invoke()
            }
        }
    }
}
