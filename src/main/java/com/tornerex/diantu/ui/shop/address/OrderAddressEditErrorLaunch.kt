/*
 * Runs an order-address edit on the IO dispatcher, optionally toggling the shared loading dialog
 * around it, and posts any thrown exception's message to the view model's errorMessage.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun orderAddressEditErrorLaunch(
    isShowDialog: Boolean,
    baseVm: BaseViewModel,
    addressViewModel: AddressViewModel,
    addressEditRequest: OrderAddressEditRequest
) {
    if (isShowDialog) {
        baseVm.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            orderAddressEditWork(addressViewModel, addressEditRequest, baseVm, addressViewModel)
        }
    } catch (e: Throwable) {
        addressViewModel.errorMessage.value =
            if (e.message.toString().contains("Unable to resolve host"))
                e.message
            else
                e.message
    } finally {
        // This finally block runs on success, on failure and on cancellation, so a dialog shown
        // above is always hidden again.
        if (isShowDialog) {
            baseVm.showDialog.value = false
        }
    }
}
