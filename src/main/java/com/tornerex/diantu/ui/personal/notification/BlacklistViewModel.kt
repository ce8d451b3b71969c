/*
 * Loads the current user's blacklist page and removes users from it through BlacklistRepository,
 * publishing every outcome to LiveData for the screen to observe. Both request methods follow the
 * same path: show the loading dialog on Main, run the repository call on IO, and switch back to
 * Main to write results, so LiveData is never set off the main thread. Failures go to
 * errorMessage, and session problems also go to overtimeMessage. The dialog is hidden in a finally
 * block, so it clears even when the request throws.
 */
package com.tornerex.diantu.ui.personal.notification

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.response.BlacklistPaggingResponse
import com.tornerex.diantu.data.bean.response.BlacklistResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlacklistViewModel : BaseViewModel() {

    /**
     * Created on first use and then shared by both requests.
     */
    private val mRepository: BlacklistRepository by lazy { BlacklistRepository() }


    /**
     * Sends one paged request. On success, the converted records replace the list in blackList.
     */
    fun blacklist(req: PaggingCurrentLoginUserIdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the network call runs here. The nested Main switch below is needed
                    // because LiveData.value may only be assigned on the main thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.blacklist(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // A successful response with a null body updates nothing, so only
                                // the dialog state changes.
                                response.body()?.apply {
                                    if (success) {
                                        // Converts the whole response body, not one field of it,
                                        // into the paging type to reach its records.
                                        val jsonData =
                                            JsonUtils.convert(this, BlacklistPaggingResponse::class.java) as BlacklistPaggingResponse
                                        this@BlacklistViewModel.total = 0
                                        val list = jsonData.records
                                        blackList.value = list
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                // A null error body leaves every message unset.
                                response.errorBody()?.let {
                                    // An error body mentioning 401 means the session is no longer valid
                                    val errorText = stream2String(it)
                                    if (errorText.contains("401")) {
                                        // Stored user_info decides the wording. For example, an
                                        // error body containing "401" with empty user_info only
                                        // sets errorMessage to the login prompt and leaves
                                        // overtimeMessage untouched.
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
                } catch (e: Throwable) {
                    // The Throwable catch also covers conversion failures. A null message becomes
                    // "null" through toString, misses the match, and sets errorMessage to null.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs on Main whether the call succeeded or threw.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * On success, posts the removed user's id through successMessage so the screen can tell which
     * row was cancelled.
     */
    fun cancelBlacklist(req: AddBlacklistRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.cancelBlacklist(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    if (success) {
                                        val res = AesEncode.desEncrypt(result)
                                        res is String
                                        successMessage.value = req.blacklistUserId
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // An error body mentioning 401 means the session is no longer valid
                                    val errorText = stream2String(it)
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
                } catch (e: Throwable) {
                    // Unlike blacklist, a host-resolution failure here goes to errorMessage and
                    // not to noNetworkMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Within this class, only blacklist writes this, setting it to 0 on each successful load.
     */
    var total = 0

    /**
     * Each successful load replaces the whole value, so observers receive the current page and not
     * an appended list.
     */
    var blackList: MutableLiveData<List<BlacklistResponse>> = MutableLiveData()
}
