package com.tornerex.diantu.ui.founds.carlife.dynamic.release

internal suspend fun ReleaseDynamicViewModel.addDynamicErrorHandler(
    viewModel: ReleaseDynamicViewModel,
    e: Throwable,
) {
    // string resource id
    viewModel.showContextDialog.postValue(2131756117)
    // The dialog is posted asynchronously, while the message is set at once.
    viewModel.errorMessage.value = e.message
}
