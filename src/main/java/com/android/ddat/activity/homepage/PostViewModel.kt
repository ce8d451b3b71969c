/*
 * Fetches dynamic posts ten at a time for a group type and the current city, and publishes each
 * result through clubPostListData. refreshPost resets pageNo to 1, while loadMorePost advances it
 * before fetching. getPostData marks page-1 results as a refresh so the observer replaces the list
 * rather than appending. When offline, no request is sent and noNetworkMessage is set instead.
 */
package com.android.ddat.activity.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.request.DynamicRequest
import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.DynamicEntity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.data.callback.ListCallback
import com.tornerex.common.utils.NetWorkUtils
import com.bumptech.glide.c_2

class PostViewModel : BaseViewModel() {
    private val mRepo: ActivityRepository by lazy { ActivityRepository() }
    /**
     * Refresh and load-more share this counter. After a refresh (page 1), the next load-more
     * requests page 2.
     */
    private var pageNo = 1

    private val _clubPostListData = MutableLiveData<ListCallback<DynamicEntity>>()
    val clubPostListData: LiveData<ListCallback<DynamicEntity>> = _clubPostListData
    private fun getPostData(pageNo: Int, type: Int) {
        val cityCacheManager = c_2.d(ICityCacheManager::class.java).z() as ICityCacheManager
        val cityCode = cityCacheManager.getCityCode()
        val cityName = cityCacheManager.getCityName()
        // The city code and name are read fresh on every request.
        val dynamicRequest = DynamicRequest(
            page = pageNo,
            size = 10,
            postType = type,
            cityCode = cityCode,
            cityName = cityName
        )
        if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            requestRecordsWithBaseResponse({ mRepo.getPosts(dynamicRequest) }, {
                // This uses the pageNo parameter that was actually requested, not the field.
                it.refresh = pageNo == 1
                // postValue can be called from any thread and delivers the value on the main
                // thread.
                _clubPostListData.postValue(it)
            })
        } else {
            // The fragment reacts to this message by showing the network error state.
            noNetworkMessage.value = "网络连接失败"
        }
    }

    fun loadMorePost(type: Int) {
        if (NetWorkUtils.isNetConnected(BaseApplication.baseAppContext)) {
            pageNo++
        }
        getPostData(pageNo, type)
    }

    fun refreshPost(type: Int) {
        pageNo = 1
        getPostData(pageNo, type)
    }
}
