/*
 * Sends the binding-check request through the view model's repository and passes the Retrofit
 * response to EquipmentBindingCheckResponseHandler on the main dispatcher; exceptions are left to
 * the caller.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class EquipmentBindingCheckFetch(
    private val baseViewModel: BaseViewModel,
    private var viewModel: DeviceDetailViewModel,
    private val request: DeviceNumberRequest
) {
    suspend operator fun invoke() {
        // Runs on the caller's dispatcher, which EquipmentBindingCheckLaunch sets to
        // Dispatchers.IO.
        val response: Response<BaseResponse> = viewModel.mRepository.equipmentBindingCheck(
            request
        )
        withContext(Dispatchers.Main) {
            EquipmentBindingCheckResponseHandler(response, baseViewModel, viewModel).invoke()
        }
    }
}
