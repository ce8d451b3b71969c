/*
 * Wraps a second-level comment page load in a loading dialog and error capture. The dialog flag is
 * raised, the network work runs on the IO dispatcher, and finally lowers the flag whether the load
 * returns or throws.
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
internal suspend fun commentSecondPageCatching(
    isShowDialog: Boolean,
    mViewModel: BaseViewModel,
    mDetailViewModel: DynamicDetailViewModel,
    mSecondCommentRequestBody: SecondCommentRequestBody
) {
    if (isShowDialog) mViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            commentSecondPageRequest(
                mViewModel,
                mDetailViewModel,
                mSecondCommentRequestBody
            )
        }
    } catch (e: Throwable) {
        when {
            // Only host-resolution failures reach errorMessage, such as an offline device whose
            // exception message contains that text; every other throwable is swallowed here.
            e.message.toString().contains("Unable to resolve host") -> {
                mDetailViewModel.errorMessage.value = e.message
            }
            else -> {
                e.message
            }
        }
    } finally {
        if (isShowDialog) mViewModel.showDialog.value = false
    }
}
