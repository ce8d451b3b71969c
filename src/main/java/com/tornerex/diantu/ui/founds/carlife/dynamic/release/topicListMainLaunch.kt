/*
 * Moves to Dispatchers.Main before calling topicListIoLaunch, so its showDialog writes happen on
 * the main thread while the work itself still runs on IO.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**  获取话题列表流程  **/
suspend fun ReleaseDynamicViewModel.topicListMainLaunch(isShowDialog: Boolean, viewModel: BaseViewModel) {
    withContext(Dispatchers.Main) {
        topicListIoLaunch(isShowDialog = isShowDialog, viewModel = viewModel)
    }
}
