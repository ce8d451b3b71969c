/*
 * Handles the HTTP result of a like request. On success it publishes a LikeScrawlCallback built
 * from the request's object id and the like and likeNum values the caller passed in. A body not
 * marked as success publishes its error text. HTTP failures follow the same path as the scrawl
 * list handler: a 401 starts login, and other error bodies either prompt login or are shown as
 * text.
 */
package com.tornerex.diantu.ui.founds.founds

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.ui.personal.gallery.LikeScrawlCallback
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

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
                val errorMsg = a_2.o(this, "HTTP RESPONSE")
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
                if (a_2.A(this, "it", model, this, "401")) {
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
