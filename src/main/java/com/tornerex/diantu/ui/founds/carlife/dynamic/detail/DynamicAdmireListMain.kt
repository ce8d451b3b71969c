/*
 * Switches to the Main dispatcher before delegating. This way dynamicAdmireListIo writes the
 * dialog flag and the error fields on the main thread, whatever dispatcher the caller is on.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程加载赞列表
 */
suspend fun dynamicAdmireListMain(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    requestBody: AdmireListRequestBody
) {
    withContext(Dispatchers.Main) {
        dynamicAdmireListIo(isShowDialog, baseViewModel, viewModel, requestBody)
    }
}
