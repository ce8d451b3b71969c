/*
 * Applies one Retrofit response about the review-task activity to SocialTaskCenterViewModel. When
 * the body exists and its success flag is set, the a_2.j result, cast safely to
 * TaskCanUseResponse, is written to _queryCanEvaluateActivityResult. A 401 status starts login
 * directly. Any other failure passes the error body through a_2.A, which leads to a login restart
 * or to stream2String.
 */
package com.android.ddat.task

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.android.ddat.api.response.TaskCanUseResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * 查询评论任务活动是否可用的返回值
 */
class CanEvaluateActivityResult(
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val socialTaskCenterViewModel: SocialTaskCenterViewModel
) {

    fun execute(): Any? {

        return if (httpResponse.isSuccessful) {
            var response = httpResponse.body() as BaseResponse?
            if (response != null) {
                if (response.success) {
                    // If the result is not a TaskCanUseResponse, as? yields null, and null is what
                    // gets published.
                    val data =
                        a_2.j(response, TaskCanUseResponse::class.java) as? TaskCanUseResponse
                    socialTaskCenterViewModel._queryCanEvaluateActivityResult.value = data
                } else {
                    // On a false success flag the state is not written, so
                    // _queryCanEvaluateActivityResult keeps its previous value.
                    a_2.s(response, "HTTP RESPONSE")
                }
                Unit
            } else {
                null
            }

        } else {
            httpResponse.code()
            // Because this runs before errorBody is read, a 401 returns Unit even with no error
            // body, and the user_info check below is skipped.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == httpResponse.code()) {
                baseViewModel.startLogin()
                Unit
            } else {
                var response = httpResponse.errorBody()
                if (response != null) {
                    // Login here also requires readStringData to give non-empty text for
                    // "user_info".
                    if (a_2.A(response, "it", baseViewModel, response, "401")) {
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.startLogin()
                        }
                    } else {
                        baseViewModel.stream2String(response)
                    }
                    Unit
                } else {
                    null
                }
            }

        }
    }

}
