/*
 * Loads club user data and sends attention requests. Each public method launches a coroutine in
 * viewModelScope, calls CarCircleUsersRepository on the IO dispatcher, and then returns to Main to
 * publish into LiveData fields that the UI observes. A successful body carries a result string
 * that goes through AesEncode.desEncrypt. The two query methods then parse that string with Gson
 * into a response type. All three methods share one failure path, which sends HTTP 401 responses,
 * error bodies, other error text and thrown exceptions into the message fields inherited from
 * BaseViewModel. No call order is required, because each method writes only its own fields plus
 * those shared message fields.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.users

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubCreaterUserResponse
import com.tornerex.diantu.data.bean.response.ClubPaggingUserResponse
import com.tornerex.diantu.data.bean.response.ClubUserResponse
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CarCircleUsersViewModel : BaseViewModel() {

    /**
     * The repository is created lazily on the first call of any method, and later calls share the
     * same instance.
     */
    private val mRepository by lazy { CarCircleUsersRepository() }
    /**
     * Holds only the creator. It keeps its previous value when a response carries no createUser.
     */
    var clubCreateUser = MutableLiveData<ClubUserResponse>()
    /**
     * Replaced as a whole by each successful clubCreateUser call, taken straight from adminList
     * with no null check.
     */
    var clubManagerUsers = MutableLiveData<List<ClubUserResponse>>()
    var clubUserList = MutableLiveData<List<ClubUserResponse>>()
    /**
     * The server's count across all pages, not the size of clubUserList.
     */
    var clubUserTotal = MutableLiveData<Int>()

    /**
     * Published as "authorUserId,type", so authorUserId 42 with type 1 gives "42,1", and observers
     * must split on the comma. It is assigned on every success, so repeating the same pair still
     * notifies observers.
     */
    var attentionPosition = MutableLiveData<String>()

    /**
     * On success the only field this method writes is attentionPosition, which tells the UI which
     * author and which type the server accepted.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest) {
        val isShowDialog = false
        viewModelScope.launch {
            // LiveData.value may only be set on the main thread, so the outer block and every
            // publishing block run on Main.
            withContext(Dispatchers.Main) {
                if (isShowDialog) showDialog.value = true
                try {
                    // The network call runs on IO, and the nested switch back to Main below is
                    // required before any .value assignment.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.attentionOrCancelAuthor(req)
                        withContext(Dispatchers.Main) {
                            // isSuccessful covers 2xx statuses only. A 2xx reply whose body has
                            // success false goes to the message branch.
                            if (response.isSuccessful) {
                                // A null body publishes nothing, not even an error.
                                response.body()?.let {
                                    if (it.success) {
                                        AesEncode.desEncrypt(it.result)
                                        attentionPosition.value = "${req.authorUserId},${req.type}"
                                    } else {
                                        // The string template turns a null message into the text
                                        // "null" instead of leaving errorMessage null.
                                        errorMessage.value = "${it.message}"
                                    }
                                }
                            } else {
                                // A real HTTP 401 writes the same fixed text to both
                                // overtimeMessage and errorMessage, so observers of either field
                                // react.
                                if (response.code() == 401) {
                                    overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        // The check is a substring match, so any "401" anywhere in
                                        // the error text takes the login branch.
                                        val errorText = stream2String(it)
                                        if (errorText.contains("401")) {
                                            // a stored user means the session expired, otherwise nobody is logged in
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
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
                    // This uses let rather than ?.let, so it can be null. "$it" turns null into
                    // "null" for the check, while errorMessage receives the raw null. Both
                    // branches here write errorMessage, so network failures are reported like any
                    // other error.
                    e.message.let {
                        if ("$it".contains("Unable to resolve host")) {
                            errorMessage.value = it
                        } else {
                            errorMessage.value = it
                        }
                    }
                } finally {
                    if (isShowDialog) showDialog.value = false
                }
            }
        }
    }

    /**
     * One request returns both the creator and the admin list for the club in req.
     */
    fun clubCreateUser(req: IdRequest) {
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubCreateUser(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // A decryption or Gson failure throws inside the try, so
                                        // it ends up in the catch below rather than publishing
                                        // partial data.
                                        val responseData = Gson().fromJson(AesEncode.desEncrypt(it.result), ClubCreaterUserResponse::class.java)
                                        // clubCreateUser is updated only when the creator is
                                        // present. clubManagerUsers is set either way.
                                        responseData.createUser?.let { user ->
                                            clubCreateUser.value = user
                                        }
                                        clubManagerUsers.value = responseData.adminList
                                    } else {
                                        errorMessage.value = "${it.message}"
                                    }
                                }
                            } else {
                                if (response.code() == 401) {
                                    overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        val errorText = stream2String(it)
                                        if (errorText.contains("401")) {
                                            // a stored user means the session expired, otherwise nobody is logged in
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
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
                    e.message.let {
                        if ("$it".contains("Unable to resolve host")) {  //网络错误
                            // network errors are not reported here
                        } else {
                            // Every non-network exception, including a parse failure from the line
                            // that decodes the result, reaches the UI through errorMessage.
                            errorMessage.value = it
                        }
                    }
                } finally {
                    if (isShowDialog) showDialog.value = false
                }
            }
        }
    }

    /**
     * Fetches one page of club members. The page and club are taken from req, which the caller
     * must advance for the next page.
     */
    fun clubPageUser(req: IdPaggingRequestBody) {
        val isShowDialog = false
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                if (isShowDialog) showDialog.value = true
                try {
                    withContext(Dispatchers.IO) {
                        val response = mRepository.clubPageUser(req)
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    if (it.success) {
                                        // The decrypted result is parsed into
                                        // ClubPaggingUserResponse, which supplies both total and
                                        // records.
                                        val responseBody = Gson().fromJson(AesEncode.desEncrypt(it.result), ClubPaggingUserResponse::class.java)
                                        // total is the server's count across all pages, while
                                        // records holds only the page asked for in req. It is set
                                        // first, so the list's observer reads this page's total.
                                        clubUserTotal.value = responseBody.total
                                        // Each call replaces the list rather than appending to it,
                                        // so an observer that shows several pages must accumulate
                                        // them itself.
                                        clubUserList.value = responseBody.records
                                    } else {
                                        errorMessage.value = "${it.message}"
                                    }
                                }
                            } else {
                                if (response.code() == 401) {
                                    overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                    errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                } else {
                                    response.errorBody()?.let {
                                        val errorText = stream2String(it)
                                        if (errorText.contains("401")) {
                                            // a stored user means the session expired, otherwise nobody is logged in
                                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                                overtimeMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                                                errorMessage.value = "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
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
                    e.message.let {
                        if ("$it".contains("Unable to resolve host")) {  //网络错误
                            // Unlike the other two methods, this one reports host-resolution
                            // failures through noNetworkMessage, which lets the list screen show a
                            // separate offline state.
                            noNetworkMessage.value = it
                        } else {
                            errorMessage.value = it
                        }
                    }
                } finally {
                    // The finally block runs after success, failure or coroutine cancellation, so
                    // any dialog shown above is always paired with a hide.
                    if (isShowDialog) showDialog.value = false
                }
            }
        }
    }
}
