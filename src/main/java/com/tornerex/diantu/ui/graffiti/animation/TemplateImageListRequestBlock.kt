/*
 * Fetches the template image list through the view model's repository, on the IO dispatcher the
 * try block provides, then passes the Retrofit response on to templateImageListResponseBlock.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateImageListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun templateImageListRequestBlock(
    model: BaseViewModel, viewModel: GraffitiAnimationViewModel,
    request: TemplateImageListRequest
) {
    model.apply {
        val response = viewModel.mRepository.templateImageList(request)
        // The response block writes view model state, so it runs on Main.
        withContext(Dispatchers.Main) {
            templateImageListResponseBlock(response, model, viewModel)
        }
    }
}
