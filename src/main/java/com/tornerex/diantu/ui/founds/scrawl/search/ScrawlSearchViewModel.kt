/*
 * Runs one search-recommendation request and publishes the outcome to LiveData the UI observes.
 * searchRecommend raises the inherited loading flag and calls the repository on the IO dispatcher.
 * It then returns to Main to decrypt and parse the result into total and searchRecommendList, or
 * to route failures into errorMessage and overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.SearchTypeRequest
import com.tornerex.diantu.data.bean.response.RecommendPaggingResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrawlSearchViewModel : BaseViewModel() {
    /**
     * Created on first access and reused for every later search by this view model.
     */
    val mRepository: ScrawlSearchRepository by lazy {
        ScrawlSearchRepository()
    }
    /**
     * Overwritten with the parsed total on each successful call; it keeps its previous value when
     * a call fails.
     */
    var total = 0
    /**
     * Emits only when the parsed records are non-null, so failed searches leave the last list in
     * place.
     */
    var searchRecommendList = MutableLiveData<List<String>>()
    fun searchRecommend(
        req: SearchTypeRequest,
    ) {
        val isShowDialog = true
        viewModelScope.launch {
            // LiveData values are set here and in the nested Main block; only the repository call
            // itself runs on IO.
            withContext(Dispatchers.Main) {
                //显示弹窗
                if (isShowDialog) showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val mResponse = mRepository.searchRecommend(req)
                        withContext(Dispatchers.Main) {
                            // A successful response with a null body sets nothing and reports no
                            // error.
                            if (mResponse.isSuccessful) {
                                val body = mResponse.body()
                                body?.let { baseRes ->
                                    if (baseRes.success) {
                                        // The result field is decrypted before JSON parsing; if
                                        // parsing or the cast fails, the exception reaches the
                                        // catch below.
                                        val recommendList: RecommendPaggingResponse =
                                            JsonUtils.fromJsonT(AesEncode.desEncrypt(baseRes.result), RecommendPaggingResponse::class.java) as RecommendPaggingResponse
                                        total = recommendList.total
                                        recommendList.records?.let { searchRecommendList.value = it }
                                    } else {
                                        // The HTTP call succeeded but the server marked the
                                        // request as failed.
                                        errorMessage.value = baseRes.message.toString()
                                    }
                                }
                            } else {
                                val code = mResponse.code()
                                // An HTTP 401 sets both messages, and overtimeMessage signals that
                                // the session is gone.
                                if (401 == mResponse.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    mResponse.errorBody()?.let {
                                        val errorText = stream2String(it)
                                        // An error body that mentions 401 counts as an auth
                                        // failure. A non-empty stored user_info is reported as an
                                        // expired session; otherwise the user is asked to log in.
                                        if (errorText.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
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
                    // Rethrown so that cancellation of viewModelScope ends the coroutine instead
                    // of showing up as an error message.
                    if (e is CancellationException) throw e
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }

                } finally {
                    // Runs after success, failure or cancellation, so the loading indicator is
                    // always cleared.
                    if (isShowDialog) showDialog.value = false
                }
            }
        }
    }


}
