/*
 * Runs one address edit inside a try block and shows the shared loading dialog around it when
 * isShowDialog is set. EditAddressRequestBlock does the request on the IO dispatcher. If it
 * throws, the message is posted to errorMessage.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditAddressCatchBlock(
    private val isShowDialog: Boolean,
    private val model: BaseViewModel,
    private val viewModel: AddressViewModel,
    private val request: AddressEditRequest
) {
    suspend operator fun invoke() {
        if (isShowDialog) {
            model.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                EditAddressRequestBlock(model, viewModel, request).invoke()
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            // Because this runs in finally, the dialog is hidden whether the request returns
            // normally or throws.
            if (isShowDialog) {
                model.showDialog.value = false
            }
        }
    }
}
