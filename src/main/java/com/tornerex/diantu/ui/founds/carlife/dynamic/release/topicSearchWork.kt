/*
 * Calls the repository on the current dispatcher, then switches to Main so
 * handleTopicSearchResponse can update view-model state there. Exceptions from the request
 * propagate to the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReleaseDynamicViewModel.topicSearchWork(viewModel: BaseViewModel,body: TopicSearchListRequestBody) {
    val topicSearchListResponse = mRepository.topicSearchList(body)
    withContext(Dispatchers.Main){
        handleTopicSearchResponse(topicSearchListResponse,viewModel)
    }
}
