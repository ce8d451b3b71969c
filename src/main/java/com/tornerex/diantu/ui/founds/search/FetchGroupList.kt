/*
 * Requests the group list from the search view model's repository on the calling dispatcher, then
 * hands the raw response to GroupListResponseHandler on the main thread.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchGroupList(
    model: BaseViewModel,
    sViewModel: SearchResultViewModel,
    groupTypeRequest: GroupTypeRequest
) {
    val response = sViewModel.mRepository.groupList(groupTypeRequest)
    withContext(Dispatchers.Main) {
        GroupListResponseHandler(response, model, sViewModel).handle()
    }
}
