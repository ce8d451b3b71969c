/*
 * Loads one page of scrawl records and turns the outcome into LiveData updates for the screen.
 * scrawlPage asks the repository for the page on the IO dispatcher, then switches back to Main to
 * handle the response. A successful answer fills total and scrawlList. Failures go to
 * errorMessage, overtimeMessage or noNetworkMessage, which the view observes alongside the list.
 * parseAs reads a successful answer's payload by AES-decrypting its result and parsing the JSON.
 */
package com.tornerex.diantu.ui.splash.experience

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExperienceViewModel : BaseViewModel() {
    private val mRepository: ExperienceRepository by lazy {
        ExperienceRepository()
    }

    var scrawlList: MutableLiveData<List<ScrawlResponse>> = MutableLiveData()

    /**
     * Set just before scrawlList changes, so an observer reacting to the new list already reads
     * the matching total.
     */
    var total: Int = 0
    fun scrawlPage(req: PaggingScrawRequestBody) {
        // Kept false, so the dialog steps at the start and in finally are skipped.
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    // Request runs on IO, the result is handled back on the main thread
                    withContext(Dispatchers.IO) {
                        val it = mRepository.scrawlPage(req)
                        withContext(Dispatchers.Main) {
                            // A successful response with a null body returns at once and changes
                            // no LiveData.
                            var baseResponse = it.body() as BaseResponse?
                            if (it.isSuccessful) {
                                if (baseResponse == null) {
                                    return@withContext
                                }
                                //success是业务码，true时是返回正常值，否则返回错误信息
                                if (baseResponse.success) {
                                    // If decryption or parsing yields null, this non-null cast
                                    // throws, and the catch below reports it on errorMessage.
                                    val data = parseAs(
                                        baseResponse,
                                        ScrawlPaggingResponse::class.java
                                    ) as ScrawlPaggingResponse
                                    total = data.total
                                    scrawlList.value = data.records
                                } else {
                                    errorMessage.value = baseResponse.message.toString()
                                }
                            } else {
                                // An HTTP 401 sets both the overtime and error messages and skips
                                // reading the error body.
                                if (401 == it.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    return@withContext
                                }
                                // A body containing "401" means expired login when user_info is
                                // stored, otherwise not yet logged in. Any other body text is
                                // shown as-is.
                                it.errorBody()?.apply {
                                    val errorText = stream2String(this)
                                    if (errorText.contains("401")) {
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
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
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling viewModelScope stops the coroutine instead of
                    // being shown as an error.
                    throw e
                } catch (e: Throwable) {
                    // Host-resolution failures go to noNetworkMessage. A null message becomes
                    // "null" here and falls through to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs after success, early return or exception alike.
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }

    /** The payload of a successful answer: its result decrypted and read as cls. */
    private fun parseAs(response: BaseResponse, cls: Class<*>): Any? =
        JsonUtils.fromJson(AesEncode.desEncrypt(response.result), cls)
}
