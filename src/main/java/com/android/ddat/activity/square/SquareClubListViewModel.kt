/*
 * Loads a group's club list page by page and sends join requests. Results are published through
 * LiveData and failures through errorMessage. refreshClub resets pageNo to 1 and loadMoreClub
 * advances it; both then call getClubData. getClubData builds a 10-item request carrying the
 * cached city code and name, checks connectivity, and posts a ListCallback with the page, the
 * clubs and the total count. joinClub posts a JoinClubCallback on success and broadcasts the
 * response on new_bie_task_complete when a newbie task and a score are present. It turns HTTP 401,
 * or a "401" inside the error body, into a login prompt.
 */
package com.android.ddat.activity.square

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.callback.JoinClubCallback
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activity.request.ClubListRequest
import com.android.ddat.activity.request.JoinClubRequest
import com.android.ddat.activity.response.ClubListResponse
import com.android.ddat.activity.response.JoinClubResponse
import com.android.ddat.activityexport.ICityCacheManager
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.common.utils.DataStoreUtils
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class SquareClubListViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by both the list requests and the join requests.
     */
    internal val mRepo by lazy { ActivityRepository() }
    /**
     * The last page requested. Only refreshClub and loadMoreClub change it.
     */
    private var pageNo = 1
    /**
     * Written only inside this class; observers read it through the read-only clubClubListData.
     */
    internal val _clubClubListData = MutableLiveData<ListCallback<ClubEntity>>()
    val clubClubListData: LiveData<ListCallback<ClubEntity>> = _clubClubListData
    internal val _joinClubSuccess = MutableLiveData<JoinClubCallback>()
    val joinClubSuccess: LiveData<JoinClubCallback> = _joinClubSuccess

    private fun getClubData(page: Int, groupId: String) {
        val manager = c_2.d(ICityCacheManager::class.java).z()
        val cityCode = manager.getCityCode()
        val cityName = manager.getCityName()
        val clubListRequest = ClubListRequest(
            page,
            10,
            groupId,
            areaCode = cityCode,
            address = cityName
        )
        val baseApplication = BaseApplication.baseAppContext
        // When offline the method returns before any request, so clubClubListData gets no new
        // value and only errorMessage changes.
        if (!NetWorkUtils.isNetConnected(baseApplication)) {
            errorMessage.value = "网络连接失败"
            return
        }
        requestRecordsWithBaseResponse(requestBlock = {
            mRepo.getClubList(clubListRequest)
        }, responseBlock = {
            val baseResponse = it.body()
            if (it.isSuccessful && baseResponse != null) {
                if (baseResponse.success) {
                    val response =
                        baseResponse.convertSuccess<ClubListResponse>()
                    if (response?.clubList != null) {
                        _clubClubListData.value = ListCallback(
                            page,
                            response.clubList!!,
                            response.totalCount
                        )
                    }else{
                        // A successful response without clubList posts an empty page 1 with total
                        // 0, whatever page was asked for.
                        _clubClubListData.value = ListCallback(
                            1,
                            emptyList(),
                            0
                        )
                    }
                } else {
                    errorMessage.value = baseResponse.errorMessage()
                }
            }
        })
    }

    fun joinClub(clubId: String) {
        launchWithComposeWithBaseResponse(requestBlock = {
            mRepo.joinClub(JoinClubRequest(clubId = clubId))
        }, responseBlock = {
            val baseResponse = it.body()
            if (it.isSuccessful && baseResponse != null) {
                if (baseResponse.success) {
                    val response = baseResponse.convertSuccess<JoinClubResponse>()
                    // Posted on every successful join; response?.join passes null through when the
                    // body has no join value.
                    _joinClubSuccess.value = JoinClubCallback(clubId, response?.join)
                    // The bus event fires only when newbieTask is non-empty and score is non-null.
                    if (response?.newbieTask?.isNotEmpty() == true) {
                        val intData = response.score
                        if (intData != null) {
                            LiveEventBus.get<Any>("new_bie_task_complete").post(response)
                        }
                    }
                } else {
                    errorMessage.value = baseResponse.errorMessage()
                }
            } else if (!it.isSuccessful) {
                // An HTTP 401 both shows 请先登录 and starts the login flow.
                if (it.code() == 401) {
                    startLogin()
                    errorMessage.value = "请先登录"
                } else {
                    val errorBody = it.errorBody()
                    if (errorBody != null) {
                        // the error body may also report an expired login
                        val errorText = stream2String(errorBody)
                        if (errorText.contains("401")) {
                            // startLogin is called only when user_info holds a non-empty string;
                            // otherwise the user only sees the message.
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                errorMessage.value = "请先登录"
                                startLogin()
                            } else {
                                errorMessage.value = "请先登录"
                            }
                        } else {
                            errorMessage.value = errorText
                        }
                    }
                }
            }
        })
    }

    fun loadMoreClub(groupId: String){
        // The next page is stored only when online, so after a refresh leaves pageNo at 1, the
        // first loadMoreClub stores and requests page 2.
        val nextPage = pageNo + 1
        if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            pageNo = nextPage
        }
        getClubData(nextPage,groupId)
    }

    fun refreshClub(groupId: String){
        // Reset before the request, so a later loadMoreClub continues from page 2.
        pageNo = 1
        getClubData(pageNo,groupId)
    }


}
