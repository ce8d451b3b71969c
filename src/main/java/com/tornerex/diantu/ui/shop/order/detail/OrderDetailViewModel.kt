/*
 * Loads one order's detail and publishes the result through LiveData for a screen to observe. A
 * call to orderDetail raises the loading flag on the main thread, has the lazily created
 * repository run the request on the IO dispatcher, then switches back to main to post results. On
 * success, the parsed detail goes to orderDetailResponse; otherwise a message goes to
 * errorMessage, and session-expiry cases also set overtimeMessage. The loading flag is cleared in
 * finally, so it drops after success, failure or a thrown exception.
 */
package com.tornerex.diantu.ui.shop.order.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.OrderIdRequest
import com.tornerex.diantu.data.bean.response.OrderDetailResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailViewModel : BaseViewModel() {
    private val mRepository by lazy { OrderDetailRepository() }

    /**
     * Receives a value only when the HTTP call succeeds and the body's success flag is true.
     */
    var orderDetailResponse = MutableLiveData<OrderDetailResponse>()

    fun orderDetail(req: OrderIdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.orderDetail(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.apply {
                                    if (success) {
                                        // The body's data field is written back to JSON and parsed
                                        // again, turning it into an OrderDetailResponse.
                                        orderDetailResponse.value = Gson().fromJson(
                                            Gson().toJson(data),
                                            OrderDetailResponse::class.java
                                        ) as OrderDetailResponse
                                    } else {
                                        errorMessage.value = message.toString()
                                    }
                                }
                            } else {
                                // HTTP 401 counts as an expired session, so overtimeMessage and
                                // errorMessage both get the same text.
                                if (401 == response.code()) {
                                    //登录过期或已在其它设备登录
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        // Other failures whose error body mentions 401 also count
                                        // as session problems. A non-empty stored user_info picks
                                        // the expiry message; an empty one asks the user to log
                                        // in.
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                //登录过期或已在其它设备登录
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Host resolution failures are not reported to the user
                    if (!e.message.toString().contains("Unable to resolve host")) {
                        // Every other thrown error posts its raw message.
                        errorMessage.value = e.message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }


    }

}
