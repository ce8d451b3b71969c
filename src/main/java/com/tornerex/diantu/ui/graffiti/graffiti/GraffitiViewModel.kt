/*
 * Loads the list of pixel sizes for the graffiti editor and holds the editor's shared mutable
 * state. pixelList() calls the repository on the IO dispatcher, then decrypts and parses the body
 * back on Main. It publishes the result through the pixelList LiveData. Failures go out through
 * the base class's errorMessage, overtimeMessage and showDialog LiveData. The remaining fields are
 * plain holders for text style, bounds, offsets, animation frames and previews; the screen reads
 * and writes them directly, and nothing here enforces an order.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraffitiViewModel : BaseViewModel() {

    private val mRepository by lazy { GraffitiRepository() }


    /**
     * Set only from pixelList() after a successful decrypt and parse; it stays unset while a
     * request is pending or has failed.
     */
    var pixelList = MutableLiveData<List<ScrawlSizeBean>>()


    /**
     * 获取像素列表
     */
    fun pixelList() {
        viewModelScope.launch {
            // The surrounding Main context keeps the showDialog and errorMessage writes, including
            // the one in finally, on the main thread.
            withContext(Dispatchers.Main) {
                showDialog.value = true
                try {
                    // Only the network call runs on IO; the nested switch back to Main is needed
                    // because LiveData.value must be set on the main thread.
                    withContext(Dispatchers.IO) {
                        val response = mRepository.pixelList()
                        withContext(Dispatchers.Main) {
                            if (response.isSuccessful) {
                                val result = response.body()
                                result?.let {
                                    if (it.success) {
                                        // The payload arrives encrypted and is decrypted before
                                        // being parsed as a JSON list of ScrawlSizeBean.
                                        val data = AesEncode.desEncrypt(it.result)
                                        val list = JsonUtils.fromJsonList<ScrawlSizeBean>(data, ScrawlSizeBean::class.java)
                                        pixelList.value = list
                                    } else {
                                        errorMessage.value = it.message.toString()
                                    }
                                }
                            } else {
                                val errorBody = response.errorBody()
                                errorBody?.let {
                                    val errorText = stream2String(it)
                                    // A 401 is detected by searching the error body text, not by
                                    // the HTTP status code.
                                    if (errorText.contains("401")) {
                                        // Stored user info decides the message: if it is present,
                                        // a session-expired message is posted and overtimeMessage
                                        // is also set; if it is absent, the user is only asked to
                                        // log in.
                                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                            overtimeMessage.value = "登录过期或已在其它设备登录"
                                            errorMessage.value = "登录过期或已在其它设备登录"
                                        } else {
                                            errorMessage.value = "请先登录"
                                        }
                                    } else {
                                        errorMessage.value = errorText
                                    }
                                }
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets viewModelScope stop the coroutine instead of
                    // reporting it as an error.
                    throw e
                } catch (e: Throwable) {
                    // For host-resolution failures, no errorMessage is set.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        e.message
                    } else {
                        errorMessage.value = e.message
                    }
                } finally {
                    // Runs on every path, including cancellation, so the loading dialog is always
                    // dismissed.
                    showDialog.value = false
                }
            }
        }
    }

    var currentText = ""

    var currentFont = ""

    var currentSize = 16

    var currentColor = Color.WHITE

    var currentIsGradient = false

    var currentStartColor = Color.WHITE

    var currentEndColor = Color.WHITE

    var currentTextColorDirection = 0

    var currentMinX = 0

    var currentMaxX = 0

    var currentMinY = 0

    var currentMaxY = 0

    var currentDX = 0

    var currentDY = 0

    /**
     * The default direction label is shown as the initial scroll choice.
     */
    var currentDirection = "向左滚动"

    var currentSpeed = 1


    var isCopylast = false

    /**
     * Holds the entity being edited; when null, the editor is creating a new one.
     */
    var oldGraffitiEntity: GraffitiEntity? = null

    /**
     * The edit* bounds and offsets are kept apart from the current* ones, so edit-mode changes
     * leave the live values untouched.
     */
    var editMinX = 0

    var editMaxX = 0

    var editMinY = 0

    var editMaxY = 0

    var editDX = 0

    var editDY = 0


    var savePhotoProgress = MutableLiveData<Int>()

    /**
     * Index into frameList; the list can change without this being clamped.
     */
    var currentFramePosition = 0

    var frameList = arrayListOf<GraffitiAnimationEntity>()

    var previewList: List<GraffitiPreviewBean> = ArrayList()

    var animSpeed = 1.0
    var scrawlId = ""
}
