/*
 * Loads one goods detail and publishes it through goodsDetail, or publishes an error through the
 * inherited errorMessage and overtimeMessage. goodsDetail runs the repository call on the IO
 * dispatcher and switches back to Main for every LiveData write. The loading flag showDialog is
 * raised before the request and cleared in finally, whatever the outcome. Non-2xx responses are
 * sorted into expired login, not logged in, or a raw error body.
 */
package com.tornerex.diantu.ui.shop.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import com.tornerex.diantu.data.bean.response.GoodsDetailResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoodsDetailViewModel : BaseViewModel() {
    /**
     * Created lazily on the first goodsDetail call, so constructing the ViewModel creates no
     * repository.
     */
    private val mRepository: GoodsDetailRepository by lazy { GoodsDetailRepository() }
    /**
     * Observers get only successful, converted results; a failed request leaves the previous value
     * in place.
     */
    var goodsDetail = MutableLiveData<GoodsDetailResponse>()

    fun goodsDetail(req: GoodsIdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // 显示加载
                showDialog.value = true
                try {
                    // Exceptions thrown by the repository here, such as network failures, leave
                    // both withContext blocks and reach the catch below.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.goodsDetail(req)
                        withContext(Dispatchers.Main) {
                            // 处理结果
                            if (response.isSuccessful) {
                                // 业务操作响应成功
                                val res: BaseResponse? =
                                    response.body() as BaseResponse?
                                // 业务操作是否成功
                                if (res != null) {
                                    // Reached only for a non-null body, since a null body on HTTP
                                    // success posts nothing. On success, data is written back to
                                    // JSON and parsed again, turning its untyped form into a
                                    // GoodsDetailResponse.
                                    if (res.success) {
                                        // 将响应数据转换为商品详情实体
                                        goodsDetail.value = Gson().fromJson(
                                            Gson().toJson(res.data),
                                            GoodsDetailResponse::class.java
                                        ) as GoodsDetailResponse
                                    } else {
                                        errorMessage.value = res.message.toString()
                                    }
                                }
                            } else {
                                // 业务操作响应失败
                                val errorCode = response.code()

                                // An HTTP 401 always counts as an expired login.
                                // return@withContext leaves only the inner Main block, so the
                                // error body is not read and finally still clears showDialog.
                                if (401 == errorCode) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                    return@withContext
                                }
                                response.errorBody()?.let {
                                    // 错误内容中包含 401 视为登录失效
                                    val body = stream2String(it)
                                    // Any error text containing 401 counts as a login failure. A
                                    // non-empty stored user_info value picks the expired-login
                                    // message; otherwise the please-log-in message is shown.
                                    if (body.contains("401")) {
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        // Any other error body is shown as it was read.
                                        errorMessage.value = body
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // The exception message is shown as is.
                    errorMessage.value =
                        if (e.message.toString().contains("Unable to resolve host")) e.message
                        else e.message
                } finally {
                    // 关闭加载
                    showDialog.value = false
                }
            }
        }
    }

}
