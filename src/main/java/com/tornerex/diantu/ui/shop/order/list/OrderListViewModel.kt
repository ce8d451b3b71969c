/*
 * Loads one page of orders and publishes it to observers. orderPage runs the repository call on
 * the IO dispatcher, then switches to Main to write total and orderList on success. On HTTP 401,
 * or an error body that JsonUtils.checkErrorBody matches against "401", it posts overtimeMessage;
 * any other error body goes to stream2String. Thrown errors reach noNetworkMessage only when their
 * message mentions an unresolved host.
 */
package com.tornerex.diantu.ui.shop.order.list

import android.text.TextUtils
import com.tornerex.common.utils.JsonUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.OrderPageRequest
import com.tornerex.diantu.data.bean.response.OrderPagePaggingResponse
import com.tornerex.diantu.data.bean.response.OrderPageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderListViewModel : BaseViewModel() {
    /**
     * Total count from the latest successful page; stays 0 until one arrives and is not reset on
     * failure.
     */
    var total = 0

    private val mRepository by lazy { OrderListRepository() }
    /**
     * Replaced, not appended, with each successful page's records.
     */
    var orderList = MutableLiveData<List<OrderPageResponse>>()

    fun orderPage(req: OrderPageRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    // The network call runs off the main thread; the inner switch back to Main is
                    // needed because LiveData.value may only be set there.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.orderPage(req)
                        withContext(Dispatchers.Main) {
                            // A null body or success == false publishes nothing, so observers keep
                            // the previous list and total.
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        val pagging =
                                            (JsonUtils.parseObject(it,
                                                OrderPagePaggingResponse::class.java) as OrderPagePaggingResponse).also {
                                                this@OrderListViewModel.total = it.total
                                            }
                                        this@OrderListViewModel.orderList.value = pagging.records
                                    }
                                }

                            } else {
                                //重复登录、登录过期
                                if (401 == response.code()) {
                                    overtimeMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    // Leaves only the inner Main block, skipping error-body
                                    // parsing for a plain 401.
                                    return@withContext
                                }
                                //解析错误
                                response.errorBody()?.let {
                                    if (JsonUtils.checkErrorBody(it, this@OrderListViewModel, "401")) {
                                        // The expiry message is posted only when stored
                                        // "user_info" is non-empty.
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info",
                                                ""))
                                        )
                                            overtimeMessage.value =
                                                "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    } else {
                                        stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // No-network errors are reported separately
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    }
                }
            }
        }
    }
}
