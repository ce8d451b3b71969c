/*
 * Downloads rule pages as HTML and launches the registration calls. guideQuery asks the repository
 * for a URL, then its success handler passes that URL to downloadHtmlFile. downloadHtmlFile saves
 * the body under localPath and publishes that path through one of two LiveData fields. Both
 * methods use showDialog and errorMessage from BaseViewModel to track progress and report
 * failures. The other public methods each start a coroutine in viewModelScope that passes this
 * view model, along with the input, to a top-level helper.
 */
package com.tornerex.diantu.ui.login.register

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterViewModel : BaseViewModel() {

    /**
     * Created on first access, so building the view model makes no repository.
     */
    val mRepository: RegisterRepository by lazy {
        RegisterRepository()
    }

    /**
     * Gets localPath when the guide type is 4. Any other type goes to rules2Html.
     */
    var rulesHtml = MutableLiveData<String>()
    var rules2Html = MutableLiveData<String>()
    var isRegisterTrue = MutableLiveData<String>()
    var isRegisterFalse = MutableLiveData<String>()
    var phoneOrEmailIsBindTrue = MutableLiveData<String>()
    var phoneOrEmailIsBindFalse = MutableLiveData<String>()
    var pwdCheckSuccess = MutableLiveData<String>()
    var pwdCheckError = MutableLiveData<String>()

    //下载html文件
    fun downloadHtmlFile(fileUrl: String, localPath: String, type: Int) {
        // Every exit hides the dialog again: onFailure does it directly, and onResponse does it in
        // its finally block.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                errorMessage.postValue(t.message)
                showDialog.postValue(false)
            }

            override fun onResponse(
                call: Call<ResponseBody>, response: Response<ResponseBody>
            ) {
                try {
                    // An HTTP error status has no body: it is reported, and nothing is written or
                    // shown; any exception from reading or writing lands in the catch.
                    val bytes = response.body()?.bytes()
                    if (null == bytes) {
                        errorMessage.postValue("${response.code()} ${response.message()}")
                        return
                    }
                    // Both calls must return without throwing before any path is published, so
                    // observers never get a path whose write failed.
                    d_2.w(localPath)
                    d_2.B(localPath, bytes)
                    // For example, type 4 sets rulesHtml and type 3 sets rules2Html. Setting value
                    // rather than posting requires this callback to run on the main thread.
                    if (4 == type) {
                        rulesHtml.value = localPath
                    } else {
                        rules2Html.value = localPath
                    }
                } catch (e: Exception) {
                    errorMessage.postValue(e.message)
                    e.printStackTrace()
                } finally {
                    // Also runs after the early return for an empty body.
                    showDialog.postValue(false)
                }
            }
        })
    }


    /**
     * The returned string becomes the download URL, and req.guideType picks which LiveData gets
     * localPath. Errors are set synchronously with value.
     */
    fun guideQuery(req: GuideTypeRequest, localPath: String) {
        launchWithComposeWithBaseResponse<String>(
            block = { mRepository.guideQuery(req) },
            error = { errorMessage.value = it },
            isShowDialog = true,
            success = {
            downloadHtmlFile(it, localPath, req.guideType)
        })
    }

    fun isRegister(req: IsRegisterBody) {
        // A null or empty username returns without launching anything, so no result is published.
        // A whitespace-only name still goes through.
        if (TextUtils.isEmpty(req.username)) return
        viewModelScope.launch { isRegisterWithDialog(false, this@RegisterViewModel, this@RegisterViewModel, req) }
    }

    fun phoneOrEmailIsBind(req: PhoneOrEmailIsBindBody) {
        if (TextUtils.isEmpty(req.verifyObject)) return
        viewModelScope.launch { PhoneOrEmailIsBindLauncher(false, this@RegisterViewModel, this@RegisterViewModel, req).run() }
    }

    /**
     * Unlike the two checks above, this launches even for an empty password.
     */
    fun pwdCheck(password: String) {
        viewModelScope.launch { pwdCheck(false, this@RegisterViewModel, password) }
    }

    fun register(req: RegisterBody) {
        viewModelScope.launch { registerWithMainContext(true, this@RegisterViewModel, this@RegisterViewModel, req) }
    }

    fun sendEmailMsg(email: String) {
        viewModelScope.launch { sendEmailMsgOnMain(true, this@RegisterViewModel, this@RegisterViewModel, email) }
    }

    fun sendSMS(phone: String) {
        viewModelScope.launch {
            // The trailing lambda sends the same phone to sendSmsWithErrors. Whether and when it
            // runs is decided by sendSmsWithDialog.
            sendSmsWithDialog(true, this@RegisterViewModel, this@RegisterViewModel, this@RegisterViewModel,
                this@RegisterViewModel, phone, this@RegisterViewModel) {
                sendSmsWithErrors(true, this@RegisterViewModel, this@RegisterViewModel, phone)
            }
        }
    }


}
