/*
 * Holds the calendar screen's filter state: the chosen date and distance, each pushed in by the UI
 * through a setter and exposed as read-only LiveData, plus the list of community categories loaded
 * from the repository. Loading checks connectivity first, then fetches on viewModelScope and
 * passes the Retrofit response to a handler. The handler either publishes the list or writes an
 * error or login message into the base class's LiveData.
 */
package com.android.ddat.activity.calendar

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.entity.CalendarDateEntity
import com.android.ddat.activity.request.ClubTypeRequest
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.common.utils.DataStoreUtils
import kotlinx.coroutines.launch
import retrofit2.Response

class CalendarViewModel : BaseViewModel() {


    /**
     * Created on first use, so the repository is built only when a category request is made.
     */
    private val mRepo: ActivityRepository by lazy { ActivityRepository.createMRepo() }

    private val _selectDate = MutableLiveData<CalendarDateEntity>()
    val selectDate: LiveData<CalendarDateEntity> = _selectDate

    private val _selectDistance = MutableLiveData<DistanceDataEntity>()
    val selectDistance: LiveData<DistanceDataEntity> = _selectDistance

    private val _clubTypeList = MutableLiveData<List<CommunityCategoryEntity>>()
    val clubTypeList: LiveData<List<CommunityCategoryEntity>> = _clubTypeList


    fun onDateSelect(calendarItem: CalendarDateEntity?) {
        // Uses setValue, so this must be called on the main thread; a null item is passed on to
        // observers as is.
        this._selectDate.value = calendarItem
    }

    fun onDistanceChange(distance: DistanceDataEntity?) {
        this._selectDistance.value = distance
    }

    fun getCommunityTypeList() {
        val request = ClubTypeRequest("list")
        if (!NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            // When offline, no request is sent and only this message is emitted.
            noNetworkMessage.value = "网络连接失败"
        } else {
            //协程发起请求
            viewModelScope.launch {
                val response = mRepo.getCommunityTypeList(request)
                handleCommunityTypeResponse(response, this@CalendarViewModel)
            }
        }
    }

    private fun handleCommunityTypeResponse(
        response: Response<BaseResponse>,
        viewModel: BaseViewModel
    ) {
        if (response.isSuccessful) {
            // A successful HTTP status with no body publishes nothing.
            response.body()?.apply {
                // success is the server's own flag inside the body, separate from the HTTP status.
                if (success) {
                    _clubTypeList.postValue(ActivityRepository.data<List<CommunityCategoryEntity>>(this) ?: emptyList())
                } else {
                    errorMessage.value = this.message.toString()
                }
            }
        } else {
            response.errorBody()?.apply {
                // The error body is read as text; the text 401 takes the login branch, and any
                // other text becomes the error message.
                when (viewModel.stream2String(this)) {
                    "401" -> {
                        // Login is started only when the stored user_info string is non-empty, but
                        // the login prompt message is set either way.
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        )
                            viewModel.startLogin()
                        errorMessage.value = "请先登录"
                    }

                    else -> {
                        errorMessage.value = viewModel.stream2String(this)
                    }
                }
            }
        }
    }
}
