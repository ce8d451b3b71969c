package com.tornerex.common.utils

import android.util.Log
import com.google.gson.Gson
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.encoder.AesEncode
import okhttp3.ResponseBody

/**
 * The app's reply helper as the scrawl detail (V2) handlers call it:
 * the payload of a reply is its AES-encrypted result read as JSON; a failed reply's text is its
 * message; an error body counts as "unauthorized" when its text contains the given code.
 */
object ResponseHelper {
    /** The reply's payload (the decrypted result) read as JSON into [cls]. */
    @JvmStatic
    fun convert(body: BaseResponse, cls: Class<*>): Any? = Gson().fromJson(AesEncode.desEncrypt(body.result), cls)

    @JvmStatic
    fun parseBody(body: BaseResponse, cls: Class<*>): Any? = convert(body, cls)

    /** The message of a failed reply. */
    @JvmStatic
    fun describeError(body: BaseResponse, tag: String): String = body.message

    @JvmStatic
    fun errorMessage(body: BaseResponse, tag: String): String = describeError(body, tag)

    /** Logs the message of a failed reply under [tag] and returns it. */
    @JvmStatic
    fun logError(body: BaseResponse, tag: String): String = describeError(body, tag).also { Log.e(tag, it) }

    @JvmStatic
    fun reportError(body: BaseResponse, tag: String): String = logError(body, tag)

    /** Whether the error body's text contains [code] (the callers ask for "401"). */
    @JvmStatic
    fun isUnauthorized(model: BaseViewModel, body: ResponseBody, code: String): Boolean =
        model.stream2String(body).contains(code)

    @JvmStatic
    fun isUnauthorizedBody(body: ResponseBody, label: String, model: BaseViewModel, same: ResponseBody, code: String): Boolean =
        isUnauthorized(model, body, code)
}
