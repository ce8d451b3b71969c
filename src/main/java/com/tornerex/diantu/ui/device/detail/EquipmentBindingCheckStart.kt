/*
 * Starts a binding check by switching to Dispatchers.Main and running EquipmentBindingCheckLaunch
 * with the same arguments, so its dialog and failure value writes begin on the main thread
 * whatever dispatcher the caller uses.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EquipmentBindingCheckStart(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private var viewModel: DeviceDetailViewModel,
    private val request: DeviceNumberRequest
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            EquipmentBindingCheckLaunch(
                isShowDialog,
                baseViewModel,
                viewModel,
                request
            ).invoke()
        }
    }
}
