/*
 * Backs a message detail screen: each action asks MessageDetailRepository for data and publishes
 * the outcome through LiveData fields that the view observes. deleteMessage runs its own
 * coroutine, doing the request on IO and switching back to Main to set values. It sorts failures
 * into a server-side rejection, an HTTP 401, an error body that mentions 401, and thrown
 * exceptions. The paging, guide and scrawl queries hand request and success handling to
 * launchWithComposeWithBaseResponse, while editPicture enqueues a download whose callback receives
 * this view model.
 */
package com.tornerex.diantu.ui.personal.message

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessagePaggingRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.response.MessagePaggingResponse
import com.tornerex.diantu.data.bean.response.MessageResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageDetailViewModel : BaseViewModel() {
    /**
     * Created lazily, so the repository is built on the first call of any action.
     */
    val mRepository: MessageDetailRepository by lazy { MessageDetailRepository() }

    var messageList = MutableLiveData<List<MessageResponse>>()
    /**
     * Set only together with messageList when messagePage succeeds; it holds the count reported by
     * the server, not the size of the current page.
     */
    var total: Int = 0
    var scrawlDetail = MutableLiveData<ScrawlResponse>()
    var scrawTxtAddress = MutableLiveData<String>()
    var guide = MutableLiveData<String>()

    fun deleteMessage(req: MarkIdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // Raised on Main before the request; the finally block clears it whether the call
                // succeeds, fails or throws.
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.deleteMessage(req)
                        // Back on Main because LiveData.value may only be set from the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                val response = result.body()

                                // A null body publishes nothing; only the dialog is closed.
                                response?.let {
                                    if (response.success) {
                                        val decodeResponse = AesEncode.desEncrypt(response.result)
                                        successMessage.value = "删除成功"
                                    } else {
                                        errorMessage.value = response.message.toString()
                                    }
                                }
                            } else {
                                val code = result.code()
                                // For a 401 status the same text goes to both overtimeMessage and
                                // errorMessage, so observers of either react.
                                if (401 == code) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    val errorBody = result.errorBody()
                                    errorBody?.let {
                                        // the server may also report an expired session inside the error body
                                        val errorText = stream2String(errorBody)
                                        if (errorText.contains("401")) {
                                            // A non-empty stored user_info means a session
                                            // existed, so this is treated as expiry; otherwise the
                                            // user gets the login prompt instead.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown unchanged.
                                            errorMessage.value = errorText
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Every exception, host lookup failures included, ends up as its message in
                    // errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else
                        errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

    fun editPicture(fileUrl: String, localPath: String) {
        // Nothing here turns the flag off again; the callback is handed the local path and this
        // view model.
        showDialog.postValue(true)
        val call = mRepository.downloadFile(fileUrl)
        // The call is enqueued, so editPicture returns before the download has finished.
        call.enqueue(EditPictureCallback(localPath, this))
    }

    fun guideQuery(req: GuideTypeRequest) {
        launchWithComposeWithBaseResponse<String>(
            block = { mRepository.guideQuery(req) },
            success = { guide.value = it }
        )
    }

    fun messagePage(req: MessagePaggingRequest) {
        // Passes isShowDialog = false, which guideQuery and scrawlDetail leave at its default.
        launchWithComposeWithBaseResponse<MessagePaggingResponse>(
            isShowDialog = false,
            block = { mRepository.messagePage(req) },
            success = { total = it.total; messageList.value = it.records }
        )
    }

    fun scrawlDetail(req: ScrawlDetailRequest) {
        launchWithComposeWithBaseResponse<ScrawlResponse>(
            block = { mRepository.scrawlDetail(req) },
            success = { scrawlDetail.value = it }
        )
    }
}
