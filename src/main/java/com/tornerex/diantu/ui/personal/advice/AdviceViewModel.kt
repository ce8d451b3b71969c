/*
 * Submits a feedback request, first uploading any selected local files. The two-argument
 * addFeedback sends each path as a multipart part through mRepository.uploadFile and collects the
 * returned results in a list shared across those uploads. Once that list's size matches the
 * selection, it joins the results with commas into req.pics and hands off to the one-argument
 * addFeedback. That overload posts the request on the IO dispatcher and maps the outcome onto the
 * inherited showDialog, successMessage, errorMessage and overtimeMessage fields.
 */
package com.tornerex.diantu.ui.personal.advice

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddFeedbackRequest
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

class AdviceViewModel:BaseViewModel() {
    /**
     * Created on first use, so a view model that never submits anything never builds a repository.
     */
    private val mRepository by lazy { AdviceRepository() }

    /**
     * An empty selection skips uploading and submits directly. Each upload flow is collected
     * inside one coroutine, and collect suspends, so files upload one after another in list order.
     */
    fun addFeedback(req: AddFeedbackRequest, selected: ArrayList<String>){
        if (selected.size > 0) {
            val uploadSuccessList = ArrayList<String>()
            viewModelScope.launch {
                selected.forEach {
                    val file = File(it)
                    launchFlow {
                        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                        val requestBody = MultipartBody.Builder()
                            .addFormDataPart("file", file.name, requestFile)
                            .setType(MultipartBody.FORM)
                            .build()
                        // The builder was given exactly one form-data part, the file above, so
                        // index 0 is that part.
                        val part: MultipartBody.Part = requestBody.parts[0]
                        mRepository.uploadFile(part)
                    }.map {
                        // A response with success false is turned into an exception, so catch
                        // reports its message and collect adds nothing for that file.
                        if (it.success){
                            uploadSuccessList.add(it.result.toString())
                        }else{
                            throw IllegalStateException(it.message.toString())
                        }
                    }.catch { e ->
                        errorMessage.value = e.message
                    }.onStart {
                        // The upload-progress dialog is shown as each file's flow starts, and
                        // swapped for the request-progress text when that flow ends, whether it
                        // succeeded or failed.
                        showContextDialog.postValue(R.string.dialog_upload_photo_progress)
                    }.onCompletion {
                        showContextDialog.postValue(R.string.request_progress)
                    }.collect {
                        // The count only reaches selected.size once every file has succeeded. For
                        // example, with 3 paths all succeeding, the third collect sees 3 == 3 and
                        // submits once. If any upload fails, the list stays short and this step
                        // never runs.
                        if (uploadSuccessList.size == selected.size){
                            var picsStr = ""
                            // Joins results with commas, e.g. ["a","b","c"] becomes "a,b,c", with
                            // no trailing separator.
                            for (i in uploadSuccessList.indices){
                                if (0 == i){
                                    picsStr = uploadSuccessList[i]
                                }else{
                                    picsStr = "${picsStr}${","}${uploadSuccessList[i]}"
                                }
                            }
                            req.pics = picsStr
                            addFeedback(req)
                        }
                    }
                }
            }
        }else{
            addFeedback(req)
        }

    }
    fun addFeedback(req: AddFeedbackRequest) {
        viewModelScope.launch {
            // The dialog and message LiveData are set with value, which must happen on the main
            // thread. Only the network call itself moves to IO.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.addFeedback(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The result string is run through AesEncode.desEncrypt
                                        // before it is published as the success message.
                                        successMessage.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val code = response.code()
                                // For an HTTP 401, overtimeMessage and errorMessage both get the
                                // same text.
                                if (401 == response.code()) {
                                    overtimeMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value =
                                        "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        // For other failure codes, the error body is read into
                                        // text, and any "401" inside it is also treated as an
                                        // authentication failure.
                                        val errorText = stream2String(it)
                                        if (errorText.contains("401")) {
                                            // A non-empty stored "user_info" chooses the
                                            // expired-session message. An empty one chooses the
                                            // message that sends the user to log in first.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value =
                                                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                            } else {
                                                errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                                            }
                                        } else {
                                            errorMessage.value = errorText
                                        }

                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any exception thrown by the request or the response handling lands here, and
                    // its message becomes the error.
                    errorMessage.value =
                        if (e.message.toString().contains("Unable to resolve host")) {
                            e.message
                        } else {
                            e.message
                        }
                } finally {
                    // Runs after success, an error response or an exception, so the dialog is
                    // always hidden.
                    showDialog.value = false
                }
            }
        }
    }
}
