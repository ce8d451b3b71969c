/*
 * Loads paged scrawl records and sends likes through ScrawlGroupRepository, reporting results
 * through scrawlList, total and the message fields inherited from BaseViewModel. Each call
 * launches in viewModelScope, runs the repository request on Dispatchers.IO, then switches back to
 * Main before setting any LiveData value, because setValue must run on the main thread. A
 * successful body carries an encrypted result that AesEncode.desEncrypt decodes before use.
 * Failures fall into three cases: HTTP 401, an error body whose text contains "401", or any other
 * error body.
 */
package com.tornerex.diantu.ui.founds.scrawl.group

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScrawlGroupViewModel : BaseViewModel() {
    /**
     * Created lazily on first use, so the repository is only built when a request is made.
     */
    private val mRepository by lazy { ScrawlGroupRepository() }
    /**
     * Written only by scrawlPage, so observers receive each new page or an empty list after a
     * blank search.
     */
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()
    /**
     * Kept in step with scrawlList: set from the decoded page's total, or reset to 0 on a blank
     * search.
     */
    var total: Int = 0
    /**
     * Sends a like request; on success it posts the given position to successMessage, so an
     * observer can tell which item the like applies to.
     */
    fun giveLike(req: GiveLikeRequest ,position:Int) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // request on IO, handle the response on the main thread
                    withContext(Dispatchers.IO) {
                        val response = mRepository.giveLike(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The position is posted only when the decrypted result is
                                        // a String; a successful body that fails this check sets
                                        // no message.
                                        if (AesEncode.desEncrypt(it.result) is String){
                                            successMessage.value = position.toString()
                                        }
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response?.code()
                                // 401 表示登录过期
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"

                                } else {
                                    response.errorBody()?.let {
                                        // Some servers report 401 inside the error body instead of
                                        // the status code, so the body text is also checked for
                                        // "401".
                                        if (stream2String(it).contains("401")) {
                                            // Whether a stored user_info string is non-empty
                                            // decides the outcome. If it is, the session is
                                            // treated as expired and both messages are set. If it
                                            // is empty, only errorMessage gets the prompt to log
                                            // in.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info",""))){
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            }else{
                                                errorMessage.value = "请先登录"
                                            }
                                        }else{
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }

                            }
                        }
                    }


                } catch (e: Throwable) {
                    // CancellationException is rethrown so that cancelling viewModelScope stops
                    // the coroutine instead of being reported as an error.
                    if (e is CancellationException) throw e
                    // In giveLike, host-resolution failures also go to errorMessage, so
                    // noNetworkMessage is never set here.
                    if (e.message.toString().contains("Unable to resolve host"))
                        errorMessage.value = e.message
                    else
                        errorMessage.value = e.message
                }
            }
        }
    }

    /**
     * Requests one page of scrawl records; isSearch marks a keyword search that needs a non-empty
     * keyword.
     */
    fun scrawlPage(req: PaggingScrawRequestBody, isSearch: Boolean) {
        // A blank search skips the network. For example, isSearch true with an empty or null
        // keyword sets total to 0 and scrawlList to an empty list, then returns.
        if (isSearch && TextUtils.isEmpty(req.searchKeyword)) {
            total = 0
            scrawlList.value = ArrayList()
            return
        }
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // request on IO, handle the response on the main thread
                    withContext(Dispatchers.IO) {
                        val response = mRepository.scrawlPage(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The result is decrypted first and then parsed into
                                        // ScrawlPaggingResponse.
                                        val pagingResponse = JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), ScrawlPaggingResponse::class.java)
                                        total = pagingResponse.total
                                        // If records is null, scrawlList keeps its previous value
                                        // while total has already been updated.
                                        pagingResponse.records?.let { items ->
                                            scrawlList.value = items
                                        }
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response?.code()
                                // 401 表示登录过期
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info",""))){
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            }else{
                                                errorMessage.value = "请先登录"
                                            }

                                        }else{
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }


                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    // A message containing "Unable to resolve host" is routed to noNetworkMessage;
                    // every other failure goes to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host"))
                        noNetworkMessage.value = e.message
                    else
                        errorMessage.value = e.message
                }
            }
        }
    }

}
