/*
 * Loads the message kinds and unread total for the stored user_id into LiveData. Both loads and
 * the official read go through call, which runs the request on IO and passes a successful
 * BaseResponse to its handler back on the main thread.
 */
package com.tornerex.diantu.ui.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.MarkIdRequest
import com.tornerex.diantu.data.bean.request.MessageReadRequest
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import com.tornerex.diantu.data.bean.response.MessageClassificationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The message centre (MessageFragment, MessageActivity): the message kinds with their unread counts,
 * the total unread count, and marking messages read (written from its callers: the message-read
 * helpers of this package extend it and use [mRepository]).
 */
class MessageViewModel : BaseViewModel() {
    val mRepository: MessageRepository by lazy { MessageRepository() }
    var classificationList = MutableLiveData<List<MessageClassificationResponse>>()
    var unreadNum = MutableLiveData<Int>()

    private fun userId() = UserIdRequestBody(DataStoreUtils.readStringData("user_id"))

    /**
     * If Gson yields null, for example for empty text, the list becomes empty rather than null.
     */
    fun messageClassification() = call(false, { mRepository.messageClassification(userId()) }) {
        classificationList.value = Gson().fromJson(
            AesEncode.desEncrypt(it.result),
            object : TypeToken<List<MessageClassificationResponse>>() {}.type
        ) ?: emptyList()
    }

    fun unreadNum() = call(false, { mRepository.unreadNum(userId()) }) {
        // Going through Double lets "3.0" or " 3 " give 3; text that is not a number gives 0.
        unreadNum.value = AesEncode.desEncrypt(it.result).trim().toDoubleOrNull()?.toInt() ?: 0
    }

    /** Marks every message of [countType] read (all when null), then reloads the kinds. */
    fun messageRead(countType: String? = null) {
        viewModelScope.launch {
            messageReadOnIo(true, this@MessageViewModel, MessageReadRequest(countType))
            // These reloads start only after messageReadOnIo returns. Each runs in its own
            // coroutine, so their completion order is not fixed.
            messageClassification()
            unreadNum()
        }
    }

    fun officialMessageRead(markId: String) = call(false, { mRepository.officialMessageRead(MarkIdRequest(markId)) }) {
        // The body is rewrapped with Response.success so it can be passed where a Response is
        // expected.
        handleOfficialMessageReadResponse(Response.success(it), this)
    }

    private fun call(isShowDialog: Boolean, block: suspend () -> Response<BaseResponse>, onSuccess: (BaseResponse) -> Unit) {
        viewModelScope.launch {
            if (isShowDialog) showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { block() }
                if (response.isSuccessful) {
                    response.body()?.let { if (it.success) onSuccess(it) else errorMessage.value = it.message.toString() }
                } else {
                    reportFailure(response)
                }
            } catch (e: Throwable) {
                // A host-lookup failure goes to noNetworkMessage; every other error, including one
                // with a null message, goes to errorMessage.
                if (e.message.toString().contains("Unable to resolve host")) noNetworkMessage.value = e.message
                else errorMessage.value = e.message
            } finally {
                if (isShowDialog) showDialog.value = false
            }
        }
    }
}
