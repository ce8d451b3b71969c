/*
 * Applies one Retrofit response about the sign-in task activity to SocialTaskCenterViewModel. A
 * present body with success set has its a_2.j result, cast safely to TaskCanUseResponse, written
 * to _queryCanSignActivityResult. For failed responses, a 401 status starts login immediately.
 * Other statuses send the error body through a_2.A, which chooses between a login restart and
 * stream2String.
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
 * 查询签到任务活动是否可用的返回值
 */
class CanSignActivityResult(
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val socialTaskCenterViewModel: SocialTaskCenterViewModel
) {

    fun execute(): Any? {

        return if (httpResponse.isSuccessful) {
            var response = httpResponse.body() as BaseResponse?
            if (response != null) {
                if (response.success) {
                    // A result of any other type becomes null through as? rather than throwing a
                    // ClassCastException.
                    val data = a_2.j(response, TaskCanUseResponse::class.java) as? TaskCanUseResponse
                    socialTaskCenterViewModel._queryCanSignActivityResult.value = data
                } else {
                    a_2.s(response, "HTTP RESPONSE")
                }
                Unit
            } else {
                null
            }

        } else {
            httpResponse.code()
            // Checking the status first means a 401 skips the error body and the "user_info" check
            // entirely, returning Unit.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == httpResponse.code()) {
                baseViewModel.startLogin()
                Unit
            } else {
                var response = httpResponse.errorBody()
                if (response != null) {
                    // When a_2.A is true but "user_info" reads back empty, neither login nor
                    // stream2String runs, and Unit is still returned.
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
