/*
 * Turns the HTTP result of a user scrawl list request into view-model state. A successful body
 * marked as success updates the total and publishes one page of records, while a body not marked
 * as success publishes its error message. An HTTP failure either sends the user to login or shows
 * the error body as text. The page number decides whether the published list replaces or extends
 * what is shown.
 */
package com.tornerex.diantu.ui.founds.founds

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

/**
 * 获取用户涂鸦列表
 * [GraffitiListViewModel.getUserScrawlList]
 */
internal fun handleUserScrawlListResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: GraffitiListViewModel,
    pageNo: Int
) {
    if (response.isSuccessful) {
        val body = response.body() as BaseResponse?
        body?.apply {
            if (success) {
                val scrawlPaggingResponse = a_2.j(this, ScrawlPaggingResponse::class.java) as? ScrawlPaggingResponse
                scrawlPaggingResponse?.run {
                    viewModel.total = total
                }
                // A missing paging object gives an empty list, so the page is still published and
                // reads as the last page.
                val list = scrawlPaggingResponse?.records?:emptyList()
                // The first flag marks a refresh when pageNo is 1, and the second marks the last
                // page when fewer than 10 records arrive. For example, 7 records on page 3 gives
                // (false, true).
                viewModel._scrawlListData.value = ListCallback(pageNo == 1, list.size < 10, list)
            } else {
                val errorMsg = a_2.o(this, "HTTP RESPONSE")
                viewModel.errorMessage.value = errorMsg
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            model.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.run {
                if (a_2.A(this, "it", model, this, "401")) {
                    // The login screen opens only when stored user_info is non-empty; otherwise
                    // only the message is set.
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.errorMessage.value = "请先登录"
                        model.startLogin()
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    viewModel.errorMessage.value = model.stream2String(this)
                }
            }
        }
    }
}
