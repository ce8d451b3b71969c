/*
 * Wraps removeClubOnIo in the Main dispatcher, so its showDialog and errorMessage writes happen on
 * the main thread while the request itself still moves to IO.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeClubOnMain(
    isShowDialog: Boolean,
    baseModel: BaseViewModel,
    viewModel: CarCircleSettingsViewModel,
    removeClubRequest: IdRequest
) {
    withContext(Dispatchers.Main) {
        removeClubOnIo(isShowDialog, baseModel, viewModel, removeClubRequest)
    }
}
