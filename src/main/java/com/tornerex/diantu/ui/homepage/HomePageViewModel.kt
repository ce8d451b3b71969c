/*
 * Backs the home page: it downloads pictures and their coordinate and compressed files to local
 * paths, and calls the server for version checks, dynamicEveryoneEee, dynamicRemove, dynamicShare,
 * share and crash-log upload. Most server calls go through launchWithComposeWithBaseResponse,
 * which runs the request on IO and then picks a response handler by the runtime type of the
 * request object. So each public method's argument type decides where its answer lands. Results
 * and failures reach the page through the MutableLiveData fields and the inherited showDialog,
 * errorMessage, overtimeMessage and noNetworkMessage. Encrypted result strings are decrypted with
 * AesEncode before they are published.
 */
package com.tornerex.diantu.ui.homepage

import android.graphics.Typeface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.request.ApptypeRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.tornerex.diantu.data.bean.response.NewVersionResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class HomePageViewModel : BaseViewModel() {

    /**
     * Created on first use, so no repository is built until a download or request runs.
     */
    internal val mRepository :HomePageRepository by lazy(::createHomePageRepository)

    var send2DeviceTemplate : String = ""

    //当前涂鸦
    var currentGraffitiEntity: GraffitiEntity? = null

    //当前的文字列表
    var currentGraffitiTxtEntity : GraffitiTxtEntity? = null

    val fontMap = mutableMapOf<String,Typeface>()

    var shareUserId : String = ""

    var shareId : String = ""

    var shareResponse : MutableLiveData<DynamicShareResponse> = MutableLiveData()

    /**
     * Downloads fileUrl and writes the bytes to localPath, replacing any file already there. On
     * success the page gets the absolute path and userName joined by the literal separator $%$, so
     * both travel in one string. For example, it gets /a/b.jpg$%$u1, or /a/b.jpg$%$ when userName
     * is left at its empty default.
     */
    fun downloadPictureAlbumOrShare(fileUrl: String, localPath:String, userName:String = "") {
        showDialog.postValue(true)
        mRepository
            .downloadFile(fileUrl)
            .enqueue(object : Callback<ResponseBody>{
                // Retrofit on Android delivers this callback on the main thread, which the direct
                // .value assignment below relies on.
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    try {
                            // A null body, as with an error status where Retrofit keeps the
                            // payload in errorBody, becomes an IOException naming the HTTP code.
                            // It then reaches errorMessage the same way a failed write does.
                            val writtenToDisk = File(localPath).apply { writeBytes(response.body()?.bytes() ?: throw java.io.IOException("HTTP ${response.code()}")) }
                            downloadSucceessAndSend2Album.value = "${writtenToDisk.absolutePath}${"$%$"}${userName}"

                    } catch (e: java.lang.Exception) {
                       errorMessage.postValue(e.message)
                        showDialog.postValue(false)
                        e.printStackTrace()
                    }
                }

                // Called for network failures and cancelled calls; the message goes to the page
                // and the dialog is closed.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    errorMessage.postValue(t.message)
                    showDialog.postValue(false)
                }

            })
    }

    /**
     * Starts three independent downloads at once: the coordinate file, the compressed picture and
     * the full picture, each with a callback tied to its own local path. They may finish in any
     * order. Only the full-picture callback is given the other two local paths plus name, width
     * and height.
     */
    fun saveLocal(coordinateUrl:String
                  , localCoordinateUrl:String
                  , pics:String
                  , localPics:String
                  , compressPics:String
                  , localCompressPics:String
                  , name:String
                  , width : Int
                  , height : Int){

        showDialog.postValue(true)
        mRepository
            .downloadFile(coordinateUrl)
            .enqueue(saveCoordinatesCallback(localCoordinateUrl,this))

        showDialog.postValue(true)
        mRepository
            .downloadFile(compressPics)
            .enqueue(saveCompressedPictureCallback(localCompressPics,this))

        showDialog.postValue(true)
        mRepository
            .downloadFile(pics)
            .enqueue(savePictureCallback(localPics,name,localCompressPics,localCoordinateUrl,width,height,this))


    }

    var newVersionResponse : MutableLiveData<NewVersionResponse> = MutableLiveData()
    /**
     * Passing an ApptypeRequest as body routes the answer to handleNewVersionResponse; no dialog
     * is shown.
     */
    fun newVersion(request:ApptypeRequest){
        launchWithComposeWithBaseResponse(
            body = request,
            showDialog = false
        ) {
            mRepository.newVersion(request)
        }
    }

    var dynamicEveryoneEeeResult: MutableLiveData<String> = MutableLiveData()

    /**
     * Handles its own response instead of using launchWithComposeWithBaseResponse. Only an
     * IOException from the call is caught here; it is posted to errorMessage and ends the
     * coroutine.
     */
    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            val responseBody = try {
                mRepository.dynamicEveryoneEee(req)
            } catch (e: java.io.IOException) {
                errorMessage.postValue(e.message)
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (responseBody.isSuccessful) {
                    responseBody.body()?.let {
                        if (it.success) {
                            // The result field is encrypted and is published only after AesEncode
                            // decrypts it.
                            dynamicEveryoneEeeResult.value = AesEncode.desEncrypt(it.result)
                        } else {
                            errorMessage.value = "${it.message}"
                        }
                    }
                } else {
                    responseBody.code()
                    // An HTTP 401 sets the same expiry text on both overtimeMessage and
                    // errorMessage.
                    if (401 == responseBody.code()) {
                        overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        responseBody.errorBody()?.let {
                            // the server may also report an expired login through the error body
                            val errorText = stream2String(it)
                            // An error body whose text is exactly 401 counts as an expired login
                            // only when user_info holds a stored value. With nothing stored, the
                            // page is asked to log in first instead.
                            if (errorText == "401") {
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
                                // Any other error body text is shown as it is.
                                errorMessage.value = errorText
                            }
                        }
                    }
                }

            }

        }
    }

    var dynamicRemoveResult:MutableLiveData<String> = MutableLiveData()

    /**
     * An IdRequest body routes to handleDynamicRemoveResponse, and the loading dialog stays up
     * while the call runs.
     */
    fun dynamicRemove(req: IdRequest){
        launchWithComposeWithBaseResponse(
            body = req,
            showDialog = true
        ) {
            mRepository.dynamicRemove(req)
        }
    }

    /**
     * A DynamicShareRequestBody routes to handleDynamicShareResponse without a dialog.
     */
    fun dynamicShare(req: DynamicShareRequestBody){
        launchWithComposeWithBaseResponse(
            body = req,
            showDialog = false
        ) {
            mRepository.dynamicShare(req)
        }
    }

    /**
     * A String body matches none of the typed branches, so the answer reaches handleShareResponse
     * through the else case.
     */
    fun share(userId:String){
        launchWithComposeWithBaseResponse(
            showDialog = false,
            body = userId
        ) { mRepository.share(userId) }
    }

    var downloadSucceessAndSend2Album = MutableLiveData<String>()

    /**
     * Wraps the log file as the single form part named file. The form itself is passed as body so
     * that the MultipartBody branch picks handleSaveLogResponse, and the File goes as extra for
     * that handler. Only parts[0], the file part, is handed to the repository.
     */
    fun saveLog(log: File){
        val requestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), log)
        val fileName = "${log.name}"
        val body =
            MultipartBody.Builder().addFormDataPart("file", fileName, requestBody)
                .setType(MultipartBody.FORM).build()
        launchWithComposeWithBaseResponse(
            showDialog = true
            ,body
            ,log
        ) {  mRepository.saveLog(body.parts[0])
        }

    }

    var mDynamicResponse : DynamicResponse? = null

    /**
     * Runs one request of this page: the loading dialog while it runs (showDialog), the call on IO,
     * then its answer on Main to the handler of what was sent (body): a new version, a removed
     * post, a shared post, a shared profile (the user id), or an uploaded crash log (extra: the
     * log file, deleted once the server has it).
     */
    private fun launchWithComposeWithBaseResponse(
        showDialog: Boolean,
        body: Any? = null,
        extra: Any? = null,
        block: suspend () -> Response<BaseResponse>
    ) {
        // Runs on Main so that LiveData fields can be set with .value; only the request block
        // moves to IO.
        viewModelScope.launch(Dispatchers.Main) {
            if (showDialog) this@HomePageViewModel.showDialog.value = true
            try {
                val response = withContext(Dispatchers.IO) { block() }
                // Dispatch depends on the runtime type of body, checked in this order. Null or any
                // other type, including the String from share, goes to handleShareResponse.
                when (body) {
                    is ApptypeRequest -> handleNewVersionResponse(response)
                    is IdRequest -> handleDynamicRemoveResponse(response, this@HomePageViewModel, this@HomePageViewModel)
                    is DynamicShareRequestBody -> handleDynamicShareResponse(response, this@HomePageViewModel)
                    is MultipartBody -> handleSaveLogResponse(response, this@HomePageViewModel, extra as File)
                    else -> handleShareResponse(response, this@HomePageViewModel)
                }
            } catch (e: Throwable) {
                // A host lookup failure is reported as no network. A CancellationException, as
                // when the view model is cleared, is not reported, and every other error goes to
                // errorMessage.
                if (e.message.toString().contains("Unable to resolve host")) noNetworkMessage.value = e.message
                else if (e !is CancellationException) errorMessage.value = e.message
            } finally {
                // Hides the dialog only if this call showed it, whether the call succeeded, failed
                // or was cancelled.
                if (showDialog) this@HomePageViewModel.showDialog.value = false
            }
        }
    }

    private fun handleNewVersionResponse(response: Response<BaseResponse>) {
        // An HTTP error status is dropped without any message to the page.
        if (!response.isSuccessful) return
        response.body()?.let {
            // The result is decrypted and then parsed as JSON into NewVersionResponse; if parsing
            // yields null or another type, nothing is published.
            if (it.success) {
                (JsonUtils.fromJson(AesEncode.desEncrypt(it.result), NewVersionResponse::class.java) as? NewVersionResponse)
                    ?.let { version -> newVersionResponse.value = version }
            } else {
                errorMessage.value = it.message
            }
        }
    }

}
