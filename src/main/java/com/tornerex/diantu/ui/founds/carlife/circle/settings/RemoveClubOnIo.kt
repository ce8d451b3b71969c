/*
 * Runs the club-removal request on the IO dispatcher, setting the base model's showDialog flag
 * around it when asked. Any thrown error becomes the settings view model's errorMessage instead of
 * propagating.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeClubOnIo(
    isShowDialog: Boolean,
    baseModel: BaseViewModel,
    viewModel: CarCircleSettingsViewModel,
    removeClubRequest: IdRequest
) {
        if (isShowDialog) {
            baseModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                viewModel.removeClubRequest(removeClubRequest)
            }
        } catch (e: Throwable) {
            viewModel.errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")
                ) e.message else e.message
        } finally {
            // Runs after both success and a caught error, so a dialog flag set above is always
            // cleared.
            if (isShowDialog)
                baseModel.showDialog.value = false
        }
}
