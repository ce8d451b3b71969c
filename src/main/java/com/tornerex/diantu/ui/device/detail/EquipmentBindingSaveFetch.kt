/*
 * Sends the binding-save request through the view model's repository on the caller's dispatcher,
 * then passes the Retrofit response to EquipmentBindingSaveResponse on Dispatchers.Main.
 * Exceptions from the call are not caught here and reach whoever invoked it.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.EquipmentBindingSaveRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class EquipmentBindingSaveFetch(
    private val baseViewModel: BaseViewModel,
    private var viewModel: DeviceDetailViewModel,
    private val request: EquipmentBindingSaveRequest
) {
    suspend operator fun invoke() {
        val response: Response<BaseResponse> = viewModel.mRepository.equipmentBindingSave(
            request
        )
        withContext(Dispatchers.Main) {
            EquipmentBindingSaveResponse(response, baseViewModel, viewModel).invoke()
        }
    }
}
