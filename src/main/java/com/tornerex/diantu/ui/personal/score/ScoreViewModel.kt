/*
 * Loads paged score records for two lists, income and pay, and exposes them to the UI through
 * LiveData plus a shared total count. Each method launches a coroutine that shows the loading
 * dialog, sends a PaggingRequestBody through ScoreRepository on the IO dispatcher, then switches
 * back to Main to publish the result. A successful body is re-parsed into
 * ScoreIncomePaggingResponse. Failures go to the error, overtime or no-network LiveData inherited
 * from BaseViewModel. Both methods write the same total, so it holds the count from whichever
 * request finished last.
 */
package com.tornerex.diantu.ui.personal.score

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.ScoreIncomeResponse
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.response.ScoreIncomePaggingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class ScoreViewModel : BaseViewModel() {
    private val mRepository: ScoreRepository by lazy { ScoreRepository() }

    /**
     * Set just before the matching list is posted, so an observer of incomeList or payList that
     * reads total sees the count for that response. It is not LiveData, so changing it alone
     * notifies no one.
     */
    var total: Int = 0

    var incomeList = MutableLiveData<List<ScoreIncomeResponse>>()

    /**
     * The parameters go straight into the request body, so the defaults send an empty user id and
     * a page number and size of 0. The method returns at once, and results arrive later through
     * LiveData.
     */
    fun integralincome(currentLoginUserId: String = "", pageNum: Int = 0, pageSize: Int = 0) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // This is set on Main before the try, so the finally always resets it, even when
                // the request throws.
                showDialog.value = true
                try {//运行在IO线程中
                    // An exception from the repository call or from the nested Main block
                    // propagates out of here to the catch below.
                    withContext(Dispatchers.IO) {
                        val resultData =
                            mRepository.integralincome(
                                PaggingRequestBody(
                                    currentLoginUserId = currentLoginUserId,
                                    pageNum = pageNum,
                                    pageSize = pageSize
                                )
                            )

                        //运行在UI线程中
                        withContext(Dispatchers.Main) {
                            // A non-2xx status goes to the else branch. A 2xx response with a null
                            // body publishes nothing and only hides the dialog.
                            if (resultData.isSuccessful) {
                                resultData.body()?.apply {
                                    if (this.success) { //获取数据成功
                                        // If the parsed result is not this type, the cast throws
                                        // and the catch reports the exception message.
                                        val response =
                                            JsonUtils.parseObject(
                                                this,
                                                ScoreIncomePaggingResponse::class.java
                                            ) as ScoreIncomePaggingResponse
                                        total = response.total
                                        incomeList.value =
                                            response.records
                                    } else {
                                        // The server reported failure, so its message is shown as
                                        // is; a missing message becomes the text "null" through
                                        // toString.
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == resultData.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    // This leaves only the inner Main block, so the error body is
                                    // never read; the finally still hides the dialog.
                                    return@withContext
                                }
                                resultData.errorBody()?.let {
                                    // Some failures carry the 401 code only inside the error body.
                                    // An empty stored user_info value means the user never logged
                                    // in, so only the login prompt is shown. Otherwise the session
                                    // is treated as expired, the same way as an HTTP 401 status.
                                    if (JsonUtils.hasErrorCode(it, "401")) {
                                        if (TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    with(e) {
                        // An exception whose message contains this phrase is reported as no
                        // network. Every other throwable goes to errorMessage with its original
                        // message, which may be null.
                        if (message.toString().contains("Unable to resolve host")) {
                            noNetworkMessage.value = message
                        } else {
                            errorMessage.value = message
                        }
                    }
                } finally {
                    // This runs after success, a handled failure, the early return or an
                    // exception.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Only integralpay fills this list. It is kept separate from incomeList so the two lists never
     * overwrite each other, although they share total.
     */
    var payList = MutableLiveData<List<ScoreIncomeResponse>>()
    /**
     * This follows the same flow as integralincome, with identical dialog and error handling, but
     * calls the repository's pay request and posts to payList.
     */
    fun integralpay(currentLoginUserId: String = "", pageNum: Int = 0, pageSize: Int = 0) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {//运行在IO线程中
                    withContext(Dispatchers.IO) {
                        val resultData =
                            mRepository.integralpay(
                                PaggingRequestBody(
                                    currentLoginUserId = currentLoginUserId,
                                    pageNum = pageNum,
                                    pageSize = pageSize
                                )
                            )

                        //运行在UI线程中
                        withContext(Dispatchers.Main) {
                            if (resultData.isSuccessful) {
                                resultData.body()?.apply {
                                    if (this.success) { //获取数据成功
                                        val response =
                                            JsonUtils.parseObject(
                                                this,
                                                ScoreIncomePaggingResponse::class.java
                                            ) as ScoreIncomePaggingResponse
                                        // This overwrites any total left by integralincome.
                                        total = response.total
                                        payList.value =
                                            response.records
                                    } else {
                                        errorMessage.value = this.message.toString()
                                    }
                                }
                            } else {
                                if (HttpURLConnection.HTTP_UNAUTHORIZED == resultData.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    return@withContext
                                }
                                resultData.errorBody()?.let {
                                    if (JsonUtils.hasErrorCode(it, "401")) {
                                        if (TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    with(e) {
                        if (message.toString().contains("Unable to resolve host")) {
                            noNetworkMessage.value = message
                        } else {
                            errorMessage.value = message
                        }
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
