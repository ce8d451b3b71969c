/*
 * Loads a page of equipment records through DeviceRepository and publishes them in equipmentList,
 * sending failures to the message LiveData inherited from BaseViewModel. The request runs on the
 * IO dispatcher, and each LiveData write switches back to Main. showDialog is raised before the
 * call and lowered after it, even when the call throws, because runCatching absorbs the exception.
 */
package com.tornerex.diantu.ui.personal.device

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.response.DeviceEquipmentResponse
import com.tornerex.diantu.data.bean.response.Record
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is created on the first request.
     */
    private val mRepository by lazy { DeviceRepository() }

    /**
     * Each successful call replaces the value rather than appending, and it becomes null when the
     * parsed records are null.
     */
    var equipmentList: MutableLiveData<List<Record>?> = MutableLiveData()
    fun equipmentList(req: PaggingRequestBody) {
        viewModelScope.launch {
            // LiveData's value setter must run on the main thread, which is why every write
            // happens inside a Main context.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                val r = runCatching {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.equipmentList(req = req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val indexPageSkill = response.body()
                                // A successful HTTP response with a null body sets no LiveData,
                                // and only the dialog is closed.
                                if (indexPageSkill != null) {
                                    if (indexPageSkill.success) {
                                        // The body is converted by JsonUtils into a
                                        // DeviceEquipmentResponse, and only its records are
                                        // published.
                                        equipmentList.value =
                                            (JsonUtils.parseObject(indexPageSkill, DeviceEquipmentResponse::class.java) as DeviceEquipmentResponse).records
                                    } else {
                                        errorMessage.value = indexPageSkill.message.toString()
                                    }
                                }
                            } else {
                                // An HTTP 401 sets overtimeMessage and errorMessage to the same
                                // text.
                                if (response.code() == 401) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.apply {
                                        // the error body may also report an expired token
                                        if (JsonUtils.hasErrorCode(this, "401")) {
                                            // A 401 inside the error body counts as an expired
                                            // session only when stored user_info is non-empty.
                                            // Otherwise a login prompt is shown.
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // Any other error body is shown as raw text.
                                            errorMessage.value = stream2String(this)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.onFailure {
                    // message.toString() turns a null message into "null", so the contains check
                    // cannot throw.
                    if (it.message.toString().contains("Unable to resolve host")) noNetworkMessage.value = it.message else errorMessage.value =
                        it.message
                }
                // Runs after both the success path and a caught failure.
                showDialog.value = false
            }
        }
    }
}
