/*
 * Handles the server's reply to a like or unlike request on another user's scrawl. On success it
 * publishes a LikeScrawlCallback built from the request and the values the caller supplied. Every
 * failure path writes a message to the view model's errorMessage. Login is started on an HTTP 401,
 * or on an error body that passes the "401" check if stored user info exists.
 */
package com.tornerex.diantu.ui.personal.gallery

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

class GiveLikeLambda(private val response: Response<BaseResponse>, private val baseViewModel: BaseViewModel, private val viewModel: OtherGalleryViewModel, private val request: GiveLikeRequest, private val isLike: Int, private val likeNum: Int) {

    // Returns null when there is no body (or no error body) to handle.
    fun invokeSuspend(): Unit? {
        if (response.isSuccessful) {
            val body = response.body()
            return body?.let {
                if (it.success) {
                    // The decrypted result is not used.
                    AesEncode.desEncrypt(it.result)
                    // The callback carries the object id from the request and the isLike and
                    // likeNum given to this class. The like state the UI receives therefore comes
                    // from the caller, not from the response body.
                    viewModel._likeScrawlCallback.value =
                        LikeScrawlCallback(request.giveLikeObjectId, isLike, likeNum)
                } else {
                    viewModel.errorMessage.value = a_2.o(it, "HTTP RESPONSE")
                }
            }
        } else {
            response.code()
            // Login is started before the message is set, and this path returns Unit, never null.
            if (401 == response.code()) {
                baseViewModel.startLogin()
                viewModel.errorMessage.value = "请先登录"
                return Unit
            } else {
                return response.errorBody()?.let {
                    if (a_2.A(it, "it", baseViewModel, it, "401")) {
                        // Both branches set the same message. The stored "user_info" value only
                        // decides whether login is also started: an empty stored string gives the
                        // message alone.
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            viewModel.errorMessage.value = "请先登录"
                            baseViewModel.startLogin()
                        } else {
                            viewModel.errorMessage.value = "请先登录"
                        }
                    } else {
                        // Any other error body is turned into text and shown as the error message.
                        viewModel.errorMessage.value = baseViewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
