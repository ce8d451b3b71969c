/*
 * Loads the car brand list and pages of car models from the repository and publishes the results
 * through LiveData for the UI to observe. Each request is launched on the main dispatcher, runs
 * the repository call on the IO dispatcher, and then switches back to main to assign LiveData
 * values. Failures are routed to the inherited message LiveData: a server-side failure flag, an
 * HTTP 401, a "401" code inside the error body (with stored user info deciding between expiry and
 * please-log-in), other error bodies, and DNS failures each go to a separate path. Only
 * carBrandList toggles the loading dialog.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel

import android.text.TextUtils
import com.tornerex.common.utils.JsonUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.FindCarModelRequestBody
import com.tornerex.diantu.data.bean.response.CarBrandSectionResponse
import com.tornerex.diantu.data.bean.response.FindCarModelPaggingResponse
import com.tornerex.diantu.data.bean.response.FindCarModelRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarModelViewModel : BaseViewModel() {

    /**
     * Created on first request and reused for every later call on this ViewModel.
     */
    private val mRepository: CarModelRepository by lazy { CarModelRepository() }

    var currentModel = MutableLiveData<FindCarModelRecord>()
    //车品牌列表
    var carBrandList = MutableLiveData<CarBrandSectionResponse>()
    //车型列表
    var modelList = MutableLiveData<List<FindCarModelRecord>>()
    //搜索车型列表
    var searchList = MutableLiveData<List<FindCarModelRecord>>()
    //数据总量
    var total: Int = 0


    fun carBrandList() {
        // Starting on Main lets showDialog be set directly, and the finally block also runs on
        // Main.
        viewModelScope.launch(Dispatchers.Main) {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.carBrandList()
                    // Switching back to Main is needed because LiveData.value may only be assigned
                    // on the main thread.
                    withContext(Dispatchers.Main) {
                        // isSuccessful covers 2xx statuses; a 2xx response with a null body
                        // updates nothing.
                        if (response.isSuccessful) {
                            val mBaseResponse: BaseResponse? = response.body()
                            if (mBaseResponse != null) {
                                // The body's own success flag is separate from the HTTP status, so
                                // a 2xx response can still produce an error message.
                                if (mBaseResponse.success){
                                    val result: CarBrandSectionResponse =
                                        JsonUtils.convert(mBaseResponse, CarBrandSectionResponse::class.java) as CarBrandSectionResponse
                                    carBrandList.value = result
                                } else {
                                    errorMessage.value = mBaseResponse.message.toString()
                                }
                            }
                        } else {
                            val code = response.code()
                            // A 401 status sets both messages, so observers of either one react.
                            if (401 == response.code()) {
                                //登录过期或者被在其它设备登录
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                val errorBody = response.errorBody()
                                if (errorBody != null) {
                                    // A non-401 status whose error body contains the "401" code is
                                    // treated as an authentication failure too.
                                    if (JsonUtils.hasErrorCode(errorBody, "401")) {
                                        //本地有用户信息时提示登录过期，否则提示先登录
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        // Any other error body is shown as its raw text.
                                        errorMessage.value = stream2String(errorBody)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // A DNS failure goes to noNetworkMessage. A null exception message becomes the
                // string "null", does not match, and sets errorMessage to null.
                if (e.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // Runs on success, error and exception alike, so the dialog is always hidden once
                // the request ends.
                showDialog.value = false
            }
        }

    }

    /**
     * 查询车型
     */
    fun findCarModel(req: FindCarModelRequestBody) {
        // Unlike carBrandList, this request does not show the loading dialog.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.findCarModel(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val mBaseResponse: BaseResponse? = response.body()
                            if (mBaseResponse != null) {
                                if (mBaseResponse.success){
                                    val result: FindCarModelPaggingResponse =
                                        JsonUtils.convert(mBaseResponse, FindCarModelPaggingResponse::class.java) as FindCarModelPaggingResponse

                                    // The keyword chooses the target. With keyword "abc",
                                    // searchList gets the records, even if they are null, and
                                    // total is unchanged. With a null or empty keyword, total is
                                    // updated and modelList is set only when records is non-null.
                                    if (!TextUtils.isEmpty(req.keyword)){
                                        searchList.value = result.records
                                    }else{
                                        total = result.total
                                        result.records?.let {
                                            modelList.value = it
                                        }
                                    }
                                } else {
                                    errorMessage.value = mBaseResponse.message.toString()
                                }
                            }
                        } else {
                            val code = response.code()
                            // Same status and error-body handling as in carBrandList.
                            if (401 == response.code()) {
                                //登录过期或者被在其它设备登录
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                val errorBody = response.errorBody()
                                if (errorBody != null) {
                                    if (JsonUtils.hasErrorCode(errorBody, "401")) {
                                        //本地有用户信息时提示登录过期，否则提示先登录
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(errorBody)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Same exception routing as in carBrandList, without a finally block, because no
                // dialog was shown.
                if (e.message.toString().contains("Unable to resolve host")) {
                    noNetworkMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            }
        }

    }
}
