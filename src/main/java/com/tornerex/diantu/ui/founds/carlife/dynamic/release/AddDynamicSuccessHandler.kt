package com.tornerex.diantu.ui.founds.carlife.dynamic.release

/**
 * Reports success only through a dialog; errorMessage stays untouched.
 */
internal suspend fun ReleaseDynamicViewModel.addDynamicSuccessHandler(viewModel: ReleaseDynamicViewModel) {
    // string resource id
    viewModel.showContextDialog.postValue(2131756119)
}
