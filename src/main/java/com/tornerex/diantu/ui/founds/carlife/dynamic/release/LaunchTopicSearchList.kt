/*
 * Switches to the main dispatcher and suspends the calling coroutine until topicSearchListBlock
 * has returned there.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the topic search request block on the main dispatcher
suspend fun launchTopicSearchList(isShowDialog: Boolean, model: BaseViewModel, releaseViewModel: ReleaseDynamicViewModel, body: TopicSearchListRequestBody) {
    withContext(Dispatchers.Main) {
        // The same releaseViewModel is passed both as the fourth and as the last argument.
        topicSearchListBlock(isShowDialog, model, releaseViewModel, body, releaseViewModel)
    }
}
