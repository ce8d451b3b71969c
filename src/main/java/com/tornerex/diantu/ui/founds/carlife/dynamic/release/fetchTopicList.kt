package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the request on the caller's dispatcher, then handles the response on the main thread.
internal suspend fun fetchTopicList(
    viewModel: ReleaseDynamicViewModel,
    model: BaseViewModel
) {
    // Always sends the fixed arguments 1, 1 and 30; no paging state is kept between calls.
    val response =
        viewModel.mRepository.topicSearchList(
            TopicSearchListRequestBody(
                1,
                1,
                30
            )
        )
    // Return to Main before the handler updates topicAllList.
    withContext(Dispatchers.Main) {
        handleTopicListResponse(response, model, viewModel)
    }
}
