/*
 * Posts the request_progress string id to showContextDialog, then stores the throwable's message
 * in errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.R

internal suspend fun ReleaseDynamicViewModel.addDynamicErrorHandler(
    viewModel: ReleaseDynamicViewModel,
    e: Throwable,
) {
    // string resource id
    viewModel.showContextDialog.postValue(R.string.request_progress)
    // A throwable without a message assigns null here.
    viewModel.errorMessage.value = e.message
}
