/*
 * Entry point for loading a page of second-level comments. It forces the main dispatcher, so
 * commentSecondPageCatching sets showDialog and errorMessage on the main thread, while the request
 * itself later moves to IO.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param [isShowDialog] 是否展示加载弹窗
 * @param [mViewModel] 基础vm
 * @param [mDetailViewModel] 详情页vm
 * @param [mSecondCommentRequestBody] 二级评论参数
 */
internal suspend fun commentSecondPageLaunch(
    isShowDialog: Boolean,
    mViewModel: BaseViewModel,
    mDetailViewModel: DynamicDetailViewModel,
    mSecondCommentRequestBody: SecondCommentRequestBody
) {
    withContext(Dispatchers.Main) {
        commentSecondPageCatching(
            isShowDialog,
            mViewModel,
            mDetailViewModel,
            mSecondCommentRequestBody
        )
    }
}
