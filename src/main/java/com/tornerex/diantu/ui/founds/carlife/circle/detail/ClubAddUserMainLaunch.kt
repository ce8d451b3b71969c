package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 入圈用户 加入
 */
suspend fun ClubAddUserMainLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: CarCircleDetailViewModel,
    request: IdRequest
) = withContext(Dispatchers.Main) { ClubAddUserIoLaunch(isShowDialog, model, viewModel, request) }
