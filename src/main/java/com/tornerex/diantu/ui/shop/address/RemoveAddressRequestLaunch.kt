/*
 * Gets the removal response from the repository in the caller's context, which is IO when called
 * from removeAddressErrorLaunch. It then switches to Main so that removeAddressResponseHandler can
 * update view-model state there, and returns the handler's result.
 */
package com.tornerex.diantu.ui.shop.address

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun removeAddressRequestLaunch(
    baseVm: BaseViewModel,
    addressViewModel: AddressViewModel,
    request: AddressRemoveRequest
): Any? {
    val mResponse: Response<*> =
        addressViewModel.mRepository.removeAddress(request)
    return withContext(Dispatchers.Main) {
        removeAddressResponseHandler(mResponse, baseVm, addressViewModel)
    }
}
