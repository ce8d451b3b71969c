/*
 * Fetches the like list through the view model's repository on the caller's dispatcher, which is
 * IO when reached through dynamicAdmireListIo. It then hands the raw Retrofit response to
 * dynamicAdmireListResponse on Main.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 赞列表
 */
suspend fun dynamicAdmireListRequest(
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    requestBody: AdmireListRequestBody
) {
    val response = viewModel.mRepository.dynamicAdmireList(requestBody)
    // The handler assigns view-model values, so it is switched back to Main here.
    withContext(Dispatchers.Main) {
        dynamicAdmireListResponse(response, baseViewModel, viewModel)
    }
}
