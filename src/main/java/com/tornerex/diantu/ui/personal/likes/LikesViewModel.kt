/*
 * Loads the current user's page of liked items and follows or unfollows an author, publishing
 * results through LiveData for the UI. Each call launches on viewModelScope in Main, runs the
 * repository request on IO, then switches back to Main to read the HTTP response and set LiveData
 * values. A successful body carries an encrypted result that AesEncode decrypts. Failures are
 * routed to the errorMessage, overtimeMessage or noNetworkMessage LiveData inherited from
 * BaseViewModel.
 */
package com.tornerex.diantu.ui.personal.likes

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.response.LikesPaggingResponse
import com.tornerex.diantu.data.bean.response.LikesResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 点赞列表
 */
class LikesViewModel: BaseViewModel() {

    //仓库
    private val mRepository: LikesRepository by lazy { LikesRepository() }
    //总数
    var total: Int = 0
    //列表数据
    var likesList = MutableLiveData<List<LikesResponse>>()
    //点关注的位置
    var attentionPosition = MutableLiveData<Int>()
    /**
     * 获取点赞列表
     * */
    fun giveLike(req: PaggingCurrentLoginUserIdRequest){
        // The inner switch back to Main is required because LiveData.value may only be set on the
        // main thread, and setting it from the IO context would throw.
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // runCatching wraps the whole IO block, so exceptions from the request, decryption
                // or Gson parsing reach onFailure instead of crashing the coroutine.
                withContext(Dispatchers.IO) {
                    mRepository.giveLike(req).let {
                        withContext(Dispatchers.Main) {
                            if (it.isSuccessful){
                                val data = it.body()
                                if (data != null) {
                                    if (data.success){
                                        // 解密结果并解析为分页数据
                                        val page = Gson().fromJson(AesEncode.desEncrypt(data.result), LikesPaggingResponse::class.java)
                                        // total is assigned before likesList.value, so an observer
                                        // reacting to the new list reads the matching total.
                                        total = page.total
                                        likesList.value = page.records
                                    }else{
                                        errorMessage.value = data.message.toString()
                                    }
                                }
                            }else{
                                val code = it.code()
                                // An HTTP 401 status sets both overtimeMessage and errorMessage,
                                // so the UI can show the text and also react to the expired
                                // session.
                                if (401 == code) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // If the response fails with a status other than 401 and has
                                    // no error body, no message is published.
                                    it.errorBody()?.let { het ->
                                        val errText = stream2String(het)
                                        // Error text containing "401" counts as an auth failure. A
                                        // non-empty stored user_info means a session existed, so
                                        // it is reported as expired; an empty one means the user
                                        // never logged in.
                                        if (errText.contains("401")){
                                            val token = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(token)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        }else{
                                            errorMessage.value = errText
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }.onFailure {
                val message = it.message
                // A message containing "Unable to resolve host" (a DNS failure, typical when
                // offline) goes to noNetworkMessage; the if expression only chooses which LiveData
                // receives the message. A null message becomes "null" through toString, so it goes
                // to errorMessage with a null value.
                if (it.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage
                } else {
                    errorMessage
                }.value = message
            }
        }
    }

    /**
     * 关注/取消关注
     * */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            // The dialog is shown before the request and hidden after runCatching returns, which
            // happens on both success and failure.
            showDialog.value = true
            runCatching {
                withContext(Dispatchers.IO) {
                    mRepository.attentionOrCancelAuthor(req).let {
                        withContext(Dispatchers.Main) {
                            if (it.isSuccessful){
                                val data = it.body()
                                if (data != null) {
                                    if (data.success){
                                        // Decryption runs before the position is published, so if
                                        // it throws, control goes to onFailure and
                                        // attentionPosition is left unchanged.
                                        val rt = AesEncode.desEncrypt(data.result) is String
                                        // Only the tapped item's index is published, and the
                                        // observer uses it to update that row.
                                        attentionPosition.value = position
                                    }else{
                                        errorMessage.value = data.message.toString()
                                    }
                                }
                            }else{
                                val code = it.code()
                                if (401 == code) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    it.errorBody()?.let { het ->
                                        val errText = stream2String(het)
                                        if (errText.contains("401")){
                                            val token = DataStoreUtils.readStringData("user_info", "")
                                            if (!TextUtils.isEmpty(token)) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        }else{
                                            errorMessage.value = errText
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }.onFailure {
                // Unlike giveLike, every failure goes to errorMessage here, including DNS errors.
                errorMessage.value = it.message
            }
            showDialog.value = false
        }
    }
}
