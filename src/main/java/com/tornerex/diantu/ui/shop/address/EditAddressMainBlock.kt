/*
 * Entry point for an address edit. It switches to the Main dispatcher so that
 * EditAddressCatchBlock's writes to showDialog and errorMessage through .value happen on the main
 * thread, as LiveData requires.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditAddressMainBlock(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: AddressViewModel,
    private val request: AddressEditRequest
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            EditAddressCatchBlock(isShowDialog, model, viewModel, request).invoke()
        }
    }
}
