/*
 * Loads one page of club users for the admin screen and publishes its records to clubPageUserList,
 * sending every failure to the errorMessage and overtimeMessage values inherited from
 * BaseViewModel. Each call launches on viewModelScope, runs the repository request on the IO
 * dispatcher, then switches back to Main before touching any LiveData. The response data is
 * converted with Gson into ClubPaggingUserResponse to reach its records. A 401 status, or an error
 * body reading "401", is handled as an expired session, and any other error text is passed through
 * as-is.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.admin

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.response.ClubPaggingUserResponse
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleAdminViewModel : BaseViewModel() {
    /**
     * Created on the first clubPageUser call and reused for the rest of the ViewModel's life.
     */
    private val mRepository by lazy {
        CarCircleAdminRepository()
    }

    /**
     * Each successful call replaces the list with the newest page's records rather than appending
     * to it.
     */
    var clubPageUserList = MutableLiveData<List<ClubUserResponse>>()

    fun clubPageUser(req:ClubPageUserRequestBody){
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // This request runs without the loading dialog
                val isShowDialog = false
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubPageUser(req)
                        // LiveData.value may only be set on the main thread, so the result is
                        // handled back on Main.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    if (success) {
                                        // data has no usable type here, so it is written back to
                                        // JSON and parsed as ClubPaggingUserResponse; a JSON shape
                                        // that does not match throws and ends up in the catch
                                        // below.
                                        val jsonStr = Gson().toJson(data)
                                        val result = Gson().fromJson(jsonStr, ClubPaggingUserResponse::class.java) as ClubPaggingUserResponse
                                        clubPageUserList.value= result.records
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // Setting both fields lets observers of either one react to an
                                // expired session.
                                if (401 == response.code()) {
                                    val logOutMsg = "登录过期或已在其它设备登录"
                                    overtimeMessage.value = logOutMsg
                                    errorMessage.value = logOutMsg
                                } else {
                                    // If errorBody is null, no error is reported. A body of "401"
                                    // counts as an expired session only when stored user_info is
                                    // non-empty, and otherwise as not logged in.
                                    response.errorBody()?.apply {
                                        val errorText = stream2String(this)
                                        if ((errorText == "401")) {
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                val logOutMsg = "登录过期或已在其它设备登录"
                                                overtimeMessage.value = logOutMsg
                                                errorMessage.value = logOutMsg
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
                    // Network-unreachable errors are not shown to the user
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // This sits in finally so a dialog that was shown is hidden even when the
                    // request throws.
                    if (isShowDialog) {
                        showDialog.value = false
                    }
                }
            }
        }
    }
}
