/*
 * Switches to the main dispatcher and delegates to adTaskCenterViewModelGetAdListBody, passing the
 * same view model as both of its last two arguments.
 */
package com.android.ddat.task.center

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdTaskCenterViewModel.adTaskCenterViewModelGetAdList(
    isShowDialog: Boolean, model: BaseViewModel, viewModel: AdTaskCenterViewModel,
) {
    withContext(Dispatchers.Main) {
        adTaskCenterViewModelGetAdListBody(
            isShowDialog,
            model,
            viewModel,
            viewModel
        )
    }
}
