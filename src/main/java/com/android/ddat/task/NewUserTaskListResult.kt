/*
 * Applies one Retrofit response for the newcomer task list to SocialTaskCenterViewModel. If the
 * body exists and reports success, the list built by a_2.q from it replaces _newbieTaskList. An
 * unsuccessful response hands its error body to BaseViewModel, where a_2.A chooses between a login
 * restart and stream2String. execute returns Unit when a body or error body was present, and null
 * otherwise.
 */
package com.android.ddat.task

import android.text.TextUtils
import androidx.recyclerview.widget.a_2
import com.android.ddat.user.export.entity.TaskResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import retrofit2.Response

class NewUserTaskListResult (
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val socialTaskCenterViewModel: SocialTaskCenterViewModel
) {

    fun execute(): Any? {

        return if (httpResponse.isSuccessful) {
            var response = httpResponse.body() as BaseResponse?
            if (response != null) {
                // A false success flag leaves _newbieTaskList untouched, so observers keep the
                // earlier list.
                if (response.success) {
                    val data = a_2.q(
                        response, TaskResponse::class.java,
                        "null cannot be cast to non-null type kotlin.collections.List<T of com.tornerex.common.base.viewmodel.BaseViewModel.launchWithComposeWithBaseResponseList.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend.<no name provided>.invokeSuspend\$lambda\$0>"
                    )
                    socialTaskCenterViewModel._newbieTaskList.value = data
                } else {

                    response.message
                }
                Unit
            } else {
                null
            }
        } else {
            // Unlike the 401 status check in MyInfoResult, every failed status comes straight
            // here, so a null error body returns null whatever the code.
            var response = httpResponse.errorBody()
            if (response != null) {
                // startLogin needs both a true a_2.A result and non-empty text stored under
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
