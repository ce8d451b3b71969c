/*
 * Builds paged activity-list requests and publishes their results as ListCallback values.
 * refreshActivity resets the page to one and loadMoreActivity advances it; both go through
 * getActivityData, which adds the cached city code and name and a page size of 10, checks
 * connectivity and then launches the repository request in viewModelScope. Successful and empty
 * responses post to clubActivityListData with an end flag and a refresh flag; errors go to
 * errorMessage.
 */
package com.android.ddat.activity.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.request.ActivityListRequest
import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.common.utils.NetWorkUtils

import kotlinx.coroutines.launch

class CalendarActivityViewModel : BaseViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    /**
     * One-based page counter shared by refresh and load-more.
     */
    private var pageNo = 1

    private val _clubActivityListData = MutableLiveData<ListCallback<ClubActivityEntity>>()
    val clubActivityListData: LiveData<ListCallback<ClubActivityEntity>> = _clubActivityListData

    /**
     * The pageNo parameter shadows the field and is what the callbacks capture, so a result's
     * flags reflect the page it requested even if the field changes before it returns. Example:
     * the range 5 becomes 5000, and with pages equal to 3 a request for page 3 is marked as the
     * end while page 1 is marked as a refresh.
     */
    private fun getActivityData(
        pageNo: Int,
        groupId: String?,
        date: String?,
        coordinateRange: Int? = null,
        lng: String? = null,
        lat: String? = null
    ) {
        val cityCacheManager = com.bumptech.glide.c_2.d(ICityCacheManager::class.java).z()
        val code = cityCacheManager.getCityCode()
        val cityName = cityCacheManager.getCityName()
        // the range is selected in kilometres and sent in metres
        val request = ActivityListRequest(
            pageNo,
            10,
            groupId,
            date,
            code,
            cityName,
            coordinateRange?.times(1000),
            lng,
            lat
        )
        // When offline only errorMessage is set, synchronously, and nothing is posted to
        // clubActivityListData.
        if (!NetWorkUtils.isNetConnected(BaseApplication.getBaseAppContext())) {
            errorMessage.value = "网络连接失败"
            return
        }
        viewModelScope.launch {
            mRepo.request(
                onStart = {},
                onError = {
                    errorMessage.postValue(it.message)
                },
                onSuccess = {
                    _clubActivityListData.postValue(
                        ListCallback.success(
                            it.records,
                            it.pages == pageNo,
                            pageNo == 1
                        )
                    )
                },
                request = request,
                onEmpty = {
                    _clubActivityListData.postValue(
                        ListCallback.success(
                            emptyList(),
                            true,
                            pageNo == 1
                        )
                    )
                },
                showEmpty = false
            )
        }
    }


    /**
     * Increments before building the request, so the request always asks for the page after the
     * last one requested.
     */
    fun loadMoreActivity(
        groupId: String?,
        date: String?,
        coordinateRange: Int? = null,
        lng: String? = null,
        lat: String? = null
    ) {
        pageNo++
        getActivityData(pageNo, groupId, date, coordinateRange, lng, lat)
    }

    /**
     * Resets to page one, so the next loadMoreActivity asks for page two.
     */
    fun refreshActivity(
        groupId: String?,
        date: String?,
        coordinateRange: Int? = null,
        lng: String? = null,
        lat: String? = null
    ) {
        pageNo = 1
        getActivityData(pageNo, groupId, date, coordinateRange, lng, lat)
    }

}
