/*
 * Backs a screen showing another user's profile and posts. Each action launches a coroutine in
 * viewModelScope, calls the lazily built repository on Dispatchers.IO, then switches to Main to
 * publish into MutableLiveData fields that the screen observes. Successful payloads arrive in
 * `result`, which AesEncode.desEncrypt decodes and JsonUtils sometimes parses into a bean. Most
 * calls share one failure ladder: a server refusal, HTTP 401, other error bodies and thrown
 * exceptions, which end up in errorMessage, overtimeMessage or "请先登录". The IM friend calls use
 * IImBusinessManager instead of the repository, and userId/imAccountId hold the page's target user
 * between calls.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.text.TextUtils
import androidx.constraintlayout.core.state.a_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.ddat.chat.export.IImBusinessManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The LiveData fields are the only output channel, so observers must attach before an action is
 * called to see its result. Actions run independently, and nothing here stops two calls of the
 * same action from overlapping.
 */
class ScrawlOthersViewModel : BaseViewModel() {
    /**
     * Built on first access and then reused, so every action below goes through one repository
     * instance.
     */
    val mRepository: ScrawlOthersRepository by lazy {
        ScrawlOthersRepository()
    }

    /**
     * 用户信息
     */
    var userInfo: MutableLiveData<UserInfo?> = MutableLiveData()

    /**
     * 动态bean
     */
    var mDynamicResponse: DynamicResponse? = null

    //添加黑名单
    var addBlacklistSuccessMessage = MutableLiveData<String>()

    /**
     * 添加黑名单
     */
    fun addBlacklist(req: AddBlacklistRequest) {
        // The coroutine belongs to the ViewModel and is cancelled when it is cleared. That is why
        // the catch rethrows CancellationException instead of reporting it.
        viewModelScope.launch {
            // Raised before the request and lowered in finally. The dialog therefore closes on
            // success, on every failure branch and on cancellation.
            showDialog.value = true
            try {
                // 请求在IO线程执行，结果回到主线程处理
                withContext(Dispatchers.IO) {
                    // Only this repository call is meant to run off the main thread. Everything
                    // that touches LiveData is inside the nested Main block.
                    val response = mRepository.addBlacklist(req)
                    // MutableLiveData.value may only be set on the main thread, so the whole
                    // result handling switches back before any field is written.
                    withContext(Dispatchers.Main) {
                        // isSuccessful covers 2xx codes only. A 2xx response with a null body
                        // posts nothing here, and only the dialog is dismissed.
                        if (response.isSuccessful) {
                            response.body()?.let {
                                // `success` is the server's own verdict inside a 2xx reply. When
                                // it is false, the server's message goes to errorMessage and the
                                // success field keeps its old value.
                                if (it.success) {
                                    // The safe cast means a decoded value that is not a String is
                                    // posted as null, not thrown.
                                    addBlacklistSuccessMessage.value =
                                        AesEncode.desEncrypt(it.result) as? String
                                } else {
                                    errorMessage.value = it.message.toString()
                                }
                            }
                        } else {
                            response.code()
                            // A plain 401 is taken as an expired or displaced session, so the same
                            // text goes to both overtimeMessage and errorMessage.
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    // For other non-2xx codes, when the a_2.D call returns true,
                                    // the stored "user_info" entry decides the message. A
                                    // non-empty entry is reported like the 401 case, and an empty
                                    // one as "请先登录". When the call returns false, the error body
                                    // text from stream2String is shown. A null error body posts
                                    // nothing.
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Cancellation must propagate for structured concurrency; every other Throwable,
                // including network errors, is turned into an error message.
                if (e is CancellationException) throw e
                // The exception's message is posted as is, which can be null when the exception
                // carries none.
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
            } finally {
                // Runs on every exit path, so showDialog never stays true after this coroutine
                // ends.
                showDialog.value = false
            }
        }
    }


    //取消拉黑
    var cancelBlacklistSuccessMessage = MutableLiveData<String>()

    /**
     * 取消拉黑
     */
    fun cancelBlacklist(req: AddBlacklistRequest) {
        // Same request and failure ladder as addBlacklist, taking the same request type; only the
        // success target differs.
        viewModelScope.launch {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.cancelBlacklist(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // A successful call posts the decoded result here, which
                                    // addBlacklist never touches. Observers of the two fields
                                    // therefore don't see each other's results.
                                    cancelBlacklistSuccessMessage.value =
                                        AesEncode.desEncrypt(it.result) as? String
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // Same rule as in addBlacklist: cancellation is rethrown and anything else becomes
                // errorMessage.
                if (e is CancellationException) throw e
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
            } finally {
                showDialog.value = false
            }
        }
    }


    /**
     * 执行分享
     */
    var shareUserId = ""
    var shareId = ""
    /**
     * Written by both share and dynamicShare, so one observer sees the results of both calls and
     * cannot tell them apart from the value alone.
     */
    var shareResponse = MutableLiveData<DynamicShareResponse>()

    /**
     * 执行分享
     */
    fun share(
        userId: String,
    ) {
        // No showDialog here, so sharing runs without the blocking dialog the other actions show.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.share(userId)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // A parse that yields null falls back to an empty
                                    // DynamicShareResponse. On this path observers always get a
                                    // non-null object.
                                    shareResponse.value = JsonUtils.fromJsonT(
                                        AesEncode.desEncrypt(it.result), DynamicShareResponse::class.java
                                    ) ?: DynamicShareResponse()
                                } else {
                                    // On a server refusal an empty response is posted before the
                                    // message, so a share screen waiting on shareResponse still
                                    // gets an answer. HTTP failures below post no shareResponse at
                                    // all.
                                    shareResponse.value = DynamicShareResponse()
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                errorMessage.value = e.message
                // An exception likewise ends with an empty DynamicShareResponse after the error
                // text, mirroring the refusal branch.
                shareResponse.value = DynamicShareResponse()
            }
        }
    }


    //动态-所有人眼睛
    var dynamicEveryoneEeeResult = MutableLiveData<String>()

    /**
     * Success posts a confirmation text to successMessage, the follow answer the screen reads.
     * Failures go to errorMessage or overtimeMessage.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest) {
        // Follows or unfollows the author named in the request. The request's `attention` value is
        // reused after success to update the cached profile.
        viewModelScope.launch {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.attentionOrCancelAuthor(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    successMessage.value = "操作成功"
                                    // The user pages read the new state from the cached
                                    // profile when followCallback fires: "1" follows, "2"
                                    // unfollows.
                                    userInfo.value?.isAttention = if (req.attention == "1") 1 else 2
                                    // Set after the in-place change to userInfo.value. That change
                                    // does not re-set the LiveData, so userInfo observers are not
                                    // notified, and followCallback is the signal. If no profile is
                                    // loaded, the `?.` skips the update, but followCallback still
                                    // fires.
                                    followCallback.value = req.attention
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
            } finally {
                showDialog.value = false
            }
        }
    }

    /**
     * Sends the post-visibility request. On success the decoded result goes to
     * dynamicEveryoneEeeResult, which is declared above attentionOrCancelAuthor. Failures use the
     * shared ladder, and the dialog wraps the call.
     */
    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.dynamicEveryoneEee(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    dynamicEveryoneEeeResult.value =
                                        AesEncode.desEncrypt(it.result) as? String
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
            } finally {
                showDialog.value = false
            }
        }
    }


    //动态移除
    var dynamicRemoveResult = MutableLiveData<String>()

    /**
     * 动态移除
     */
    fun dynamicRemove(req: IdRequest) {
        // Removes a post by id. The decoded result goes to dynamicRemoveResult, while failures
        // follow the shared ladder.
        viewModelScope.launch {
            showDialog.value = true
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.dynamicRemove(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // `result!!` throws when the server sends success with no
                                    // result. The catch below then turns that exception's message
                                    // into errorMessage, and the dialog still closes.
                                    dynamicRemoveResult.value = AesEncode.desEncrypt(it.result!!.toString())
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                // As elsewhere, cancellation is rethrown. Other exceptions, including the one from
                // a missing result above, surface as text.
                if (e is CancellationException) throw e
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
            } finally {
                showDialog.value = false
            }
        }
    }



    //动态分享
    fun dynamicShare(req: DynamicShareRequestBody) {
        // Like share, this runs without the dialog. Unlike share, a server refusal or an exception
        // posts no empty shareResponse, only errorMessage.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.dynamicShare(req)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // Same decode and parse as share, with an empty
                                    // DynamicShareResponse when parsing gives null.
                                    var dynamicShareResponse =
                                        JsonUtils.fromJsonT(
                                            AesEncode.desEncrypt(it.result), DynamicShareResponse::class.java
                                        ) ?: DynamicShareResponse()
                                    shareResponse.value = dynamicShareResponse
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
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // Uses toString(), so an exception without a message is shown as the text "null"
                // rather than posting null.
                errorMessage.value = e.message.toString()
            }
        }
    }

    /**
     * 根据userId获取用户信息
     */
    fun getUserinfo(userId: String, currentLoginUserId: String? = null) {
        // Loads a profile by user id. currentLoginUserId defaults to null and is passed to the
        // repository unchanged.
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val response = mRepository.getOtherUserInfo(userId, currentLoginUserId)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                if (it.success) {
                                    // The parse result is posted as is, so a payload JsonUtils
                                    // cannot parse reaches observers as a null profile.
                                    userInfo.value = JsonUtils.fromJsonT(AesEncode.desEncrypt(it.result), UserInfo::class.java)
                                } else {
                                    errorMessage.value = it.message.toString()
                                    // userInfoErrorCallback is raised only for a server refusal
                                    // here and for exceptions below. HTTP failures, including 401,
                                    // reach only the shared message fields.
                                    userInfoErrorCallback.value = Throwable(it.message.toString())
                                }
                            }
                        } else {
                            response.code()
                            if (401 == response.code()) {
                                overtimeMessage.value = "登录过期或已在其它设备登录"
                                errorMessage.value = "登录过期或已在其它设备登录"
                            } else {
                                response.errorBody()?.let {
                                    if (a_2.D(it, "it", this@ScrawlOthersViewModel, it, "401")) {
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
                                        errorMessage.value = stream2String(it)
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                errorMessage.value = if (e.message.toString()
                        .contains("Unable to resolve host")
                ) e.message else e.message
                // The original Throwable is posted, so observers can inspect its type as well as
                // its message.
                userInfoErrorCallback.value = e
            }
        }

    }

    /**
     * The user the page shows and that user's IM account id: saveUserId keeps what the launch intent gave, "userId" and "contact_accountId".
     */
    var userId = ""
    var imAccountId = ""

    /**
     * Plain assignment with no request. getUserInfoByImAccountId later overwrites userId once it
     * resolves a profile.
     */
    fun saveUserId(userId: String, imAccountId: String) {
        this.userId = userId
        this.imAccountId = imAccountId
    }

    /** The "1"/"2" of a follow request that succeeded; the profile's isAttention is set first. */
    val followCallback = MutableLiveData<String>()

    /**
     * Whether the shown user is an IM friend of the viewer; while it holds nothing the pages
     * count the user as no friend.
     */
    val friendInfoCallback = MutableLiveData<FriendInfoCallback>()

    /** A profile load that failed (server refusal or exception). */
    val userInfoErrorCallback = MutableLiveData<Throwable>()
    /** Whether the user of that IM account is the viewer's friend, into friendInfoCallback. */
    fun getFriendInfo(imAccountId: String) {
        // Runs synchronously on the caller's thread, with no coroutine or try block. It must
        // therefore be called on the main thread, and any exception from isFriend reaches the
        // caller. The value obtained is cast to IImBusinessManager before use.
        val im = c_2.d(IImBusinessManager::class.java).z() as IImBusinessManager
        // Wrapping the Boolean in FriendInfoCallback gives observers a value object; posting the
        // same answer twice still notifies them.
        friendInfoCallback.value = FriendInfoCallback(im.isFriend(imAccountId))
    }

    /**
     * Loads the profile of the user behind an IM account (the page was opened with only
     * "contact_accountId"), into userInfo; userId is taken from it.
     */
    fun getUserInfoByImAccountId(imAccountId: String) {
        // Unlike the other loaders, only the repository call is wrapped in withContext(IO). The
        // rest runs on viewModelScope's main dispatcher, which allows the LiveData writes without
        // a nested switch.
        viewModelScope.launch {
            try {
                // withContext returns the Response itself, so the handling code stays sequential
                // instead of being nested.
                val response = withContext(Dispatchers.IO) { mRepository.getUserInfoByImAccountId(imAccountId) }
                val body = response.body()
                // Three conditions are folded into one: a 2xx code, a non-null body and the
                // server's success flag. This path has no 401 or a_2.D handling, so an expired
                // session shows up as an ordinary error.
                if (response.isSuccessful && body != null && body.success) {
                    val info = JsonUtils.fromJsonT(AesEncode.desEncrypt(body.result), UserInfo::class.java)
                    // userId is replaced only when parsing yields a profile. A null parse still
                    // posts null to userInfo and leaves the old userId.
                    info?.let { userId = it.id }
                    userInfo.value = info
                } else {
                    // A non-2xx reply usually has no parsed body, so a 500 gives "HTTP 500". A
                    // body with a null message also falls back to the code text.
                    val message = body?.message ?: "HTTP ${response.code()}"
                    errorMessage.value = message
                    // Both the message and a Throwable carrying the same text are posted, matching
                    // what getUserinfo does for a server refusal.
                    userInfoErrorCallback.value = Throwable(message)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                errorMessage.value = e.message
                userInfoErrorCallback.value = e
            }
        }
    }

    /** Asks the user (userId, imAccountId) to be the viewer's friend with the message; the answer goes to successMessage or errorMessage. */
    fun addFriend(userId: String, imAccountId: String, message: String) {
        viewModelScope.launch {
            try {
                // Runs inside the coroutine on the main dispatcher, with no switch to IO. The
                // manager is fetched and cast the same way as in getFriendInfo.
                val result = (c_2.d(IImBusinessManager::class.java).z() as IImBusinessManager).addFriend(userId, imAccountId, message)
                // A null result, or one whose isSuccess() is not true, goes to errorMessage, which
                // posts null when there is no result. Only an explicit success posts "ok".
                if (result?.isSuccess() == true) successMessage.value = "ok" else errorMessage.value = result?.errorMessage
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // Thrown errors other than cancellation share errorMessage with the refusal case,
                // so observers see both the same way.
                errorMessage.value = e.message
            }
        }
    }
}

/**
 * Carries the friend answer published through friendInfoCallback. As a data class, two instances
 * with the same flag compare equal.
 */
data class FriendInfoCallback(val isFriend: Boolean)
