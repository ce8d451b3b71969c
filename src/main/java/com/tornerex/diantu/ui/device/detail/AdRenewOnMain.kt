/*
 * Switches to the main dispatcher and passes the renewal request, which may be null, to
 * adRenewGuarded along with this view model and the base model.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdRenewRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程中续期广告
 */
suspend fun DeviceDetailViewModel.adRenewOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    req: AdRenewRequest?
) = withContext(Dispatchers.Main) {
    adRenewGuarded(isShowDialog, model, this@adRenewOnMain, req)
}
