/*
 * Runs three club requests for the "my car circle" screen and publishes their results as LiveData
 * for the UI to observe. Each public method follows the same path: show the shared loading dialog
 * on the main thread, call the repository on the IO dispatcher, and switch back to main to read
 * the response. On success, the method decrypts the response's result string with
 * AesEncode.desEncrypt and, for two of the calls, parses it with Gson. Failures are routed to
 * errorMessage, overtimeMessage or noNetworkMessage, and the dialog is always hidden in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.my

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.response.ClubPurviewResponse
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.data.bean.response.MyClubResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The methods are independent and can be called in any order, but they share showDialog. If two
 * calls overlap, whichever finishes first hides the dialog while the other is still running.
 */
class MyCarCircleViewModel : BaseViewModel() {
    /**
     * Created on the first request, so constructing the view model does no repository work.
     */
    private val mRepository by lazy { MyCarCircleRepository() }
    /**
     * myClub fills this list from the creator field of MyClubResponse.
     */
    var clubMyCreateList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    /**
     * myClub fills this list from the admin field.
     */
    var clubMyManageList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    /**
     * myClub fills this list from the user field.
     */
    var clubMyJoinList: MutableLiveData<List<ClubResponse>> = MutableLiveData()
    /**
     * Holds the decrypted result string of guideQuery, unparsed.
     */
    var guide: MutableLiveData<String> = MutableLiveData()
    var purviewClubResponse: MutableLiveData<ClubPurviewResponse> = MutableLiveData()

    /**
     * Sends req through the repository and posts the decrypted guide text to guide, or an error
     * message if anything fails.
     */
    fun guideQuery(req: GuideTypeRequest) {

        viewModelScope.launch {
            // The outer block runs on Main because every .value assignment below must happen on
            // the main thread.
            withContext(Dispatchers.Main) {


                // Set before the try, so the finally block always clears it, even when the request
                // throws.
                showDialog.value = true
                try {
                    // Only the repository call needs IO; the result is handed back to Main right
                    // away for the LiveData updates.
                    withContext(Dispatchers.IO) {
                        val result = mRepository.guideQuery(req)
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                var response: BaseResponse? = null
                                response = result.body()
                                response?.let {
                                    // An HTTP-successful reply can still carry success = false.
                                    // The server's message is then shown and guide keeps its old
                                    // value. A null body posts nothing at all.
                                    if (!it.success) {
                                        errorMessage.value = it.message.toString()
                                    } else {
                                        // The plain text is published as-is, with no JSON parsing,
                                        // unlike in the other two methods.
                                        guide.value = AesEncode.desEncrypt(it.result)
                                    }
                                }
                            } else {
                                val code = result.code()
                                // A 401 status sets both overtimeMessage and errorMessage to the
                                // same "login expired or signed in elsewhere" text, so observers
                                // of either one react.
                                if (401 == result.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    // When errorBody() is null, no message is posted and only the
                                    // dialog is hidden.
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        // This is a substring test on the whole body, so any body
                                        // text containing 401 takes this branch, for example a
                                        // body whose message mentions code 4015.
                                        if (body.contains("401")) {
                                            // A non-empty "user_info" entry is taken to mean the
                                            // user had logged in, so the expiry message is shown.
                                            // With an empty entry the user is asked to log in
                                            // first.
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
                                            // Any other error body is shown to the user verbatim.
                                            errorMessage.value = body
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Catches network errors and exceptions thrown by desEncrypt. e.message may be
                    // null, and that null is posted as-is.
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Loads the user's clubs in one request and splits them into the created, managed and joined
     * lists.
     */
    fun myClub() {

        viewModelScope.launch {
            withContext(Dispatchers.Main) {


                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.myClub()
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                var response: BaseResponse? = null
                                response = result.body()
                                response?.let {

                                    if (!it.success) {
                                        errorMessage.value = it.message.toString()
                                    } else {
                                        // The decrypted result must be JSON matching
                                        // MyClubResponse. A parse failure throws and ends up in
                                        // the catch below.
                                        val myClubs = Gson().fromJson(
                                            AesEncode.desEncrypt(it.result),
                                            MyClubResponse::class.java
                                        ) as MyClubResponse
                                        // Each list is assigned only when its field is non-null. A
                                        // missing field leaves that LiveData at its previous
                                        // value, and its observers are not notified.
                                        myClubs.admin?.let {
                                            clubMyManageList.value = it
                                        }
                                        myClubs.creator?.let {
                                            clubMyCreateList.value = it
                                        }

                                        myClubs.user?.let {
                                            clubMyJoinList.value = it
                                        }
                                    }
                                }
                            } else {
                                // This failure handling is the same as in guideQuery.
                                val code = result.code()
                                if (401 == result.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        if (body.contains("401")) {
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
                                            errorMessage.value = body
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Only this method tells offline errors apart. A message containing "Unable to
                    // resolve host", typical when DNS lookup fails with no connection, goes to
                    // noNetworkMessage; every other error goes to errorMessage.
                    val message = e.message
                    if (e.message.toString().contains("Unable to resolve host")) {
                        noNetworkMessage.value = message
                    } else {
                        errorMessage.value = message
                    }
                } finally {
                    showDialog.value = false
                }
            }
        }
    }


    /**
     * Fetches the user's club permissions, decrypts and parses them, and posts the object to
     * purviewClubResponse.
     */
    fun purviewClub() {

        viewModelScope.launch {
            withContext(Dispatchers.Main) {


                showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val result = mRepository.purviewClub()
                        withContext(Dispatchers.Main) {
                            if (result.isSuccessful) {
                                var response: BaseResponse? = null
                                response = result.body()
                                response?.let {

                                    if (!it.success) {
                                        errorMessage.value = it.message.toString()
                                    } else {
                                        // As in myClub, a malformed decrypted payload throws
                                        // during parsing and is reported through the catch block.
                                        val purview = Gson().fromJson(
                                            AesEncode.desEncrypt(it.result),
                                            ClubPurviewResponse::class.java
                                        ) as ClubPurviewResponse
                                        // The whole parsed object is published in one step, so
                                        // observers receive every permission field together.
                                        purviewClubResponse.value = purview
                                    }
                                }
                            } else {
                                // This failure handling is the same as in guideQuery.
                                val code = result.code()
                                if (401 == result.code()) {
                                    overtimeMessage.value = "登录过期或已在其它设备登录"
                                    errorMessage.value = "登录过期或已在其它设备登录"
                                } else {
                                    result.errorBody()?.let {
                                        val body = stream2String(it)
                                        if (body.contains("401")) {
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
                                            errorMessage.value = body
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Unlike myClub, host-resolution failures are not separated out here; they
                    // arrive in errorMessage.
                    errorMessage.value = e.message
                } finally {
                    showDialog.value = false
                }
            }
        }
    }

}
