/*
 * Posts only the request_progress string id to showContextDialog; unlike the error handler, it
 * records no message.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.R

internal suspend fun ReleaseDynamicViewModel.addDynamicFailedHandler(viewModel: ReleaseDynamicViewModel) {
    // string resource id
    viewModel.showContextDialog.postValue(R.string.request_progress)
}
