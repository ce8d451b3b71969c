package com.tornerex.diantu.ui.founds.carlife.dynamic.release

/**
 * Same dialog as the error handler, but errorMessage is left unchanged.
 */
internal suspend fun ReleaseDynamicViewModel.addDynamicFailedHandler(viewModel: ReleaseDynamicViewModel) {
    // string resource id
    viewModel.showContextDialog.postValue(2131756117)
}
