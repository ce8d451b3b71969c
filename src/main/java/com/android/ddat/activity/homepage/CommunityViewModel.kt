/*
 * Loads the community home's four blocks, each through the one load helper. A request block runs
 * on viewModelScope, and the reply becomes either a failure message or a parsed payload for the
 * matching LiveData. The three city blocks read the city code when the request starts, so calling
 * them again after the city changes fetches the new city's data.
 */
package com.android.ddat.activity.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.response.HomepageGroupListResponse
import com.android.ddat.activity.response.HomepageStatisticResponse
import com.android.ddat.activity.response.RecommendActivityResponse
import com.android.ddat.activity.response.RecommendClubResponse
import com.android.ddat.activityexport.ICityCacheManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The community home's data (read by ActivityCommunityFragment): the
 * header's statistics, the recommended clubs and events of the chosen city, and the groups of
 * posts that make the tabs. Each reply's payload goes to its LiveData; a failed one to
 * errorMessage.
 */
class CommunityViewModel : BaseViewModel() {
    /**
     * Created on first use and kept for the view model's life.
     */
    private val mRepo by lazy { ActivityRepository() }

    private val _homepageStatisticResponse = MutableLiveData<HomepageStatisticResponse>()
    val homepageStatisticResponse: LiveData<HomepageStatisticResponse> = _homepageStatisticResponse

    private val _recommendClubResponse = MutableLiveData<RecommendClubResponse>()
    val recommendClubResponse: LiveData<RecommendClubResponse> = _recommendClubResponse

    private val _recommendActivityResponse = MutableLiveData<RecommendActivityResponse>()
    val recommendActivityResponse: LiveData<RecommendActivityResponse> = _recommendActivityResponse

    private val _homepageGroupListResponse = MutableLiveData<HomepageGroupListResponse>()
    val homepageGroupListResponse: LiveData<HomepageGroupListResponse> = _homepageGroupListResponse

    private fun city(): ICityCacheManager = c_2.d(ICityCacheManager::class.java).z()

    /**
     * Inline and reified so that T reaches ActivityRepository.data. An exception sets errorMessage
     * to its message and stops; a missing body sets the fixed network message; an unsuccessful
     * body sets the server's message; a null payload leaves the LiveData as it was. For example, a
     * body with success false and message "x" only sets errorMessage to "x".
     */
    private inline fun <reified T> load(crossinline block: suspend () -> Response<BaseResponse>, target: MutableLiveData<T>) {
        viewModelScope.launch {
            val body = runCatching { block() }.getOrElse {
                errorMessage.value = it.message
                return@launch
            }.body()
            when {
                body == null -> errorMessage.value = "网络连接失败"
                !body.success -> errorMessage.value = body.message
                else -> ActivityRepository.data<T>(body)?.let { target.value = it }
            }
        }
    }

    fun getHomepageStatisticInfo() = load({ mRepo.getHomepageStatistic(city().getCityCode()) }, _homepageStatisticResponse)

    fun getRecommendActivities() = load({ mRepo.getRecommendActivities(city().getCityCode()) }, _recommendActivityResponse)

    fun getRecommendClubList() = load({ mRepo.getRecommendClubs(city().getCityCode()) }, _recommendClubResponse)

    /**
     * Asks without a city code, unlike the three loaders above.
     */
    fun getDynamicGroupList() = load({ mRepo.getDynamicGroupList() }, _homepageGroupListResponse)
}
