/*
 * Switches to the Main dispatcher and then delegates to orderAddressEditErrorLaunch, so its dialog
 * and error-message writes happen on the main thread whichever dispatcher the caller is on.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun orderAddressEditMainLaunch(
    isShowDialog: Boolean,
    baseVm: BaseViewModel,
    addressViewModel: AddressViewModel,
    addressEditRequest: OrderAddressEditRequest
) {

    withContext(Dispatchers.Main) {
        orderAddressEditErrorLaunch(isShowDialog, baseVm, addressViewModel, addressEditRequest)
    }
}
