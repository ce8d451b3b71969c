/*
 * Holds the state of the release-dynamic screen and starts its network calls in viewModelScope.
 * Publishing a dynamic can first upload the selected images or a video. Other calls load car-model
 * history, guide text, the located area and topic lists, and results land in LiveData fields the
 * screen observes. One lazily created repository serves this class and AddDynamicFetcher.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import com.tornerex.diantu.data.bean.response.DynamicTopicPaggingResponse
import com.tornerex.diantu.data.bean.response.DynamicTopicResponse
import com.tornerex.diantu.data.bean.response.FindCarModelRecord

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReleaseDynamicViewModel : BaseViewModel() {
    var total = 0

    /**
     * Internal so AddDynamicFetcher can reach it; lazy builds a single instance on first access.
     */
    internal val mRepository by lazy {
        ReleaseDynamicRepository()
    }
    //主题是否选中 用作页面切换标识
    var chooseListObser = MutableLiveData<List<DynamicTopicResponse>>()
    /**
     * A plain list, so changes to it are not observed until a new list is assigned to
     * chooseListObser.
     */
    var chooseList: MutableList<DynamicTopicResponse> = ArrayList()

    //话题列表
    var topicAllList = MutableLiveData<List<DynamicTopicResponse>>()
    var topicSearchList = MutableLiveData<List<DynamicTopicResponse>>()

    //引导类型
    var guide = MutableLiveData<String>()

    //当前车型
    var currentModel = MutableLiveData<FindCarModelRecord>()

    //车型记录
    var modelHistory = MutableLiveData<List<FindCarModelRecord>>()

    //当前城市
    var city = MutableLiveData<String>()

    /**
     * With an empty selection the request is published directly. With, say, three image paths and
     * isVideo false, the uploads run first and their results fill req before publishing.
     */
    fun addDynamic(req: AddDynamicRequestBody, selected: MutableList<String>, isVideo: Boolean = false, videoPath: String? = "") {
        if (selected.size > 0) {
            // upload the selected files first, then publish the dynamic
            viewModelScope.launch {
                launchFlow {
                    // A null videoPath becomes an empty string here.
                    addDynamicUploadBlock(isVideo, selected, videoPath.orEmpty(), this@ReleaseDynamicViewModel)
                }.map {
                    // The upload result's fields are copied into req before success is checked, so
                    // a failed upload has already overwritten them by the time the exception
                    // reaches catch.
                    req.apply {
                        compressPics = it.result.compressPics
                        pics = it.result.pics
                        video = it.result.video
                        if (!it.success) throw IllegalStateException(it.message)
                    }
                }.catch {
                    errorMessage.value = it.message
                }.onStart {
                    showDialog.value = true
                }.onCompletion {
                    // onCompletion runs on success, failure or cancellation, so the dialog covers
                    // only the upload phase.
                    showDialog.value = false
                }.collect {
                    // Calls the single-argument overload, which publishes in its own coroutine.
                    addDynamic(req)
                }
            }
        } else {
            addDynamic(req)
        }
    }

    /**
     * No dialog is shown on this path; the fetcher moves back to the main thread itself to post
     * results.
     */
    fun addDynamic(req: AddDynamicRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AddDynamicFetcher(this@ReleaseDynamicViewModel, this@ReleaseDynamicViewModel, req).fetch()
            }
        }
    }

    fun carModelHistory() {
        launchWithComposeWithBaseResponseList<FindCarModelRecord>(false, {
            mRepository.carModelHistory()
        }, {
            // The success callback's list replaces the whole history.
            modelHistory.value = it
        })
    }

    /**
     * Shows a dialog while loading; success sets guide and failure text goes to errorMessage.
     */
    fun guideQuery(req: GuideTypeRequest) {
        launchWithComposeWithBaseResponse<String>({
            mRepository.guideQuery(req)
        }, {
            guide.value = it
        }, {
            errorMessage.value = it
        }, isShowDialog = true)
    }

    // The located area comes as {area}: this package's locateIp (handleLocateIpResponse) reads it.
    fun locateIp() {
        viewModelScope.launch { locateIp(true, this@ReleaseDynamicViewModel) }
    }

    // Topics come a page at a time ({records, total}), as this package's handlers read them.
    fun topicList() {
        launchWithComposeWithBaseResponse<DynamicTopicPaggingResponse>({
            // Always sends the fixed arguments (1, 1, 30), so only the records of that one request
            // reach topicAllList.
            mRepository.topicSearchList(TopicSearchListRequestBody(1, 1, 30))
        }, {
            topicAllList.value = it.records
        }, isShowDialog = false)
    }

    fun topicSearchList(body: TopicSearchListRequestBody) {
        // Delegates to the package-level topicSearchListIoLaunch, passing this view model so the
        // helper can post its results.
        viewModelScope.launch { topicSearchListIoLaunch(false, this@ReleaseDynamicViewModel, body) }
    }
}
