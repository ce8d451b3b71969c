/*
 * Entry point of the share chain: it moves to Main so that dynamicShareDialog's flag and error
 * writes run there, while dynamicShareDialog pushes the network call itself onto IO.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程中执行动态分享请求
 */
internal suspend fun CarCircleDetailViewModel.dynamicShareLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicShareRequestBody
) {
    withContext(Dispatchers.Main) {
        dynamicShareDialog(isShowDialog, model, body)
    }

}
