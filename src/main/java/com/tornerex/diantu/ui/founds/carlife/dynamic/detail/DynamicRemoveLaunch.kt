/*
 * Starts removal by switching to the Main dispatcher, so that dynamicRemoveWithDialog can set
 * showDialog before the request moves to IO.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.dynamicRemoveLaunch(isShowDialog: Boolean, baseViewModel: BaseViewModel, detailViewModel: DynamicDetailViewModel, mRequest: IdRequest) =
    withContext(Dispatchers.Main) {
        dynamicRemoveWithDialog(isShowDialog, baseViewModel, detailViewModel, mRequest)
    }
