/*
 * Switches to the main dispatcher and passes all five arguments unchanged to clubEditWithContext,
 * so its dialog flag and error message are written on the main thread.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleSettingsViewModel.clubEditLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: CarCircleSettingsViewModel,
    request: ClubEditRequestBody,
    request2: ClubEditRequestBody
) {
    withContext(Dispatchers.Main) {
        clubEditWithContext(
            isShowDialog,
            baseViewModel,
            viewModel,
            request,
            request2
        )
    }
}
