package com.tornerex.common.base.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

open class BaseViewModel : ViewModel() {

    var errorMessage: MutableLiveData<String> = MutableLiveData()  //错误的消息提示
    var noNetworkMessage: MutableLiveData<String> = MutableLiveData() //没有网络
    var successMessage: MutableLiveData<String> = MutableLiveData()  //成功的消息提示
    var overtimeMessage: MutableLiveData<String> = MutableLiveData()  //超时的消息提示
    var showDialog: MutableLiveData<Boolean> = MutableLiveData()// 弹窗
    var showContextDialog: MutableLiveData<Int> = MutableLiveData()//返回不同的值显示不同的弹窗

    /**
     * flow 里处理错误给UI提示
     * @param block 如何获取数据，在viewModelScope中执行
     * @return Flow<T> 请求成功时发出响应体，失败时把错误信息放入errorMessage
     */
    fun <T> launchFlow(block: suspend CoroutineScope.() -> retrofit2.Response<T>): Flow<T> = flow {
        // The block gets viewModelScope as its receiver, but flowOn below runs the call itself on
        // Dispatchers.IO.
        val response = block(viewModelScope)
        if (!response.isSuccessful) {
            // A failed response becomes an exception so catch handles it. If there is no error
            // body, the message is the text "null".
            throw IllegalStateException(response.errorBody()?.let { body -> stream2String(body) }.toString())
        }
        // A successful response with a null body emits nothing, so the flow completes empty and
        // sets no error.
        response.body()?.let {
            emit(it)
        }
    }.flowOn(Dispatchers.IO).catch {
        // Uses postValue because the failure may be handled off the main thread.
        errorMessage.postValue(it.message)
    }

    /**
     * compose里处理错误给UI提示，用于请求返回的是Response<T>
     *
     * @param block 如何获取数据
     * @param success 成功
     * @param error 失败
     * @param noNetWork 网络错误
     * @param complete 完成
     * @param isShowDialog 是否显示加载框
     *
     * 这个拿到Response后不是直接处理的，而是转换成Flow处理
     */
    fun <T> launchWithCompose(
        block: suspend CoroutineScope.() -> Response<T>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        noNetWork: (String) -> Unit = {},
        complete: () -> Unit = {},
        isShowDialog: Boolean=true
    ) {
        viewModelScope.launch {
            if (isShowDialog) showDialog.postValue(true)
            // The block runs on IO with the launch coroutine as its receiver. The catch below
            // handles only failures from the block, not exceptions thrown inside success or error.
            flow { emit(block(this@launch)) }
                .flowOn(Dispatchers.IO)
                .catch { noNetWork(it.message.toString()) }
                .onCompletion {
                    // onCompletion runs after both success and a handled failure, so the dialog is
                    // always hidden and complete() always runs last.
                    if (isShowDialog) showDialog.postValue(false)
                    complete()
                }
                .collect { response ->
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // success is skipped when the body is null; error is likewise skipped
                            // when there is no error body.
                            response.body()?.let { success(it) }
                        } else {
                            response.errorBody()?.let { error(stream2String(it)) }
                        }
                    }
                }
        }
    }

    /**
     * compose里处理错误给UI提示，用于请求返回的是BaseResponse
     * @param block 数据源
     * @param success 成功数据处理
     * @param error 错误数据处理
     * @param noNetWork 网络错误
     * @param complete 完成
     * @param isShowDialog 是否显示加载框
     *
     * 这个拿到Response后不是直接处理的，而是转换成Flow处理
     */
    inline fun <reified T> launchWithComposeWithBaseResponse(
        noinline block: suspend CoroutineScope.() -> Response<BaseResponse>,
        noinline success: (T) -> Unit,
        noinline error: (String) -> Unit = {},
        noinline noNetWork: (String) -> Unit = {},
        noinline complete: () -> Unit = {},   //后面再用高阶函数传值时，要加个{}，否则也算作参数列表的一部分
        isShowDialog: Boolean=true
    ) {
        viewModelScope.launch {
            if (isShowDialog) showDialog.postValue(true)
            // The payload is the decrypted result, read as a T; a reply with success false goes to
            // error with its message.
            flow { emit(block(this@launch)) }
                .flowOn(Dispatchers.IO)
                .catch { noNetWork(it.message.toString()) }
                .onCompletion {
                    if (isShowDialog) showDialog.postValue(false)
                    complete()
                }
                .collect { response ->
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            resultOf(response.body(), T::class.java, error)?.let { success(it) }
                        } else {
                            response.errorBody()?.let { error(stream2String(it)) }
                        }
                    }
                }
        }
    }

    /**
     * compose里处理错误给UI提示，用于请求返回的是BaseResponse，成功时返回列表
     */
    inline fun <reified T> launchWithComposeWithBaseResponseList(
        noinline block: suspend CoroutineScope.() -> Response<BaseResponse>,
        noinline success: (List<T>) -> Unit,
        noinline error: (String) -> Unit = {},
        noinline noNetWork: (String) -> Unit = {},
        noinline complete: () -> Unit = {},   //后面再用高阶函数传值时，要加个{}，否则也算作参数列表的一部分
        isShowDialog: Boolean=true
    ) {
        viewModelScope.launch {
            if (isShowDialog) showDialog.postValue(true)
            // The payload is the decrypted result, read as a list of T.
            flow { emit(block(this@launch)) }
                .flowOn(Dispatchers.IO)
                .catch { noNetWork(it.message.toString()) }
                .onCompletion {
                    if (isShowDialog) showDialog.postValue(false)
                    complete()
                }
                .collect { response ->
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            listResultOf(response.body(), T::class.java, error)?.let { success(it) }
                        } else {
                            response.errorBody()?.let { error(stream2String(it)) }
                        }
                    }
                }
        }
    }

    /**
     * The short form: launchWithComposeWithBaseResponse<T>(isShowDialog, { request }) { result -> }
     * with no error, no-network or completion callbacks.
     */
    inline fun <reified T> launchWithComposeWithBaseResponse(
        isShowDialog: Boolean,
        noinline block: suspend CoroutineScope.() -> Response<BaseResponse>,
        noinline success: (T) -> Unit
    ) = launchWithComposeWithBaseResponse(block, success, isShowDialog = isShowDialog)

    inline fun <reified T> launchWithComposeWithBaseResponseList(
        isShowDialog: Boolean,
        noinline block: suspend CoroutineScope.() -> Response<BaseResponse>,
        noinline success: (List<T>) -> Unit
    ) = launchWithComposeWithBaseResponseList(block, success, isShowDialog = isShowDialog)

    /**
     * The payload of a reply: its result decrypted and read as a type (null when the text is
     * not a type). A reply with success false gives null and passes its message to error.
     */
    @PublishedApi
    internal fun <T> resultOf(body: BaseResponse?, type: Class<T>, error: (String) -> Unit): T? {
        val text = decryptedResult(body, error) ?: return null
        // A String result is handed over as its text (an object or a list as its JSON text, a plain
        // text such as a guide's address as it is); only a quoted JSON string is read.
        if (type == String::class.java && !text.trimStart().startsWith("\"")) return type.cast(text)
        return JsonUtils.fromJsonT(text, type)
    }

    @PublishedApi
    internal fun <T> listResultOf(body: BaseResponse?, type: Class<T>, error: (String) -> Unit): List<T>? {
        val text = decryptedResult(body, error) ?: return null
        return JsonUtils.fromJsonList(text, type)
    }

    private fun decryptedResult(body: BaseResponse?, error: (String) -> Unit): String? {
        if (body == null) return null
        if (!body.success) {
            error(body.message)
            return null
        }
        return AesEncode.desEncrypt(body.result)
    }

    /** The successful reply's body, or null after reporting why there is none (a 401 opens the login screen). */
    protected fun read(result: Result<Response<BaseResponse>>): BaseResponse? {
        val response = result.getOrElse {
            errorMessage.value = it.message ?: "网络连接失败"
            return null
        }
        val body = response.body()
        if (response.code() == 401) {
            startLogin()
            errorMessage.value = "请先登录"
            return null
        }
        if (!response.isSuccessful || body == null) {
            errorMessage.value = response.errorBody()?.let { stream2String(it) } ?: "HTTP ${response.code()}"
            return null
        }
        if (!body.success) {
            errorMessage.value = body.message
            return null
        }
        return body
    }

    /**
     * Reports a failed reply (not 2xx): a 401, or an error body that says 401 while a user is
     * stored, is an expired login (overtimeMessage); with no user stored it asks for a login;
     * otherwise the error body's text is the message.
     */
    protected fun reportFailure(response: Response<*>) {
        if (response.code() == 401) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
            return
        }
        val text = stream2String(response.errorBody() ?: return)
        if (!text.contains("401")) {
            errorMessage.value = text
        } else if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
            overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            errorMessage.value = "请先登录"
        }
    }

    /** Opens the login screen, for a reply that says the user must log in (HTTP 401). */
    fun startLogin() {
        c_2.d(IUserPageManager::class.java).z()
            ?.startLoginActivity(BaseApplication.baseAppContext, false)
    }

    /**
     * 把错误信息转化成文本
     * @param it ResponseBody
     * @return String
     */
    fun stream2String(it: ResponseBody): String {
        // If the read throws an IOException, the result is an empty string. The bytes are decoded
        // as UTF-8. A copy of the buffered bytes is read, so a second call gives the same text.
        val stream = it.source().buffer.clone().inputStream()
        var text = byteArrayOf()
        try {
            text = ByteArray(stream.available())
            stream.read(text)
        } catch (e: IOException) {
            e.printStackTrace()
        }


        return String(text, Charsets.UTF_8)
    }

}
