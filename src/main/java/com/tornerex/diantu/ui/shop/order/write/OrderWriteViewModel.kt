/*
 * Fetches a user's address list and a goods detail, and submits a goods conversion, publishing
 * each outcome through LiveData that a screen observes. Each of the three public methods follows
 * the same path: it launches on viewModelScope, raises showDialog, runs one repository call on the
 * IO dispatcher, then decrypts the successful payload with AesEncode and posts it, or posts error
 * text. errorMessage, overtimeMessage and showDialog come from BaseViewModel and are shared by all
 * three methods, so a screen sees the latest error from whichever call finished last.
 */
package com.tornerex.diantu.ui.shop.order.write

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.GoodsConversionRequest
import com.tornerex.diantu.data.bean.request.GoodsIdRequest
import com.tornerex.diantu.data.bean.response.AddressResponse
import com.tornerex.diantu.data.bean.response.GoodsDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderWriteViewModel : BaseViewModel() {
    /**
     * Created on the first use by any of the three methods, then reused by all of them.
     */
    private val mRepository by lazy { OrderWriteRepository() }
    var goodsDetail = MutableLiveData<GoodsDetailResponse>()
    var addressList = MutableLiveData<List<AddressResponse>>()
    /**
     * Receives the decrypted result of goodsConversion as a raw string, with no JSON parsing.
     */
    var paySuccess = MutableLiveData<String>()

    /**
     * Posts the decrypted, parsed list to addressList on success. This path has no status-code
     * check, so a 401 is only recognised through the error body text.
     */
    fun addressList(req: CurrentLoginUserIdRequestBody) {
        viewModelScope.launch {
            // Set before the network call and cleared in finally, so the dialog closes on success,
            // error and exception alike.
            showDialog.value = true
            try {
                // Only the blocking repository call runs on IO. The coroutine then resumes on
                // viewModelScope's main dispatcher, which lets the plain .value assignments below
                // run on the main thread.
                val response = withContext(Dispatchers.IO) { mRepository.addressList(req) }
                if (response.isSuccessful) {
                    val result = response.body()
                    // A successful response with a null body posts nothing, and only the dialog is
                    // closed.
                    if (result != null) {
                        if (result.success) {
                            val decryptStr = AesEncode.desEncrypt(result.result)
                            val addressResponse: List<AddressResponse> =
                                JsonUtils.fromJsonList<AddressResponse>(decryptStr, AddressResponse::class.java) as List<AddressResponse>
                            addressList.value = addressResponse
                        } else {
                            errorMessage.value = result.message.toString()
                        }
                    }
                } else {
                    // A null error body posts nothing. Otherwise any "401" substring in the body
                    // text, for example "{code:401}", counts as an auth failure. A non-empty
                    // stored "user_info" means the session expired, so both overtimeMessage and
                    // errorMessage are set. An empty one means no user is logged in, so only the
                    // "please log in first" text is sent.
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
            } catch (e: Throwable) {
                // Catches failures from the network call, decryption, JSON parsing and the casts.
                // The throwable's message, which may be null, goes to errorMessage.
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // Runs after every outcome, including a cancelled coroutine.
                showDialog.value = false
            }
        }
    }

    /**
     * On success, the decrypted result goes to paySuccess and is left unparsed.
     */
    fun goodsConversion(req: GoodsConversionRequest) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { mRepository.goodsConversion(req) }
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (result.success) {
                            val decryptStr = AesEncode.desEncrypt(result.result)
                            paySuccess.value = decryptStr
                        } else {
                            errorMessage.value = result.message.toString()
                        }
                    }
                } else {
                    // The HTTP status is checked before the body is read. A real 401 therefore
                    // sets both expiry messages without consulting stored "user_info". Any other
                    // failing status falls through to the same body-text check that addressList
                    // uses.
                    if (response.code() == 401) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        response.errorBody()?.let {
                            val errorText = stream2String(it)
                            if (errorText.contains("401")) {
                                if (!TextUtils.isEmpty(
                                        DataStoreUtils.readStringData(
                                            "user_info", ""
                                        )
                                    )
                                ) {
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
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // Clears the dialog raised at the start of goodsConversion.
                showDialog.value = false
            }
        }
    }

    /**
     * Loads a single goods item and posts it to goodsDetail. Failures are handled the same way as
     * in goodsConversion.
     */
    fun goodsDetail(req: GoodsIdRequest) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { mRepository.goodsDetail(req) }
                if (response.isSuccessful) {
                    val result = response.body()
                    if (result != null) {
                        if (result.success) {
                            // Decryption happens inline here, and the result is parsed as one
                            // object rather than a list. A parse result that is not a
                            // GoodsDetailResponse makes the cast throw, which lands in the catch
                            // below.
                            val goodsDetailResponse = JsonUtils.fromJson(
                                AesEncode.desEncrypt(result.result),
                                GoodsDetailResponse::class.java
                            ) as GoodsDetailResponse
                            goodsDetail.value = goodsDetailResponse
                        } else {
                            errorMessage.value = result.message.toString()
                        }
                    }
                } else {
                    // A 401 status short-circuits here, so the error body is never read in that
                    // case.
                    if (response.code() == 401) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        response.errorBody()?.let {
                            val errorText = stream2String(it)
                            if (errorText.contains("401")) {
                                if (!TextUtils.isEmpty(
                                        DataStoreUtils.readStringData(
                                            "user_info", ""
                                        )
                                    )
                                ) {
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
            } catch (e: Throwable) {
                if (e.message.toString().contains("Unable to resolve host")) {
                    errorMessage.value = e.message
                } else {
                    errorMessage.value = e.message
                }
            } finally {
                // Clears the dialog raised at the start of goodsDetail, whatever the outcome.
                showDialog.value = false
            }
        }
    }
}
