/*
 * Fetches the template list through owner's repository, then passes the response to
 * handleTemplateListResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TemplateListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTemplateList(
    viewModel: BaseViewModel,
    owner: GraffitiAnimationViewModel,
    request: TemplateListRequest
) {
    // Any exception thrown here reaches templateListIo, which rethrows cancellation and swallows
    // every other failure.
    val response = owner.mRepository.templateList(request)
    withContext(Dispatchers.Main) {
        handleTemplateListResponse(response, viewModel, owner)
    }
}
