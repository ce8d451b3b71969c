/*
 * Submits a complaint, first uploading any selected local image files in turn as multipart "file"
 * parts and joining the returned results into the request's pics field. The second addComplain
 * then posts the request on the IO dispatcher and sends the outcome to the inherited LiveData
 * fields: a decrypted success message, an error text, or an overtime message for an expired
 * session. Upload progress uses showContextDialog, while the post toggles showDialog on the main
 * thread around the call.
 */
package com.tornerex.diantu.ui.founds.scrawl.complain

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddComplainRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ComplainViewModel : BaseViewModel() {

    private val mRepository: ComplainRepository by lazy { ComplainRepository() }

    /**
     * All uploads share uploadSuccessList and uploadFailed. The complaint is posted only when the
     * success count equals the number of selected paths, so a failed upload leaves the list short
     * and the post never happens.
     */
    fun addComplain(req: AddComplainRequest, selected: ArrayList<String>) {
        if (selected.isNotEmpty()) {
            val uploadSuccessList = arrayListOf<String>()
            var uploadFailed = false
            viewModelScope.launch {
                selected.forEach { itemPath ->
                    val file = File(itemPath)
                    launchFlow {
                        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                        val imageBodyPart = MultipartBody.Builder()
                            .addFormDataPart("file", file.name, requestFile)
                            .setType(MultipartBody.FORM)
                            .build()
                        // The builder holds a single part, the "file" part, so index 0 is the part
                        // handed to uploadFile.
                        val imageRemote = imageBodyPart.parts[0]
                        mRepository.uploadFile(imageRemote)
                    }.map {
                        if (it.success) {
                            uploadSuccessList.add(it.result.toString())
                        } else {
                            // Throwing here turns a server-side rejection into the same catch path
                            // as a network failure.
                            throw IllegalStateException(it.message.toString())
                        }
                    }.catch {
                        // Once set, the flag stays true for every later file, so each later
                        // completion also reports save_fail.
                        uploadFailed = true
                        errorMessage.value = it.message
                    }.onStart {
                        showContextDialog.postValue(R.string.app_saveing)
                    }.onCompletion {
                        // A failed upload is told as such, not as saved.
                        showContextDialog.postValue(if (uploadFailed) R.string.save_fail else R.string.app_save_success)
                    }.collect {
                        // For example, with three paths the third success makes the size 3, which
                        // equals selected.size, and the post happens once.
                        if (uploadSuccessList.size == selected.size) {
                            var uploadImgs = ""
                            // This joins the results in upload order with commas, e.g. "a", "b",
                            // "c" becomes "a,b,c", with no trailing comma.
                            for (j in 0 until uploadSuccessList.size) {
                                uploadImgs =
                                    if (j == 0) uploadSuccessList[j] else uploadImgs + "," + uploadSuccessList[j]
                            }
                            req.pics = uploadImgs
                            addComplain(req)
                        }
                    }
                }
            }
        } else {
            // With no images, the request is posted straight away and pics is left untouched.
            addComplain(req)
        }
    }

    fun addComplain(req: AddComplainRequest){
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // The flag is always true, so the dialog is always shown here and always hidden in
                // finally.
                val isShowDialog = true
                if (isShowDialog) {
                    showDialog.value = true
                }
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.addComplain(req)
                        // Results are moved back to Main because LiveData values may only be set
                        // on the main thread.
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                // If the body or its success flag is null, no message is sent.
                                response.body()?.success?.let {
                                    if (it) {
                                        // The result is decrypted before it is handed on as the
                                        // success message.
                                        successMessage.value = AesEncode.desEncrypt(response.body()?.result)
                                    } else errorMessage.value = response.body()?.message.toString()
                                }
                            } else {
                                response.code()
                                // A 401 status sets both the overtime and error messages to the
                                // same text.
                                if (401 == response.code()) {
                                    overtimeMessage.value =
                                        "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        val errorStr = stream2String(it)
                                        // A "401" inside the error body counts as an expired
                                        // session only when stored user_info is non-empty.
                                        // Otherwise it is treated as not logged in.
                                        if (errorStr.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData("user_info", "")
                                                )
                                            ) {
                                                overtimeMessage.value =
                                                    "登录过期或已在其它设备登录"
                                                errorMessage.value =
                                                    "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = errorStr
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Both branches show the exception message unchanged.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        errorMessage.value = e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Because this runs in finally, the dialog is hidden even when the call
                    // throws.
                    if (isShowDialog) showDialog.value = false
                }
            }
        }
    }

}
