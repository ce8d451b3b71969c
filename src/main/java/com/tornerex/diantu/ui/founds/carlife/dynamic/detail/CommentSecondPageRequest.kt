/*
 * Fetches one page of second-level comments from the detail view model's repository, then returns
 * to the main dispatcher to run the handler built by src(). Any exception from the fetch
 * propagates to the caller.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @param [mViewModel] 基础vm
 * @param [mDetailViewModel] 详情页vm
 * @param [mSecondCommentRequestBody] 二级评论参数
 */
internal suspend fun commentSecondPageRequest(
    mViewModel: BaseViewModel,
    mDetailViewModel: DynamicDetailViewModel,
    mSecondCommentRequestBody: SecondCommentRequestBody
) {
    val response =
        mDetailViewModel.mRepository.commentSecondPage(mSecondCommentRequestBody)
    withContext(Dispatchers.Main) {
        response.src()(mViewModel, mDetailViewModel)
    }
}
