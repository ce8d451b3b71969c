/*
 * Posts the dialog_upload_photo_progress string id to showContextDialog after a successful add;
 * nothing else changes.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.R

internal suspend fun ReleaseDynamicViewModel.addDynamicSuccessHandler(viewModel: ReleaseDynamicViewModel) {
    // string resource id
    viewModel.showContextDialog.postValue(R.string.dialog_upload_photo_progress)
}
