/*
 * Loads car-life groups, recommended clubs and club-join results through CarLifeRepository and
 * publishes each outcome to LiveData that the UI observes. Each public method launches in
 * viewModelScope and runs the repository call on Dispatchers.IO. It then switches back to
 * Dispatchers.Main before setting any value, because LiveData.value may only be set on the main
 * thread. A successful body carries an encrypted result, which AesEncode.desEncrypt turns into
 * JSON or text. Failures are sorted into expired-login, no-network and general-error signals using
 * the showDialog, overtimeMessage, noNetworkMessage, errorMessage and successMessage holders
 * inherited from BaseViewModel.
 */
package com.tornerex.diantu.ui.founds.carlife

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubPaggingResponse
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarLifeViewModel : BaseViewModel() {

    /**
     * Created lazily on first use and shared by all three request methods.
     */
    private val mRepository: CarLifeRepository by lazy {
        CarLifeRepository()
    }

    /**
     * Holds the last decrypted group list; groupList() sets it before groupListEmpty, so an
     * observer of groupListEmpty can read the list already in place.
     */
    var groupList: MutableLiveData<List<GroupListResponse>> = MutableLiveData()
    /**
     * Holds "NotEmpty" or "Empty". It is set to "Empty" on a false success flag, on an error body,
     * or on any exception except an unresolved host; it is left unchanged when the body or error
     * body is null.
     */
    var groupListEmpty: MutableLiveData<String> = MutableLiveData()

    var clubRecommendList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    /**
     * Record count from the last ClubPaggingResponse; it updates even when that response has no
     * records.
     */
    var total = 0

    /**
     * Shows the loading dialog for the whole request; the finally block clears it on success,
     * failure or exception.
     */
    fun groupList(data: GroupTypeRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val res =
                            mRepository.groupList(data)
                        withContext(Dispatchers.Main) {
                            if (res.isSuccessful) {
                                res.body()?.let { bs ->
                                    if (bs.success) {
                                        // The result is decrypted first and the plain JSON text is
                                        // then parsed as a list of GroupListResponse.
                                        val decode = AesEncode.desEncrypt(bs.result)
                                        val list = JsonUtils.fromJsonList<GroupListResponse>(
                                            decode,
                                            GroupListResponse::class.java
                                        )
                                        groupList.value = list
                                        // A decoded list of 3 groups gives "NotEmpty"; an empty
                                        // list still replaces groupList and gives "Empty".
                                        if (list.size != 0) {
                                            groupListEmpty.value = "NotEmpty"
                                        } else {
                                            groupListEmpty.value = "Empty"
                                        }
                                    } else {
                                        bs.message
                                        groupListEmpty.value = "Empty"
                                    }
                                }
                            } else {
                                res.errorBody()?.let {
                                    // an error body mentioning 401 means the login is no longer valid
                                    if (stream2String(it).contains("401")) {
                                        // The expired-login message is raised only if stored
                                        // "user_info" is non-empty, so a user who never logged in
                                        // gets no such prompt, only "Empty".
                                        if (!TextUtils.isEmpty(
                                                DataStoreUtils.readStringData(
                                                    "user_info",
                                                    ""
                                                )
                                            )
                                        ) {
                                            overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                        }
                                    } else {
                                        stream2String(it)
                                    }
                                    groupListEmpty.value = "Empty"
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // An unresolved host is matched by the exception's message text and reported
                    // as no network; groupListEmpty then keeps its previous value.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = e.message
                    } else {
                        e.message
                        groupListEmpty.value = "Empty"
                    }
                } finally {
                    // Runs inside the Main context, so hiding the dialog here is allowed even when
                    // the IO block threw.
                    showDialog.value = false
                }
            }
        }
    }

    /**
     * Unlike the other two methods, this one shows no loading dialog.
     */
    fun clubRecommend(data: ClubRecommendRequestBody) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                try {
                    withContext(Dispatchers.IO) {
                        val res =
                            mRepository.clubRecommend(data)
                        withContext(Dispatchers.Main) {
                            if (res.isSuccessful) {
                                res.body()?.let { bs ->
                                    if (bs.success) {
                                        // The decrypted JSON is parsed as one paging object; total
                                        // is taken from it before records are checked.
                                        val pr = JsonUtils.fromJsonT(AesEncode.desEncrypt(bs.result), ClubPaggingResponse::class.java)
                                        total = pr.total
                                        // Null records leave the previous clubRecommendList value
                                        // in place, while total still changes.
                                        pr.records?.let { clubList->
                                            clubRecommendList.value = clubList
                                        }
                                    } else {
                                        errorMessage.value = bs.message.toString()
                                    }
                                }
                            } else {
                                res.code()
                                // An HTTP 401 status sets overtimeMessage and errorMessage to the
                                // same fixed text, without reading the error body.
                                if (res.code() == 401) {
                                    overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    res.errorBody()?.let {
                                        // For other statuses, the error body text is searched for
                                        // "401". A stored user then gets the expired-login text;
                                        // otherwise errorMessage gets a different fixed text. A
                                        // body without "401" is shown as the error itself.
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                            } else {
                                                errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A host-resolution failure is dropped silently here; any other exception
                    // message goes to errorMessage.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                }
            }
        }
    }

    /**
     * Joins the club given by IdRequest while the loading dialog is shown, and reports the outcome
     * through successMessage or errorMessage.
     */
    fun clubAddUser(data: IdRequest) {
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val res =
                            mRepository.clubAddUser(data)
                        withContext(Dispatchers.Main) {
                            if (res.isSuccessful) {
                                res.body()?.let { bs ->
                                    if (bs.success) {
                                        // On success, the decrypted result is treated as plain
                                        // text for display rather than parsed as JSON.
                                        successMessage.value = AesEncode.desEncrypt(bs.result)
                                    } else {
                                        errorMessage.value = bs.message.toString()
                                    }
                                }
                            } else {
                                res.code()
                                // Failure handling matches clubRecommend: a direct 401 status, a
                                // "401" in the error body with or without a stored user, or the
                                // raw body text.
                                if (res.code() == 401) {
                                    overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    res.errorBody()?.let {
                                        if (stream2String(it).contains("401")) {
                                            if (!TextUtils.isEmpty(
                                                    DataStoreUtils.readStringData(
                                                        "user_info",
                                                        ""
                                                    )
                                                )
                                            ) {
                                                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                            } else {
                                                errorMessage.value = "\u8bf7\u5148\u767b\u5f55"
                                            }
                                        } else {
                                            errorMessage.value = stream2String(it)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // As in clubRecommend, an unresolved host sets no message, so the only visible
                    // effect is the dialog closing.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Always clears the dialog set at the start of this method, whichever branch
                    // ran.
                    showDialog.value = false
                }
            }
        }
    }
}
