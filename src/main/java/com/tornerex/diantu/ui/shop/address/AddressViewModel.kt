/*
 * Runs the address requests (add, edit, order address edit, list and remove) through
 * AddressRepository and publishes each outcome to LiveData that callers observe. Each public
 * method launches a coroutine in viewModelScope and raises showDialog on the main thread. It then
 * makes the repository call on the IO dispatcher and switches back to the main thread to interpret
 * the HTTP response. When a body arrives with success true, its result string is passed through
 * AesEncode.desEncrypt and posted to that method's own LiveData; failures are reported through
 * errorMessage and, for expired sessions, also overtimeMessage, which come from BaseViewModel. All
 * five methods share showDialog, so when calls overlap, the first one to finish clears it.
 */
package com.tornerex.diantu.ui.shop.address

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddressAddRequest
import com.tornerex.diantu.data.bean.request.AddressEditRequest
import com.tornerex.diantu.data.bean.request.AddressRemoveRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.data.bean.request.OrderAddressEditRequest
import com.tornerex.diantu.data.bean.response.AddressResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one repository and five result LiveData fields. Callers read outcomes from these fields
 * rather than from return values, because every method returns as soon as its coroutine is
 * launched.
 */
class AddressViewModel : BaseViewModel(){

    /**
     * 延迟初始化addressRepository
     */
    internal val mRepository: AddressRepository by lazy {
        // Built on the first call of any request method and then reused by all of them for the
        // lifetime of the ViewModel.
        AddressRepository()
    }

    /**
     * 地址列表
     */
    var addressList = MutableLiveData<List<AddressResponse>>()

    /**
     * 地址添加
     */
    var addressAddSuccess = MutableLiveData<String>()

    /**
     * 地址编辑
     */
    var addressEditSuccess = MutableLiveData<String>()

    /**
     * 删除地址
     */
    var addressRemoveSuccess = MutableLiveData<String>()

    /**
     * 修改送货地址
     */
    var orderAddressEditSuccess = MutableLiveData<String>()

    /**
     * When the server accepts the new address, the decoded result string is posted to
     * addressAddSuccess.
     */
    fun addAddress(req: AddressAddRequest) {
        viewModelScope.launch {
            // showDialog has to be set on the main thread because assigning LiveData.value from
            // another thread throws; the finally block below clears it in this same context.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // 网络请求在IO线程执行，结果切回主线程处理
                    withContext(Dispatchers.IO) {
                        // If this call throws, for example on a DNS or timeout failure, all
                        // response handling is skipped and control lands in the catch block.
                        val response = mRepository.addAddress(req)
                        // Switching back to Main is required because every branch below writes
                        // LiveData.value.
                        withContext(Dispatchers.Main) {
                            // isSuccessful covers 2xx statuses only. A 2xx with no body makes
                            // body() null, so neither a result nor an error is posted and only the
                            // dialog is hidden.
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // success is an application-level flag inside the body,
                                    // separate from the HTTP status, so a 200 with success false
                                    // is still reported as an error.
                                    if (it.success) {
                                        addressAddSuccess.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        // toString turns a null message into the text "null", so
                                        // errorMessage is never set to null on this path.
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                // overtimeMessage carries the session-expiry notice, and
                                // errorMessage gets the same text, so observers of either field
                                // see it.
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // Any other non-2xx status still gets the login check if the
                                    // error body text contains "401" anywhere; for example, a 500
                                    // response whose body includes 401 takes this path.
                                    if (stream2String(it).contains("401")) {
                                        val tokenStr =
                                            DataStoreUtils.readStringData("user_info", "")
                                        // An empty stored user_info string, which is also the
                                        // default when nothing was saved, counts as never logged
                                        // in and yields the please-log-in message instead of the
                                        // session-expired one.
                                        if (TextUtils.isEmpty(tokenStr)) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        // Without a 401 marker, the raw error body text itself
                                        // becomes the error message.
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Host-resolution failures and every other throwable both end with the
                    // exception's message in errorMessage, which is null when the throwable
                    // carries none.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs on the main thread whether the request succeeded, failed or threw, so
                    // the dialog is hidden on every path.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Follows the same flow as addAddress, sending AddressEditRequest and posting a successful
     * decoded result to addressEditSuccess.
     */
    fun editAddress(req: AddressEditRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.editAddress(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // Only this target LiveData differs from addAddress; the
                                        // error branches below are handled identically.
                                        addressEditSuccess.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    if (stream2String(it).contains("401")) {
                                        val tokenStr =
                                            DataStoreUtils.readStringData("user_info", "")
                                        if (TextUtils.isEmpty(tokenStr)) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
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
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Follows the same flow again, sending OrderAddressEditRequest to the repository's
     * orderAddressEdit and posting success to orderAddressEditSuccess.
     */
    fun orderAddressEdit(req: OrderAddressEditRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.orderAddressEdit(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // This field is separate from addressEditSuccess, so an
                                        // observer of one is not notified by the other operation.
                                        orderAddressEditSuccess.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    if (stream2String(it).contains("401")) {
                                        val tokenStr =
                                            DataStoreUtils.readStringData("user_info", "")
                                        if (TextUtils.isEmpty(tokenStr)) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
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
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Shares its name with the addressList LiveData property, which Kotlin allows because one is a
     * function and the other a property; inside the body, addressList.value refers to the
     * property.
     */
    fun addressList(req: CurrentLoginUserIdRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        // Unlike the other methods, this call's success result is JSON text that
                        // must be parsed before it can be posted.
                        val response = mRepository.addressList(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    // Gson needs the TypeToken because List<AddressResponse> loses
                                    // its element type at runtime; without it, Gson would build a
                                    // list of generic maps. If the decoded text is malformed,
                                    // fromJson throws, the catch block reports it, and the
                                    // previous list stays in place. If the text is empty, Gson
                                    // returns null and addressList receives null.
                                    if (it.success) {
                                        // 解密后的结果为地址列表的JSON
                                        addressList.value = Gson().fromJson<List<AddressResponse>>(
                                            AesEncode.desEncrypt(it.result),
                                            object : TypeToken<List<AddressResponse>>() {}.type
                                        )
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    if (stream2String(it).contains("401")) {
                                        val tokenStr =
                                            DataStoreUtils.readStringData("user_info", "")
                                        if (TextUtils.isEmpty(tokenStr)) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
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
                    // For the list call, this also runs after a Gson parse failure, so the dialog
                    // does not stay up when the payload cannot be read.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Follows the same flow for deletion, posting the decoded result to addressRemoveSuccess. It
     * does not touch addressList, so getting an up-to-date list needs a separate addressList call
     * afterwards.
     */
    fun removeAddress(req: AddressRemoveRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.removeAddress(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // A removal only counts as successful when both the HTTP
                                        // status is 2xx and the body's success flag is true.
                                        addressRemoveSuccess.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else if (response.code() == 401) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    if (stream2String(it).contains("401")) {
                                        val tokenStr =
                                            DataStoreUtils.readStringData("user_info", "")
                                        if (TextUtils.isEmpty(tokenStr)) {
                                            errorMessage.value = "请先登录"
                                        } else {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        }
                                    } else {
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // As in the other methods, a thrown exception leaves addressRemoveSuccess
                    // unchanged, so observers of that field are not notified of the failure.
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

}
