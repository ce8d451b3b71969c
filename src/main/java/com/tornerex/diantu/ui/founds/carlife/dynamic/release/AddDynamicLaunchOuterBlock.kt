/*
 * Runs the inner add-dynamic block on Dispatchers.Main, so its dialog flag and errorMessage writes
 * happen on the main thread whatever dispatcher calls this.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReleaseDynamicViewModel.addDynamicLaunchOuterBlock(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseDynamicViewModel,
    body: AddDynamicRequestBody,
) {
    withContext(Dispatchers.Main) {
        addDynamicLaunchInnerBlock(isShowDialog, model, viewModel, body)
    }
}
