package androidx.constraintlayout.core.state

import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.google.gson.Gson
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import okhttp3.ResponseBody

/**
 * The app's own helper class that the code reaches under this (obfuscated) name. Members:
 * - D / A(body, label, model, body, text): the error body read as text (model.stream2String)
 *   contains text (the callers ask for "401");
 * - j(response, cls): the reply's payload (the AES-encrypted result, decrypted) read as JSON into cls;
 * - C(endReached, helper): the list helper's trailing load state after a page is loaded.
 */
object a_2 {
    @JvmStatic
    fun D(body: ResponseBody, label: String, model: BaseViewModel, same: ResponseBody, text: String): Boolean =
        model.stream2String(body).contains(text)

    @JvmStatic
    fun A(body: ResponseBody, label: String, model: BaseViewModel, same: ResponseBody, text: String): Boolean =
        model.stream2String(body).contains(text)

    @JvmStatic
    fun j(response: BaseResponse, cls: Class<*>): Any? = Gson().fromJson(AesEncode.desEncrypt(response.result), cls)

    @JvmStatic
    fun C(endReached: Boolean, helper: QuickAdapterHelper) {
        helper.trailingLoadState = LoadState.NotLoading(endReached)
    }
}
