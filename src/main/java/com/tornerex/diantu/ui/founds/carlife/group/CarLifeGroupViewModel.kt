/*
 * Loads pages of feed posts (all posts, a search, or one user's posts), likes a post, and follows
 * or unfollows an author, publishing each outcome through LiveData that the screen observes. Every
 * action hands its repository call to launchWithResponse, which runs it on the IO dispatcher and
 * passes the Retrofit response back on the main thread. Failures are sorted into the errorMessage,
 * overtimeMessage or noNetworkMessage fields inherited from BaseViewModel. searchText and total
 * are plain fields shared with the screen, so searchText must be set before a search page is
 * requested.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.request.UserIdPaggingRequestBody
import com.tornerex.diantu.data.bean.response.DynamicPaggingResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.google.gson.Gson
import com.tornerex.common.base.model.BaseResponse
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class CarLifeGroupViewModel : BaseViewModel() {
    /**
     * Created on the first request and then reused by all three actions.
     */
    private val mRepository: CarLifeGroupRepository by lazy {
        CarLifeGroupRepository()
    }

    /**
     * Replaced, not appended, with the records of the most recently loaded page; an empty list is
     * posted when a request is skipped.
     */
    var dynamicList: MutableLiveData<List<DynamicResponse>> = MutableLiveData()
    /**
     * Set to the caller-supplied list position once a like succeeds, so the screen knows which row
     * to update.
     */
    var giveLikePosition: MutableLiveData<Int> = MutableLiveData()
    var attentionPosition: MutableLiveData<Int> = MutableLiveData()

    /**
     * Total reported by the last parsed page, reset to 0 whenever dynamicPage skips its request.
     */
    var total =0
    fun dynamicPage(
        req: PaggingDynamicRequestBody,
        userId: String,
        isSearch: Boolean,
        isMe: Boolean
    ) {
        // Starts as the passed userId but is replaced by the stored id when isMe is set.
        var currentUserId = userId
        // A search with empty text makes no network call and clears the list instead.
        if (isSearch && TextUtils.isEmpty(searchText)) {
            total=0
            dynamicList.value = ArrayList()
            return
        }
        // The "me" view needs a stored user_id; without one the list is cleared and nothing is
        // requested.
        if (isMe && TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
            total=0
            dynamicList.value = ArrayList()
            return
        }
        if (isMe) {
            currentUserId = DataStoreUtils.readStringData("user_id")
        }

        launchWithResponse({
            // A non-empty user id selects the per-user endpoint ahead of search, so with isSearch
            // true and userId "42" the user's page is fetched and searchText is not applied.
            if (!TextUtils.isEmpty(currentUserId)) {
                val paggingRequestBody = UserIdPaggingRequestBody(
                    req.pageNum, req.pageNum,
                    req.pageSize, currentUserId
                )
                mRepository.dynamicUserPage(paggingRequestBody)
            } else {
                // Writes the keyword into the caller's request object itself, not into a copy.
                if(isSearch)req.searchKeyword=searchText
                mRepository.dynamicPage(req)
            }
        }, {
            // isSuccessful covers HTTP 2xx; a null body in that case produces no update at all.
            if (it.isSuccessful) {
                val response = it.body()
                if (response != null) {
                    if (response.success) {
                        // The result field is AES-encrypted, so it is decrypted before Gson parses
                        // it into a page of records.
                        val decrypted = AesEncode.desEncrypt(response.result)
                        val res: DynamicPaggingResponse =
                            Gson().fromJson(decrypted.toString(), DynamicPaggingResponse::class.java)
                        total = res.total
                        dynamicList.value = res.records

                    } else {
                        errorMessage.value = response.message.toString()
                    }
                }
            } else {
                it.code()
                // An HTTP 401 is reported as an expired or displaced login and stops further
                // handling.
                if (401 == it.code()) {
                    //没有权限
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    return@launchWithResponse
                }
                val errorResponse = it.errorBody()
                if (errorResponse != null) {
                    // The error body's text from stream2String is compared with "401"; the
                    // expired-login message is shown only if user_info is stored, and other error
                    // texts are not surfaced.
                    if (TextUtils.equals(
                            stream2String(errorResponse),
                            "401"
                        )
                    ) {//登录过期，重新登录
                        val user = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(user)) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        //请求错误
                        stream2String(errorResponse)
                    }
                }
                return@launchWithResponse
            }
        }, {
            // Only a host-resolution failure is reported, as a no-network message; other
            // exceptions set no LiveData.
            if (it.message.toString().contains("Unable to resolve host")) {
                noNetworkMessage.value = it.message
            } else {
                //请求错误
                it.message
            }
        })
    }

    /**
     * Read by dynamicPage only when isSearch is true.
     */
    var searchText = ""//搜索内容

    /**
     * position is not sent to the server; it is only echoed back through giveLikePosition on
     * success.
     */
    fun dynamicGiveLike(req: DynamicGiveLikeRequestBody, position: Int) {
        launchWithResponse({
            mRepository.dynamicGiveLike(req)
        }, {
            if (it.isSuccessful) {
                val response = it.body()
                if (response != null) {
                    if (response.success) {
                        val decrypted = AesEncode.desEncrypt(response.result)
                        giveLikePosition.value = position

                    } else {
                        errorMessage.value = response.message.toString()
                    }
                }
            } else {
                it.code()
                if (401 == it.code()) {
                    //没有权限
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    // Both fields are set, so observers of either one react to the expired login.
                    errorMessage.value = "登录过期或已在其它设备登录"
                    return@launchWithResponse
                }
                val errorResponse = it.errorBody()
                if (errorResponse != null) {
                    if (TextUtils.equals(
                            stream2String(errorResponse), "401"
                        )
                    ) {//登录过期，重新登录
                        val user = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(user)) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            // A 401 error body with no stored user_info means the user never
                            // logged in, so a log-in prompt is shown instead.
                            errorMessage.value = "请先登录"
                        }
                    } else {
                        //请求错误
                        errorMessage.value = stream2String(errorResponse).toString()
                    }
                }
                return@launchWithResponse
            }
        }, {
            // Unlike dynamicPage, every thrown failure here ends up in errorMessage, including
            // host-resolution errors.
            if (it.message.toString().contains("Unable to resolve host")) {
                errorMessage.value = it.message.toString()
            } else {
                //请求错误
                errorMessage.value = it.message.toString()
            }
        })

    }
    /**
     * Follows the same flow as dynamicGiveLike, publishing through attentionPosition instead.
     */
    fun attentionOrCancelAuthor(
        req: AttentionOrCancelAuthorRequest,
        position: Int
    ) {

        launchWithResponse({
            mRepository.attentionOrCancelAuthor(req)
        }, {
            if (it.isSuccessful) {
                val response = it.body()
                if (response != null) {
                    if (response.success) {
                        val decrypted = AesEncode.desEncrypt(response.result)
                        // The position lets the screen flip that row's follow state without
                        // reloading the page.
                        attentionPosition.value = position

                    } else {
                       errorMessage.value = response.message.toString()
                    }
                }
            } else {
                it.code()
                if (401 == it.code()) {
                    //没有权限
                    overtimeMessage.value = "登录过期或已在其它设备登录"
                    errorMessage.value = "登录过期或已在其它设备登录"
                    return@launchWithResponse
                }
                val errorResponse = it.errorBody()
                if (errorResponse != null) {
                    if (TextUtils.equals(
                            stream2String(errorResponse), "401"
                        )
                    ) {//登录过期，重新登录
                        val user = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(user)) {
                            overtimeMessage.value = "登录过期或已在其它设备登录"
                            errorMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            // Shown when the server answered 401 but no user_info is stored
                            // locally.
                            errorMessage.value = "请先登录"
                        }
                    } else {
                        //请求错误
                        errorMessage.value = stream2String(errorResponse)
                    }
                }
                return@launchWithResponse
            }
        }, {
            if (it.message.toString().contains("Unable to resolve host")) {
                errorMessage.value = it.message
            } else {
                //请求错误
                errorMessage.value = it.message
            }
        })

    }


    /**
     * Runs the request on IO and hands the raw response to [response] on the main thread; a thrown
     * failure (no network, a bad host) goes to [failure].
     */
    private fun launchWithResponse(
        block: suspend CoroutineScope.() -> Response<BaseResponse>,
        response: (Response<BaseResponse>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // viewModelScope cancels the request when the ViewModel is cleared, so neither callback
        // runs after that.
        viewModelScope.launch {
            val result = try {
                withContext(Dispatchers.IO) { block() }
            } catch (e: Throwable) {
                // On a throw, failure runs on the launching (main) context and response is
                // skipped.
                failure(e)
                return@launch
            }
            // Reached only when block returned, whatever the HTTP status, so status checks are
            // left to each caller's response handler.
            response(result)
        }
    }
}
