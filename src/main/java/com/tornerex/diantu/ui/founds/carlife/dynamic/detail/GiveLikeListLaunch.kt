/*
 * Switches to the Main dispatcher and forwards the dialog flag and like-list request to
 * giveLikeListBody.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.giveLikeListLaunch(isShowDialog: Boolean, baseViewModel: BaseViewModel, detailViewModel: DynamicDetailViewModel, mRequest: GiveLikeListRequestBody) =
    withContext(Dispatchers.Main) {
    // detailViewModel is passed in three of giveLikeListBody's argument positions.
    giveLikeListBody(isShowDialog, baseViewModel, detailViewModel, detailViewModel, mRequest,detailViewModel)
}
