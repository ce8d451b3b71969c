package com.android.ddat.device.ui.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.device.export.entity.DeviceAuthCodeEntity
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import com.tornerex.diantu.ui.device.detail.DeviceRepository
import com.tornerex.diantu.ui.device.request.DeviceAuthSubmitRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

/**
 * The ad device's authorisation for TakePhotoForAuthActivity: getAuthCode asks the server for the
 * device's code (deviceAuthCodeResponse), submitAuth uploads the photo of the device showing it and
 * hands its address in (submitResultLiveData true once the server took it). A refusal or failure
 * goes to errorMessage.
 */
class DeviceAuthViewModel : BaseViewModel() {
    private val mRepository by lazy { DeviceRepository() }

    private val _deviceAuthCodeResponse = MutableLiveData<DeviceAuthCodeEntity>()
    val deviceAuthCodeResponse: LiveData<DeviceAuthCodeEntity> = _deviceAuthCodeResponse

    private val _submitResultLiveData = MutableLiveData<Boolean>()
    val submitResultLiveData: LiveData<Boolean> = _submitResultLiveData

    fun getAuthCode(deviceNumber: String) {
        launchWithComposeWithBaseResponse<DeviceAuthCodeEntity>(
            block = { mRepository.getAuthCode(DeviceNumberRequest(deviceNumber)) },
            success = { _deviceAuthCodeResponse.value = it },
            error = { errorMessage.value = it },
            noNetWork = { noNetworkMessage.postValue(it) },
        )
    }

    /** The photo at [photoPath] goes up first; its address is what the submit carries. */
    fun submitAuth(deviceNumber: String, photoPath: String, context: Context) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val photo = File(photoPath)
                val part = MultipartBody.Part.createFormData(
                    "file", photo.name, photo.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
                val uploaded = withContext(Dispatchers.IO) { mRepository.uploadFile(part) }
                val url = textOf(uploaded)
                if (url == null) {
                    _submitResultLiveData.value = false
                    return@launch
                }
                val submitted = withContext(Dispatchers.IO) {
                    mRepository.submitAuth(DeviceAuthSubmitRequest(deviceNumber, url))
                }
                _submitResultLiveData.value = textOf(submitted) != null
            } catch (e: Throwable) {
                errorMessage.value = e.message
                _submitResultLiveData.value = false
            } finally {
                showDialog.value = false
            }
        }
    }

    /** The decrypted result of a reply that succeeded; otherwise null, with its message posted. */
    private fun textOf(response: Response<BaseResponse>): String? {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            errorMessage.value = response.errorBody()?.let { stream2String(it) } ?: response.message()
            return null
        }
        if (!body.success) {
            errorMessage.value = body.message
            return null
        }
        return AesEncode.desEncrypt(body.result)
    }
}
