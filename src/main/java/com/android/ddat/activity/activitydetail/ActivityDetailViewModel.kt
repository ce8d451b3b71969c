package com.android.ddat.activity.activitydetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.response.ActivityDetailResponse
import com.android.ddat.map.IDTLocationManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The result of an action on an event (sign up, sign in, delete) as ActivityDetailActivity reads
 * it: code 0 when the server took it, otherwise the server's code (201: not enough diamonds, so
 * the page offers to charge) and its message.
 */
data class ActivityActionResult(val code: Int, val message: String?)

/**
 * An event's detail page data (ActivityDetailActivity is its only caller):
 * the detail, and the results of signing up, signing in, cancelling and deleting. A failed load
 * puts its message in activityErrorMsg (the page shows it in its empty view); a failed action
 * comes back in its result with the server's code and message; a 401 asks for a login.
 */
class ActivityDetailViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    private val _activityDetail = MutableLiveData<ActivityDetailResponse>()
    val activityDetail: LiveData<ActivityDetailResponse> = _activityDetail

    private val _activityErrorMsg = MutableLiveData<String>()
    val activityErrorMsg: LiveData<String> = _activityErrorMsg

    private val _activitySignUpResult = MutableLiveData<ActivityActionResult>()
    val activitySignUpResult: LiveData<ActivityActionResult> = _activitySignUpResult

    private val _activitySignInResult = MutableLiveData<ActivityActionResult>()
    val activitySignInResult: LiveData<ActivityActionResult> = _activitySignInResult

    private val _activityDeleteResult = MutableLiveData<ActivityActionResult>()
    val activityDeleteResult: LiveData<ActivityActionResult> = _activityDeleteResult

    /** Loads the detail; the viewer's last known place goes with it when there is one. */
    fun getActivityDetail(activityId: String) {
        val location = c_2.d(IDTLocationManager::class.java).z()?.getLocation()
        viewModelScope.launch {
            val response = runCatching { mRepo.getActivityDetail(activityId, location?.latitude, location?.longitude) }
                .getOrElse {
                    _activityErrorMsg.value = it.message ?: "网络连接失败"
                    return@launch
                }
            val body = response.body()
            if (!response.isSuccessful || body == null || !body.success) {
                _activityErrorMsg.value = body?.message?.takeIf { it.isNotEmpty() } ?: "HTTP ${response.code()}"
                return@launch
            }
            val detail = ActivityRepository.data<ActivityDetailResponse>(body)
            if (detail == null) _activityErrorMsg.value = "活动不存在" else _activityDetail.value = detail
        }
    }

    fun signUpActivity(activityId: String) {
        act(_activitySignUpResult) { mRepo.signUpActivity(activityId) }
    }

    fun signInActivity(activityId: String, lat: Double, lng: Double) {
        act(_activitySignInResult) { mRepo.signInActivity(activityId, lat, lng) }
    }

    fun deleteActivity(activityId: String) {
        act(_activityDeleteResult) { mRepo.deleteActivity(activityId) }
    }

    /** Cancels the event; once the server has taken it the detail is loaded again to show the new state. */
    fun cancelActivity(activityId: String) {
        viewModelScope.launch {
            val result = request { mRepo.cancelActivity(activityId, null) }
            if (result.code == 0) getActivityDetail(activityId) else errorMessage.value = result.message
        }
    }

    private fun act(result: MutableLiveData<ActivityActionResult>, call: suspend () -> Response<BaseResponse>) {
        viewModelScope.launch { result.value = request(call) }
    }

    private suspend fun request(call: suspend () -> Response<BaseResponse>): ActivityActionResult {
        val response = runCatching { call() }.getOrElse {
            return ActivityActionResult(-1, it.message ?: "网络连接失败")
        }
        if (response.code() == 401) {
            startLogin()
            return ActivityActionResult(401, "请先登录")
        }
        val body = response.body() ?: return ActivityActionResult(response.code(), "HTTP ${response.code()}")
        return if (body.success) ActivityActionResult(0, body.message) else ActivityActionResult(body.code, body.message)
    }
}
