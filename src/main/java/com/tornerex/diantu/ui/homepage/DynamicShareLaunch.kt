/*
 * Entry point for sharing a dynamic: it switches to the main dispatcher and calls
 * dynamicShareLaunchInner, which manages the dialog and runs the request.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//分享动态
suspend fun HomePageViewModel.dynamicShareLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicShareRequestBody
) {
    withContext(Dispatchers.Main) {
        dynamicShareLaunchInner(isShowDialog,model,body)
    }
}
