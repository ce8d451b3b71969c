/*
 * Loads a user's fans, followed authors and recommended authors through FollowRepository and
 * publishes each result as LiveData for observers, and it also follows or unfollows an author.
 * Paged results arrive as a JSON object: its "total" goes into the shared total field and its
 * "records" array is parsed with Gson into AttentionResponse lists. Because fansPage and
 * attentionPage both write total, it holds whichever page response was handled last. A follow
 * change reports success by posting the row position to attentionPosition and failure through
 * errorMessage, with session expiry also posted to overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.follow

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.response.AttentionResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FollowViewModel : BaseViewModel() {
    val mRepository: FollowRepository by lazy { FollowRepository() }

    fun fansPage(req: AttentionRequest) {
        launchWithComposeWithBaseResponse<JsonObject>({ mRepository.fansPage(req) }, { data ->
            val page = JSONObject(data.toString())
            total = page.optInt("total")
            fansPageList.value = Gson().fromJson(
                page.optString("records"),
                object : TypeToken<List<AttentionResponse>>() {}.type
            )
        }, { errorMessage.value = it }, { noNetworkMessage.value = it })
    }

    fun attentionRecommend(req: CurrentLoginUserIdRequestBody) {
        // The recommendation list arrives already typed and replaces attentionRecommendList whole;
        // unlike the paged calls, no error or no-network handlers are passed here.
        launchWithComposeWithBaseResponseList<AttentionResponse>({ mRepository.attentionRecommend(req) }, {
            attentionRecommendList.value = it
        })
    }

    fun attentionPage(req: AttentionRequest) {
        launchWithComposeWithBaseResponse<JsonObject>({ mRepository.attentionPage(req) }, { data ->
            val page = JSONObject(data.toString())
            total = page.optInt("total")
            attentionPageList.value = Gson().fromJson(
                page.optString("records"),
                object : TypeToken<List<AttentionResponse>>() {}.type
            )
        }, { errorMessage.value = it }, { noNetworkMessage.value = it })
    }

    /**
     * Receives the position argument of attentionOrCancelAuthor only after the server reports
     * success, so observers know which row to refresh.
     */
    var attentionPosition = MutableLiveData<Int>()

    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // The request runs on the IO dispatcher, and each result is handed back to
                    // Main before any LiveData value is set, because setValue must be called on
                    // the main thread.
                    withContext(Dispatchers.IO) {
                        val responseObject = mRepository.attentionOrCancelAuthor(req)
                        withContext(Dispatchers.Main) {
                            if (responseObject.isSuccessful) {
                                responseObject.body()?.let {
                                    it as BaseResponse
                                    if (it.success) {
                                        AesEncode.desEncrypt(it.result)
                                        attentionPosition.value = position
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                // An HTTP 401 counts as session expiry: both messages get the same
                                // text, and the error body is not read.
                                if (401 == responseObject.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    return@withContext
                                }
                                responseObject.errorBody()?.let {
                                    // An error body mentioning 401 means the session is no longer valid
                                    val errorText = stream2String(it)
                                    if (errorText.contains("401")) {
                                        // A stored, non-empty user_info means a logged-in session
                                        // has expired; with nothing stored, the user is asked to
                                        // log in instead.
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))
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
                } catch (e: Throwable) {
                    // Any exception from the request or from parsing its response, host resolution
                    // failures included, ends up as the exception message in errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }

    var attentionPageList = MutableLiveData<List<AttentionResponse>>()
    var attentionRecommendList = MutableLiveData<List<AttentionResponse>>()
    var fansPageList = MutableLiveData<List<AttentionResponse>>()
    /**
     * Record count from the most recent fansPage or attentionPage response; it stays 0 until one
     * of them succeeds.
     */
    var total = 0
}
