/*
 * Applies one finished Retrofit response for the daily task list to SocialTaskCenterViewModel. A
 * successful body whose success flag is set has its a_2.q result written to _dailyTaskList. A
 * failed response goes to BaseViewModel instead: depending on a_2.A, it either starts login or
 * calls stream2String on the error body.
 */
package com.android.ddat.task

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.android.ddat.user.export.entity.TaskResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

class DailyTaskListResult(
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val socialTaskCenterViewModel: SocialTaskCenterViewModel
) {

    /**
     * Returns null only when the body or error body it needs is null, and Unit on every other
     * path.
     */
    fun execute(): Any? {
        return if (httpResponse.isSuccessful) {
            var response = httpResponse.body() as BaseResponse?
            if (response != null) {
                // When success is false nothing is stored, so _dailyTaskList keeps whatever value
                // it held before.
                if (response.success) {
                    val data = a_2.q(
                        response, TaskResponse::class.java,
                        "null cannot be cast to non-null type kotlin.collections.List<T of com.tornerex.common.base.viewmodel.BaseViewModel.launchWithComposeWithBaseResponseList.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend\$lambda\$0>"
                    )
                    socialTaskCenterViewModel._dailyTaskList.value = data
                } else {

                    response.message
                }
                Unit
            } else {
                null
            }
        } else {
            var response = httpResponse.errorBody()
            if (response != null) {
                // When a_2.A returns true, login restarts only if readStringData gives non-empty
                // text for "user_info", and otherwise nothing happens. When it returns false, the
                // error body goes to stream2String.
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
