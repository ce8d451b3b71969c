/*
 * Fetches the group list from the repository on the caller's dispatcher, then switches to main so
 * GroupListResponseHandler can update the view models.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupListRequestHandler(
    private val model: BaseViewModel,
    private val viewModel: ReleaseViewModel,
    private val request: GroupTypeRequest,
) {
    suspend fun run() {
        // This runs on IO as set by GroupListRequestBlock, which catches anything thrown here.
        val result = viewModel.mRepository.groupList(request)
        withContext(Dispatchers.Main) {
            GroupListResponseHandler(result, model, viewModel).handle()
        }
    }
}
