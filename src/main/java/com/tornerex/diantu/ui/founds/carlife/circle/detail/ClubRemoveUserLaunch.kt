/*
 * Entry point for removing a club user: moves onto the main dispatcher and runs
 * clubRemoveUserWorker there, which wraps the IO request in the dialog toggle.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CarCircleDetailViewModel.clubRemoveUserLaunch(isShowDialog: Boolean, baseModel: BaseViewModel, viewModel: CarCircleDetailViewModel?, request: IdRequest?) {
    withContext(Dispatchers.Main) {
        clubRemoveUserWorker(isShowDialog, baseModel, viewModel, request)
    }
}
