/*
 * Starts the template image list load by passing every argument unchanged to
 * templateImageListTryBlock on the main dispatcher.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun templateImageListOuterBlock(
    isShowDialog: Boolean, model: BaseViewModel, viewModel: GraffitiAnimationViewModel,
    request: TemplateImageListRequest
) {
    model.apply {
        // The try block sets showDialog here, on the main thread, before it moves the request to
        // IO.
        withContext(Dispatchers.Main) {
            templateImageListTryBlock(isShowDialog, model, viewModel, request)
        }
    }
}
