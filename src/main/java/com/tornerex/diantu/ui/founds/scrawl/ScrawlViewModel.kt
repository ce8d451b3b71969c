/*
 * Loads the ad, group and pixel lists for the scrawl screen, plus a single ad's details, and
 * publishes them to observers through LiveData fields. Each public method starts a coroutine on
 * the main thread, calls ScrawlRepository on the IO dispatcher, then switches back to main to read
 * the response. A successful body's result string is passed through AesEncode.desEncrypt and
 * parsed with JsonUtils. Failures are routed into the base class's shared message fields:
 * overtimeMessage, noNetworkMessage and errorMessage. adDetail and groupList also raise and clear
 * showDialog around the request.
 */
package com.tornerex.diantu.ui.founds.scrawl

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.response.AdResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrawlViewModel : BaseViewModel() {

    /**
     * Created lazily on first use, so the repository is built only when the first request is made.
     */
    private val mRepository by lazy { ScrawlRepository() }
    /**
     * Set only by groupList, and only after the decoded result has been parsed.
     */
    var groupList: MutableLiveData<List<GroupListResponse>> = MutableLiveData()
    /**
     * Holds the string "Empty" or "NotEmpty" so the screen can tell whether to show an empty
     * state, including when the request failed.
     */
    var groupListEmpty: MutableLiveData<String> = MutableLiveData()
    var pixelList: MutableLiveData<List<ScrawlSizeBean>> = MutableLiveData()
    var adList: MutableLiveData<List<AdResponse>> = MutableLiveData()
    /**
     * Fetches one ad by id with the loading dialog shown; a 401 status or a 401 in the error body
     * leads to the re-login message.
     */
    fun adDetail(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            showDialog.value = true
            try {
                // The repository call runs on IO, and the nested switch back to Main is needed
                // because LiveData.value may only be set on the main thread.
                withContext(Dispatchers.IO) {
                    val response = mRepository.adDetail(id)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // The parsed ad is held only in this local and is not posted
                                    // to any LiveData field.
                                    val mAdResponse: AdResponse =
                                        JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), AdResponse::class.java)
                                } else {
                                    val errorMsg = it.message
                                }
                            }
                        } else {
                            val responseCode = response.code()
                            // Only adDetail checks the HTTP status code itself; the other methods
                            // look for "401" only in the error body text.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // For example, an error body such as {"code":401} matches,
                                    // while a body without that text goes to the else branch.
                                    if (stream2String(it).contains("401")) {//需要登录
                                        val userInfoData =
                                            DataStoreUtils.readStringData("user_info", "")
                                        // The re-login message is raised only when saved user info
                                        // exists, so a user who never logged in is not told their
                                        // session expired.
                                        if (!TextUtils.isEmpty(userInfoData)) {//非第一次启动，有本地存储的用户信息
                                            //重新登录
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Host-resolution failures go to noNetworkMessage; any other exception's message
                // goes to errorMessage.
                if (throwable.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage.value = throwable.message
                } else {
                    errorMessage.value = throwable.message
                }
            } finally {
                // Runs on success, failure or exception, so the dialog raised at the start is
                // always cleared.
                showDialog.value = false
            }
        }
    }

    /**
     * Loads the ad list without the loading dialog; on failure adList keeps its previous value.
     */
    fun adList() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.adList()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    val adListStr = AesEncode.desEncrypt(it.result)
                                    // The qualified this is needed because inside let, a bare
                                    // adList would resolve to this method rather than the field.
                                    this@ScrawlViewModel.adList.value =
                                        JsonUtils.fromJsonList(adListStr, AdResponse::class.java)
                                } else {
                                    val errorMsg = it.message
                                }
                            }
                        } else {
                            response.errorBody()?.let {
                                if (stream2String(it).contains("401")) {//需要登录
                                    val userInfoData =
                                        DataStoreUtils.readStringData("user_info", "")
                                    if (!TextUtils.isEmpty(userInfoData)) {//非第一次启动，有本地存储的用户信息
                                        //重新登录
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    stream2String(it)
                                }
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Exceptions are caught and dropped here, so no message field is set and observers
                // see no change.
                throwable.message
            }
        }
    }

    /**
     * Nothing in this class assigns this field.
     */
    var guideHtml: MutableLiveData<String> = MutableLiveData()


    /**
     * Loads the groups matching the given request with the dialog shown, and makes sure
     * groupListEmpty is set on most failure paths.
     */
    fun groupList(req: GroupTypeRequest) {
        viewModelScope.launch(Dispatchers.Main) {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.groupList(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    //解码
                                    val groupListStr = AesEncode.desEncrypt(it.result)
                                    // groupListStr is the desEncrypt output of the body's result,
                                    // parsed as a JSON array of GroupListResponse.
                                    val mGroupListResponse: List<GroupListResponse> =
                                        JsonUtils.fromJsonList(
                                            groupListStr,
                                            GroupListResponse::class.java
                                        )

                                    mGroupListResponse?.let {
                                        groupList.value = it
                                    }
                                    // groupList is posted before the flag, so an observer reacting
                                    // to the flag already has the list; a parsed list of size 0
                                    // posts an empty list and then "Empty".
                                    groupListEmpty.value =
                                        if (mGroupListResponse == null || mGroupListResponse.size == 0) {
                                            "Empty"
                                        } else {
                                            "NotEmpty"
                                        }
                                } else {
                                    val errorMsg = it.message
                                    // A body with success false still marks the list empty, so the
                                    // screen does not wait for data.
                                    groupListEmpty.value = "Empty"
                                }
                            }
                        } else {
                            response.errorBody()?.let {
                                if (stream2String(it).contains("401")) {//需要登录
                                    val userInfoData =
                                        DataStoreUtils.readStringData("user_info", "")
                                    if (!TextUtils.isEmpty(userInfoData)) {//非第一次启动，有本地存储的用户信息
                                        //重新登录
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    stream2String(it)
                                }
                                // Set after either error-body branch, but only when an error body
                                // exists.
                                groupListEmpty.value = "Empty"
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // On a host-resolution failure only noNetworkMessage is set and groupListEmpty is
                // left as it was; any other exception marks the list "Empty".
                if (throwable.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage.value = throwable.message
                } else {
                    throwable.message
                    groupListEmpty.value = "Empty"
                }
            } finally {
                showDialog.value = false
            }
        }
    }

    //像素列表
    fun pixelList() {
        // Same request pattern as adList, without the dialog and with exceptions dropped.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.pixelList()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    val mStr = AesEncode.desEncrypt(it.result)
                                    val pixelListResponse: List<ScrawlSizeBean> =
                                        JsonUtils.fromJsonList(mStr, ScrawlSizeBean::class.java)
                                    // pixelList is updated only on a successful body; otherwise it
                                    // keeps its previous value.
                                    pixelListResponse?.let {
                                        pixelList.value = it
                                    }
                                } else {
                                    val errorMsg = it.message
                                }
                            }
                        } else {
                            response.errorBody()?.let {
                                if (stream2String(it).contains("401")) {//需要登录
                                    val userInfoData =
                                        DataStoreUtils.readStringData("user_info", "")
                                    if (!TextUtils.isEmpty(userInfoData)) {//非第一次启动，有本地存储的用户信息
                                        //重新登录
                                        overtimeMessage.value = "登录过期或已在其它设备登录"
                                    }
                                } else {
                                    stream2String(it)
                                }
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Swallowed like in adList, so a failed pixel request changes no LiveData.
                throwable.message
            }
        }
    }

}
