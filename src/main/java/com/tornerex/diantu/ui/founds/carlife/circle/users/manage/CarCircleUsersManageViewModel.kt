/*
 * Manages a club's members for the screen that observes it: editing a member, loading one page of
 * members and removing a member. Each public method starts a coroutine in viewModelScope, calls
 * the repository on the IO dispatcher and then returns to the main thread to update LiveData.
 * Callers see results only through the LiveData fields from BaseViewModel and through
 * clubPageUserList and total. For an HTTP success with a success flag, the encrypted result is
 * decrypted. Any other outcome becomes a session-expired, log-in or error message.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users.manage

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubEditUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubPageUserRequestBody
import com.tornerex.diantu.data.bean.request.ClubRemoveMemberRequestBody
import com.tornerex.diantu.data.bean.response.ClubPaggingUserResponse
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 成员管理
 */
class CarCircleUsersManageViewModel : BaseViewModel() {
    /**
     * Lazy, so the repository is created only on the first request and then shared by all three
     * calls.
     */
    private val mRepository: CarCircleUsersManageRepository by lazy {
        CarCircleUsersManageRepository()
    }

    /**
     * Record count from the last successful page load. It keeps its old value when a load fails.
     */
    var total: Int = 0
    /**
     * Each successful load replaces the list with that page's records and does not append them.
     */
    var clubPageUserList: MutableLiveData<List<ClubUserResponse>> = MutableLiveData()

    /**
     * Only clubPageUser routes its exceptions here. The edit and remove calls post the raw message
     * instead.
     */
    private fun onError(error: Throwable) {
        // A null message becomes the text "null", which does not match, so it goes to
        // errorMessage.
        if (error.message.toString().contains("Unable to resolve host")) {
            noNetworkMessage.value = error.message
        } else {
            errorMessage.value = error.message
        }
    }

    // 群组-编辑成员
    fun clubEditUser(req: ClubEditUserRequestBody) {
        // Nothing here cancels an earlier request, so repeated taps send repeated edits.
        viewModelScope.launch {
            // LiveData.value may only be set on the main thread, so the dialog flag and every
            // result are set inside Main contexts.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        // An exception thrown here escapes both withContext blocks and reaches the
                        // catch below. The finally block still hides the dialog.
                        val response = mRepository.clubEditUser(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val baseResponse: BaseResponse? = response.body()
                                // If the body is null, nothing is posted and only the dialog is
                                // hidden.
                                baseResponse?.let {
                                    if (it.success) {
                                        // The server returns an encrypted result, and its
                                        // decrypted text becomes the success message.
                                        successMessage.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                // Both fields are set, so one observer can handle the forced
                                // logout while another shows the text.
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // Only if there is an error body: it is read to text and
                                    // checked for "401".
                                    response.errorBody()?.let {
                                        val data = stream2String(it)
                                        if (data.contains("401")) {
                                            // A stored user_info value means the user was logged
                                            // in, so the session is treated as expired. An empty
                                            // value means there was never a login, so the user is
                                            // asked to log in.
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            // For other failures, the raw error-body text is shown
                                            // as the message.
                                            errorMessage.value = data
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Errors here do not go through onError, so a missing network shows as an
                    // ordinary error.
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Rewrites req.userType from the caller's role and action before the request. Unlike the other
     * two calls, it does not show the loading dialog.
     */
    fun clubPageUser(req: ClubPageUserRequestBody, userType: String, addOrRemove: String) {
        // 管理员，添加成员
        if (userType == "admin" || addOrRemove == "add" || userType == "addAdmin") {
            // Later rules override this one. For example, "removeAdmin" with "add" first gives
            // "user", and the next rule then makes it "admin".
            req.userType = "user"
        }
        // 移除管理员
        if (userType == "removeAdmin") {
            // Removing an admin lists only current admins to pick from.
            req.userType = "admin"
        }
        // 创建者，移除成员
        if (userType == "creator" && addOrRemove == "remove") {
            // A creator removing members lists both admins and ordinary users. If no rule matches,
            // the caller's req.userType is sent unchanged.
            req.userType = "admin,user"
        }
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubPageUser(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val baseResponse: BaseResponse? = response.body()
                                baseResponse?.let {
                                    if (it.success) {
                                        // Decrypts the result and parses the JSON into the paging
                                        // response. The cast fails, and the error goes to onError,
                                        // if parsing returns another type.
                                        val decryptResponse: ClubPaggingUserResponse =
                                            JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), ClubPaggingUserResponse::class.java) as ClubPaggingUserResponse
                                        // total is set before the list so that observers of
                                        // clubPageUserList read the new count.
                                        total = decryptResponse.total
                                        clubPageUserList.value = decryptResponse.records
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        val data = stream2String(it)
                                        if (data.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = data
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Exceptions from the request, decryption or parsing are split between the
                    // no-network and error messages.
                    onError(e)
                }
            }
        }
    }

    // 群组-移除成员
    fun clubRemoveMember(req: ClubRemoveMemberRequestBody) {
        // Follows the same flow as clubEditUser: the dialog is shown, the repository is called on
        // IO, and the decrypted success text or error is posted.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubRemoveMember(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val baseResponse: BaseResponse? = response.body()
                                baseResponse?.let {
                                    if (it.success) {
                                        // The decrypted result becomes the success message for the
                                        // screen to act on.
                                        successMessage.value = AesEncode.desEncrypt(it.result)
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                response.code()
                                if (401 == response.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    response.errorBody()?.let {
                                        val data = stream2String(it)
                                        if (data.contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                                errorMessage.value = "登录过期或已在其它设备登录"
                                            } else {
                                                errorMessage.value = "请先登录"
                                            }
                                        } else {
                                            errorMessage.value = data
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // The finally block below hides the dialog after a failure as well.
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }
}
