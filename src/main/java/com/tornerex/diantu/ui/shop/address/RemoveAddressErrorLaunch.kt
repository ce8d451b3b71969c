/*
 * Removes an address through removeAddressRequestLaunch on the IO dispatcher, shows the loading
 * dialog when asked, and reports any thrown exception's message through errorMessage.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeAddressErrorLaunch(
    isShowDialog: Boolean,
    baseVm: BaseViewModel,
    addressViewModel: AddressViewModel,
    request: AddressRemoveRequest
) {
    if (isShowDialog) {
        baseVm.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            removeAddressRequestLaunch(baseVm, addressViewModel, request)
        }
    } catch (e: Throwable) {
        addressViewModel.errorMessage.value =
            if (e.message.toString().contains("Unable to resolve host"))
                e.message
            else
                e.message
    } finally {
        // This runs whether the removal succeeded, threw or was cancelled, so the dialog is hidden
        // in every case.
        if (isShowDialog) {
            baseVm.showDialog.value = false
        }
    }
}
