/*
 * Turns the HTTP result of a join-club request into ViewModel state. A successful body whose
 * success flag is true publishes a JoinClubCallback on _joinClubSuccess and may post the response
 * on LiveEventBus. A body with success false becomes errorMessage. Failed statuses also set
 * errorMessage, and a 401 sends the user to login through the BaseViewModel.
 */
package com.android.ddat.activity.chooseclub

import android.text.TextUtils

import androidx.constraintlayout.core.state.a_2

import com.android.ddat.activity.callback.JoinClubCallback
import com.android.ddat.activity.response.JoinClubResponse
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import retrofit2.Response

/*
 *
 * Description:handle the join club response
 */
suspend fun joinClubResult(
    response: Response<*>,
    model: BaseViewModel,
    viewModel: ClubListViewModel,
    clubId:String
) {
    if (response.isSuccessful) {
        response.body()?.let { root ->
            if (root as BaseResponse? != null) {
                if (root.success) {
                    val joinClubResponse = a_2.j(root, JoinClubResponse::class.java)
                    // The join value is null if the converted object is not a JoinClubResponse,
                    // but the callback is published anyway with the clubId.
                    viewModel._joinClubSuccess.value =
                        JoinClubCallback(
                            clubId,
                            (joinClubResponse as? JoinClubResponse)?.join
                        )
                    (joinClubResponse as? JoinClubResponse)?.let { joinClubResponse ->
                        if (joinClubResponse.newbieTask?.isNotEmpty() == true
                            && joinClubResponse.score_2 != null
                        ) {
                            LiveEventBus.get<Any>("new_bie_task_complete")
                                .post(joinClubResponse)
                        }
                    }
                } else {
                    viewModel.errorMessage.value = root.message
                }
            }
        }
    } else {
        response.code()
        // A 401 status asks for login and shows "请先登录" ("please log in first") without reading the
        // error body.
        if ("401" == response.code().toString()) {
            model.startLogin()
            viewModel.errorMessage.value = "请先登录"

        } else {
            response.errorBody()?.let {
                // When the check below holds, each branch sets the login message itself and the
                // return leaves the function, so this outer assignment never runs. Otherwise the
                // error body text from stream2String becomes errorMessage.
                viewModel.errorMessage.value =
                    if (a_2.A(it, "it", model, it, "401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            viewModel.errorMessage.value = "请先登录"
                            model.startLogin()
                        } else viewModel.errorMessage.value = "请先登录"
                        return
                    } else model.stream2String(it)
            }
        }
    }
}
