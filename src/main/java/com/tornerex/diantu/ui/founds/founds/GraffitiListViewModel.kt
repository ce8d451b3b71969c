/*
 * A list of scrawls with likes, with its two reply handlers below. Nothing in the app creates it;
 * no caller says which request getUserScrawlList sends.
 */

package com.tornerex.diantu.ui.founds.founds

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailRepository
import com.tornerex.diantu.ui.personal.gallery.LikeScrawlCallback
import kotlinx.coroutines.launch
import retrofit2.Response

class GraffitiListViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }
    var total = 0
    val _likeScrawlCallback = MutableLiveData<LikeScrawlCallback>()
    val _scrawlListData = MutableLiveData<ListCallback<ScrawlResponse>>()

    /** Sends the like (or unlike) and publishes [like] and [likeNum] for the row once it is stored. */
    fun giveLike(request: GiveLikeRequest, like: Int, likeNum: Int) {
        viewModelScope.launch {
            handleGiveLikeResponse(mRepository.giveLike(request), this@GraffitiListViewModel, this@GraffitiListViewModel, request, like, likeNum)
        }
    }
}

// ---- GraffitiListViewModelGiveLikeHandler ----
/*
 * Handles the HTTP result of a like request. On success it publishes a LikeScrawlCallback built
 * from the request's object id and the like and likeNum values the caller passed in. A body not
 * marked as success publishes its error text. HTTP failures follow the same path as the scrawl
 * list handler: a 401 starts login, and other error bodies either prompt login or are shown as
 * text.
 */
/**
 * 操作点赞
 * [GraffitiListViewModel.giveLike]
 */
internal fun handleGiveLikeResponse(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: GraffitiListViewModel,
    request: GiveLikeRequest,
    like: Int,
    likeNum: Int
) {
    if (response.isSuccessful) {
        val body = response.body() as BaseResponse?
        body?.apply {
            if (success) {
                val resp = AesEncode.desEncrypt(result)
                val isLikeSuccess = resp is String
                // The callback echoes the caller's like state and count without reading them from
                // the server, keyed by giveLikeObjectId so the UI can find the item to update.
                viewModel._likeScrawlCallback.value = LikeScrawlCallback(request.giveLikeObjectId, like, likeNum)
            } else {
                val errorMsg = ResponseHelper.describeError(this, "HTTP RESPONSE")
                viewModel.errorMessage.value = errorMsg
            }
        }
    } else {
        response.code()
        // An HTTP 401 starts login and sets the prompt whatever the error body holds.
        if (401 == response.code()) {
            model.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.run {
                if (ResponseHelper.isUnauthorizedBody(this, "it", model, this, "401")) {
                    // With no stored user_info, only the prompt is shown and login is not started.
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

// ---- GraffitiListViewModelUserScrawlListHandler ----
/*
 * Turns the HTTP result of a user scrawl list request into view-model state. A successful body
 * marked as success updates the total and publishes one page of records, while a body not marked
 * as success publishes its error message. An HTTP failure either sends the user to login or shows
 * the error body as text. The page number decides whether the published list replaces or extends
 * what is shown.
 */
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
                val scrawlPaggingResponse = ResponseHelper.convert(this, ScrawlPaggingResponse::class.java) as? ScrawlPaggingResponse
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
                val errorMsg = ResponseHelper.describeError(this, "HTTP RESPONSE")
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
                if (ResponseHelper.isUnauthorizedBody(this, "it", model, this, "401")) {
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
