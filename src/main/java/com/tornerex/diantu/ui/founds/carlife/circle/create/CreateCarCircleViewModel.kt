package com.tornerex.diantu.ui.founds.carlife.circle.create

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

/**
 * Creates a car circle for CreateCarCircleActivity: the avatar (a local file path in req.icon) is
 * uploaded first and its address replaces the path, then the circle is added. successMessage gets
 * "success" once the server took it; a refusal or failure goes to errorMessage.
 */
class CreateCarCircleViewModel : BaseViewModel() {
    private val mRepository: CreateCarCircleRepository by lazy { CreateCarCircleRepository() }

    fun addClub(req: AddClubRequestBody) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                val icon = File(req.icon)
                if (icon.isFile) {
                    val part = MultipartBody.Builder()
                        .addFormDataPart("file", icon.name, icon.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
                        .setType(MultipartBody.FORM)
                        .build().parts[0]
                    val uploaded = withContext(Dispatchers.IO) { mRepository.uploadFile(part) }
                    req.icon = resultOf(uploaded) ?: return@launch
                }
                val added = withContext(Dispatchers.IO) { mRepository.addClub(req) }
                if (resultOf(added) != null) {
                    successMessage.value = "success"
                }
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                showDialog.value = false
            }
        }
    }

    /** The decrypted result of a successful reply; otherwise null, with the error or login message posted. */
    private fun resultOf(response: Response<BaseResponse>): String? {
        if (response.isSuccessful) {
            val body = response.body() ?: return null
            if (body.success) return AesEncode.desEncrypt(body.result)
            errorMessage.value = body.message.toString()
        } else {
            reportFailure(response)
        }
        return null
    }
}
