/*
 * Runs a user search and follow or unfollow actions against the repository, and exposes the
 * results as LiveData. Each method launches on the main thread, calls the repository on IO, then
 * switches back to Main to set LiveData values. Results go to total, searchUserResponse and
 * attentionPosition. Failures go to errorMessage, overtimeMessage and noNetworkMessage from
 * BaseViewModel. searchText must be set before userSearchList is called, because an empty
 * searchText clears the results instead of searching.
 */
package com.tornerex.diantu.ui.founds.search.user

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.UserSearchRequest
import com.tornerex.diantu.data.bean.response.PaggingSearchUserResponse
import com.tornerex.diantu.data.bean.response.SearchUserResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 用户搜索结果
 */
class SearchResultUserViewModel : BaseViewModel() {
    /**
     * Record count from the last successful search; set to 0 when searchText is empty.
     */
    var total: Int = 0
    /**
     * Created on first use by either method.
     */
    private val mRepository: SearchResultUserRepository by lazy { SearchResultUserRepository() }
    /**
     * Read by userSearchList in place of anything in its request, so callers must update it before
     * each search.
     */
    var searchText: String = ""
    /**
     * Replaced, not appended to, on each successful search.
     */
    var searchUserResponse: MutableLiveData<List<SearchUserResponse>> = MutableLiveData()
    /**
     * Emits the list index passed to attentionOrCancelAuthor once the server accepts the change,
     * so observers can refresh that row.
     */
    var attentionPosition: MutableLiveData<Int> = MutableLiveData()
    /**
     * Posts position only when the HTTP call succeeds and the body's success flag is true; a null
     * body posts nothing.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.attentionOrCancelAuthor(req)
                    // LiveData.value may only be set on the main thread, so every result is posted
                    // from this block rather than from IO.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    when (AesEncode.desEncrypt(it.result)) {
                                        is String -> {
                                            attentionPosition.value = position
                                        }
                                        else -> attentionPosition.value = position
                                    }
                                } else {
                                    // A null server message is posted as the text "null", because
                                    // toString is called on it.
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            val code: Int = response.code()
                            // HTTP 401 is treated as an expired session: both overtimeMessage and
                            // errorMessage are set, so observers of either one react.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                // Other error codes read the error body as text; a null errorBody
                                // posts nothing.
                                response.errorBody()?.let {
                                    val errorText = stream2String(it)
                                    // A "401" inside the error text is also treated as an auth
                                    // failure; stored user_info then tells an expired login
                                    // (non-empty) from never logged in (empty).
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
                }
            } catch (t: Throwable) {
                // Any thrown error, such as a network or decryption failure, ends up here, and its
                // message is posted as errorMessage.
                errorMessage.value =
                    if (t.message.toString().contains("Unable to resolve host")) t.message else t.message
            }
        }
    }

    /**
     * Fetches one page of matching users for req and updates total and searchUserResponse
     * together.
     */
    fun userSearchList(req: UserSearchRequest) {
        // Example: searchText "" gives total 0 and an empty list with no request. This path sets
        // value on the caller's thread, so the caller must be on main.
        if (TextUtils.isEmpty(searchText)) {
            total = 0
            searchUserResponse.value = ArrayList()
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.userSearchList(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // result arrives encrypted, so it is decrypted, as the other
                                    // search answers are, and parsed as PaggingSearchUserResponse.
                                    val pagging =
                                        Gson().fromJson(AesEncode.desEncrypt(it.result), PaggingSearchUserResponse::class.java)
                                    // total is stored before records are posted, so an observer of
                                    // searchUserResponse already sees the new total.
                                    total = (pagging as PaggingSearchUserResponse).total
                                    searchUserResponse.value = pagging.records
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            val code: Int = response.code()
                            // Same 401 and error-body handling as attentionOrCancelAuthor.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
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
                }
            } catch (t: Throwable) {
                // Unlike attentionOrCancelAuthor, an unresolved host goes to noNetworkMessage, so
                // the UI can show an offline state apart from other errors.
                if (t.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage.value = t.message
                } else {
                    errorMessage.value = t.message
                }
            }
        }
    }
}
