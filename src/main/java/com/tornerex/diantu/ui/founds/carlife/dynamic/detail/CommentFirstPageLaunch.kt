/*
 * Switches to the main dispatcher and passes a first-level comment page request to
 * commentFirstPageRequest with the base view model, the dialog flag and the request body.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param [isShowDialog] 是否展示加载弹窗
 * @param [mViewModel] 基础vm
 * @param [mDetailViewModel] 详情页vm
 * @param [firstCommentRequestBody] 一级评论参数
 */
internal suspend fun commentFirstPageLaunch(
    isShowDialog: Boolean,
    mViewModel: BaseViewModel,
    mDetailViewModel: DynamicDetailViewModel,
    firstCommentRequestBody: FirstCommentRequestBody
) {
    // The same detail view model fills three of commentFirstPageRequest's parameter slots, so
    // every role that call expects is backed by this one instance.
    withContext(Dispatchers.Main) {
        commentFirstPageRequest(
            isShowDialog,
            mViewModel,
            mDetailViewModel,
            mDetailViewModel,
            firstCommentRequestBody,
            mDetailViewModel
        )
    }
}
