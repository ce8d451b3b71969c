/*
 * Sends the edit request through the repository on whatever dispatcher the caller is using, then
 * switches to the main thread to hand the result to editScrawlResponse.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun editScrawlAndPublish(
    model: BaseViewModel,
    viewModel: ReleaseViewModel,
    it: EditScrawlRequest
) {
    val data = viewModel.mRepository.editScrawl(it)
    withContext(Dispatchers.Main) {
        editScrawlResponse(data, model, viewModel, viewModel)
    }
}
