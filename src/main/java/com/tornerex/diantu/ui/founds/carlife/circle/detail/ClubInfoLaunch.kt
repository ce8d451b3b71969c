/*
 * Switches to the main dispatcher and hands the club-info call, with its dialog flag, models and
 * request, to clubInfoWorker, so that call starts on the UI thread.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarCircleDetailViewModel.clubInfoLaunch(isShowDialog: Boolean, baseModel: BaseViewModel, viewModel: CarCircleDetailViewModel?, request: IdRequest?) {
    withContext(Dispatchers.Main) {
        clubInfoWorker(isShowDialog, baseModel, viewModel, request)
    }
}
