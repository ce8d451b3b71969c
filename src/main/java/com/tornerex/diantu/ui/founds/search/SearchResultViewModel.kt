/*
 * Backs a search-result screen: each public method sends one request through a lazily created
 * SearchResultRepository and posts the outcome to a LiveData field that observers read.
 * dynamicEveryoneEee handles the response itself, running the call on IO and switching back to
 * Main to set values, and decrypts the result with AesEncode. The other methods pass the call and
 * a result callback to inherited launch helpers. Errors go to the inherited errorMessage, and a
 * 401 reply also sets overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchResultViewModel : BaseViewModel() {
    /**
     * Created on first use, so a view model that never issues a request never builds the
     * repository.
     */
    val mRepository by lazy { SearchResultRepository() }
    var mDynamicResponse: DynamicResponse? = null
    var groupList = MutableLiveData<List<GroupListResponse>>()
    var pixelList = MutableLiveData<List<ScrawlSizeBean>>()
    var shareUserId = ""
    var shareId = ""
    var shareResponse = MutableLiveData<DynamicShareResponse>()
    var dynamicEveryoneEeeResult = MutableLiveData<String>()
    var dynamicRemoveResult = MutableLiveData<String>()

    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            // Set true before the request and reset in the finally block, so the dialog flag is
            // cleared whether the call succeeds, fails or throws.
            showDialog.value = (true)
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.dynamicEveryoneEee(req)
                    // LiveData.value may only be set on the main thread, so results are posted
                    // after switching back from IO.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // A successful HTTP reply can still carry success false; then the
                                // server's message is shown instead of a result.
                                if (it.success) {
                                    // the result field comes back encrypted
                                    dynamicEveryoneEeeResult.value = (AesEncode.desEncrypt(it.result))
                                } else {
                                    errorMessage.value = it.message.toString()
                                }

                            }
                        } else {
                            // An HTTP 401 status sets both overtimeMessage and errorMessage to the
                            // session-expired text.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    // Here the status is not 401, but the error body can be the
                                    // text "401". A non-empty stored user_info then counts as an
                                    // expired session; an empty one means nobody is logged in, so
                                    // only the login prompt is set.
                                    if ("401" == errorText) {
                                        if (DataStoreUtils.readStringData(
                                                "user_info",
                                                ""
                                            ).isNotEmpty()
                                        ) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (e: Throwable) {
                // Any thrown error, including a failed host lookup, puts its message into
                // errorMessage.
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                showDialog.value = (false)
            }
        }
    }

    fun dynamicRemove(req: IdRequest) {
        launchWithComposeWithBaseResponse<String>(true, { mRepository.dynamicRemove(req) }) {
            dynamicRemoveResult.value = it
        }
    }

    fun dynamicShare(req: DynamicShareRequestBody) {
        launchWithComposeWithBaseResponse<DynamicShareResponse>(false, { mRepository.dynamicShare(req) }) {
            shareResponse.value = it
        }
    }

    fun groupList(req: GroupTypeRequest) {
        // The list variant delivers the whole list, replacing any earlier value held by groupList.
        launchWithComposeWithBaseResponseList(true, { mRepository.groupList(req) }) {
            groupList.value = it
        }
    }

    fun pixelList() {
        launchWithComposeWithBaseResponseList(true, { mRepository.pixelList() }) {
            pixelList.value = it
        }
    }

    /**
     * The result callback is empty, so a successful share posts nothing for observers.
     */
    fun share(userId: String) {
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.share(userId) }) {
        }
    }
}
